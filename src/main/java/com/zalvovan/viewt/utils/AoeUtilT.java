/*
 * Applies an effect to the 3 by 3 block of map cells centred on a point. aoeDo calls findArea for
 * the centre and its eight neighbours, findArea gathers the units in each cell's area, and
 * fireEvent applies the effect type to each unit.
 */
package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.StageGameT;

public class AoeUtilT {
    public final static int ADD_HP = 1;

    public static void aoeDo(int x, int y, int type, int value) {
        //中心
        findArea(x, y, type, value);
        //周边
        int x_left = x - 1;
        int x_right = x + 1;
        int y_down = y - 1;
        int y_up = y + 1;
        //下边
        findArea(x_left, y_down, type, value);
        findArea(x, y_down, type, value);
        findArea(x_right, y_down, type, value);
        //中间
        findArea(x_left, y, type, value);
        findArea(x_right, y, type, value);
        //上边
        findArea(x_left, y_up, type, value);
        findArea(x, y_up, type, value);
        findArea(x_right, y_up, type, value);
    }

    private static void findArea(int x, int y, int type, int value) {
        // A cell is skipped when it fails the bounds check or its map value is above zero; for
        // x=5, y=5 the checked cells run from 4 to 6 on each axis.
        if (AoiCheckT.isOkPoint(x, y) && StageGameT.maps[x][y] <= 0) {
            AreaT areaT = AoiCheckT.getArea(x, y);
            if (areaT != null && areaT.notEmpty()) {
                // All AreaT.MAX slots are scanned and empty ones are skipped.
                for (int i = 0; i < AreaT.MAX; i++) {
                    GameBlockT block = areaT.units[i];
                    if (block != null) {
                        fireEvent(block, type, value);
                    }
                }
            }
        }
    }

    private static void fireEvent(GameBlockT block, int type, int value) {
        // Only ADD_HP has an effect; any other type reaches each unit and does nothing.
        if (type == ADD_HP) {
            block.addHp(value);
        }
    }
}
