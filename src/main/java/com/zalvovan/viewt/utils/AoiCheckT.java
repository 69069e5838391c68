/*
 * Searches a grid of map areas in square rings around a cell, both for an enemy unit a given unit
 * can reach and for a free cell to move into. Ring 1 is the cell itself, and rings 2, 3 and 4 are
 * the 8, 16 and 24 cells whose larger coordinate offset is 1, 2 and 3. Each ring method checks its
 * cells in a fixed order and stops at the first hit, so nearer rings and earlier cells win. The
 * free-cell search has no return value for the cell: tryFixed writes the winner into the shared
 * static fields rx and rz, and a caller must read them after a true result and before the next
 * search.
 */
package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.BaseTypeT;

/**
 * The static areas grid is sized Config.newX by Config.newZ and is indexed [x][z], so every lookup
 * must pass isOkPoint first.
 */
public class AoiCheckT {
    //一块区域
    public static final AreaT[][] areas = new AreaT[Config.newX][Config.newZ];


    /**
     * Does no bounds check, so an out-of-grid coordinate throws ArrayIndexOutOfBoundsException;
     * the callers here guard it with isOkPoint.
     */
    public static AreaT getArea(int x, int z) {
        return areas[x][z];
    }

    //寻找可以攻击的点
    public static GameBlockT findAround(GameBlockT one, int rx, int rz, int rangeMin, int rangeMax, boolean cloth) {
        // Only four ring methods exist, so any larger range is capped at 4.
        if (rangeMax > 4) {
            rangeMax = 4;
        }
        // Rings run from near to far and the first enemy found is returned. An i of 0 or below
        // matches no branch and is skipped, so rangeMin 0 with rangeMax 2 scans rings 1 and 2.
        for (int i = rangeMin; i <= rangeMax; i++) {
            if (i == 1) {
                GameBlockT one2 = round1(one, rx, rz, cloth);
                if (one2 != null) {
                    return one2;
                }
            } else if (i == 2) {
                GameBlockT one2 = round2(one, rx, rz, cloth);
                if (one2 != null) {
                    return one2;
                }
            } else if (i == 3) {
                GameBlockT one2 = round3(one, rx, rz, cloth);
                if (one2 != null) {
                    return one2;
                }
            } else if (i == 4) {
                GameBlockT one2 = round4(one, rx, rz, cloth);
                if (one2 != null) {
                    return one2;
                }
            }
        }
        return null;
    }

    //寻找可以占的点
    public static boolean findAround(int[][] map, int x, int z, int rangeMax) {
        // Each branch runs rings 1 up to rangeMax in order, so rangeMax 3 tries the cell itself,
        // then its 8 neighbours, then the 16 cells two steps out.
        if (rangeMax == 4) {
            if (round1(map, x, z)) {
                return true;
            }
            if (round2(map, x, z)) {
                return true;
            }
            if (round3(map, x, z)) {
                return true;
            }
            if (round4(map, x, z)) {
                return true;
            }
        } else if (rangeMax == 3) {
            if (round1(map, x, z)) {
                return true;
            }
            if (round2(map, x, z)) {
                return true;
            }
            if (round3(map, x, z)) {
                return true;
            }
        } else if (rangeMax == 2) {
            if (round1(map, x, z)) {
                return true;
            }
            if (round2(map, x, z)) {
                return true;
            }
        } else if (rangeMax == 1) {
            if (round1(map, x, z)) {
                return true;
            }
        } else {
            // Any rangeMax outside 1 to 4 only prints this message and falls through to false, and
            // rx and rz keep their old values.
            System.out.println("圈数错误 只能1-4 圈 目前是" + rangeMax);
        }
        return false;
    }


    /**
     * Ring 1 is just the centre cell.
     */
    public static GameBlockT round1(GameBlockT one, int x, int z, boolean cloth) {
        return tryFixedEnemy(one, x, z, cloth);
    }

    /**
     * Visits the 8 cells around (x, z): the row at z-1 from left to right, then the two side cells
     * on row z, then the row at z+1.
     */
    public static GameBlockT round2(GameBlockT one, int x, int z, boolean cloth) {
        int ax = x - 1;
        int bx = x + 1;
        int cz = z + 1;
        int dz = z - 1;

        GameBlockT one2 = tryFixedEnemy(one, ax, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        return null;
    }

    /**
     * Ring 3 is the border of the 5x5 square centred on (x, z), which has 16 cells. The first
     * block covers the 4 corners and the 4 cells in line with the centre.
     */
    public static GameBlockT round3(GameBlockT one, int x, int z, boolean cloth) {
        int ax = x - 2;
        int bx = x + 2;
        int cz = z + 2;
        int dz = z - 2;

        GameBlockT one2 = tryFixedEnemy(one, ax, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, cz, cloth);
        if (one2 != null) {
            return one2;
        }

        // These 8 cells fill the gaps between those corners and the middle cells, at offset 1
        // along each edge. Together with the first block they cover all 16 border cells.
        one2 = tryFixedEnemy(one, ax, z - 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z + 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 1, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 1, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z + 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z - 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 1, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 1, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        return null;
    }

    /**
     * Ring 4 is the border of the 7x7 square, 24 cells. It checks them in three blocks of 8:
     * corners and middle cells first, then offset 2 along each edge, then offset 1.
     */
    public static GameBlockT round4(GameBlockT one, int x, int z, boolean cloth) {
        int ax = x - 3;
        int bx = x + 3;
        int cz = z + 3;
        int dz = z - 3;

        GameBlockT one2 = tryFixedEnemy(one, ax, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, cz, cloth);
        if (one2 != null) {
            return one2;
        }


        // These are the cells one step in from each corner along the edges, such as (x-3, z-2).
        one2 = tryFixedEnemy(one, ax, z - 2, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z + 2, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 2, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 2, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z + 2, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z - 2, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 2, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 2, dz, cloth);
        if (one2 != null) {
            return one2;
        }

        // These are the cells next to the middle of each edge, which completes the 24 border
        // cells.
        one2 = tryFixedEnemy(one, ax, z - 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z - 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, ax, z + 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, bx, z + 1, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 1, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x - 1, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 1, dz, cloth);
        if (one2 != null) {
            return one2;
        }
        one2 = tryFixedEnemy(one, x + 1, cz, cloth);
        if (one2 != null) {
            return one2;
        }
        return null;
    }

    //下面是占位的

    public static boolean intRound4(int[][] map, int x, int z, int rx, int rz) {
        // Here rx and rz are parameters that hide the static fields. Because canOccupy refuses any
        // cell but (rx, rz), this returns true only if (rx, rz) lies on the ring at distance 3
        // from (x, z) and is free. For example, x=5, z=5, rx=8, rz=6 matches the (bx, z+1) check.
        int ax = x - 3;
        int bx = x + 3;
        int cz = z + 3;
        int dz = z - 3;


        if (canOccupy(map, ax, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, ax, z, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, z, rx, rz)) {
            return true;
        }
        if (canOccupy(map, ax, cz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x, cz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, cz, rx, rz)) {
            return true;
        }


        if (canOccupy(map, ax, z - 2, rx, rz)) {
            return true;
        }
        if (canOccupy(map, ax, z + 2, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x - 2, cz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x + 2, cz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, z + 2, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, z - 2, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x + 2, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x - 2, dz, rx, rz)) {
            return true;
        }

        if (canOccupy(map, ax, z - 1, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, z - 1, rx, rz)) {
            return true;
        }
        if (canOccupy(map, ax, z + 1, rx, rz)) {
            return true;
        }
        if (canOccupy(map, bx, z + 1, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x - 1, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x - 1, cz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x + 1, dz, rx, rz)) {
            return true;
        }
        if (canOccupy(map, x + 1, cz, rx, rz)) {
            return true;
        }

        return false;
    }


    //重置区域
    public static void reset() {
        // Clears every area that has been set and skips null slots. The grid array itself is kept.
        for (int x = 0; x < areas.length; x++) {
            for (int z = 0; z < areas[x].length; z++) {
                AreaT area = areas[x][z];
                if (area != null) {
                    area.clear();
                }
            }
        }
    }

    //下面是公用的


    public static int rx;
    /**
     * rx and rz hold the last cell accepted by tryFixed. They are shared by all callers and are
     * overwritten on each success.
     */
    public static int rz;

    /**
     * Only an in-grid cell with at least one unit is scanned. Slots are read from 0 to
     * AreaT.MAX-1, and the first live unit of type 0 in another camp is returned. Any other type
     * of the searching unit gets null.
     */
    public static GameBlockT tryFixedEnemy(GameBlockT one, int x, int z, boolean cloth) {
        if (isOkPoint(x, z)) {
            AreaT area = getArea(x, z);
            // A unit of type 0 looks for targets only on cells whose base type is not water.
            if (one.type == 0) {
                if (area.mid != BaseTypeT.Water && area.notEmpty()) {
                    GameBlockT one2;
                    for (int i = 0; i < AreaT.MAX; i++) {
                        one2 = area.units[i];
                        // Null slots and dead units are skipped, and only type-0 units are ever
                        // returned, whatever the searcher's type.
                        if (one2 != null && one2.alive && one2.type == 0 && one2.camp != one.camp) {
                            return one2;
                        }
                    }
                }
            } else if (one.type == 1) {
                // A unit of type 1 looks for the same kind of target, but only on water cells.
                if (area.mid == BaseTypeT.Water && area.notEmpty()) {
                    GameBlockT one2;
                    for (int i = 0; i < AreaT.MAX; i++) {
                        one2 = area.units[i];
                        if (one2 != null && one2.alive && one2.type == 0 && one2.camp != one.camp) {
                            return one2;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tests whether one exact cell can be taken. It differs from tryFixed in two ways: it does not
     * record rx and rz, and it accepts an area that still holds units as long as none of them is
     * alive.
     */
    public static boolean canOccupy(int[][] map, int x, int z, int rx, int rz) {
        // Any cell other than the requested target (rx, rz) is rejected at once, so the ring loop
        // in intRound4 acts as a check that the target sits on that ring.
        if (x != rx || z != rz) {
            return false;
        }
        // A map value of 0 or less means the cell is not blocked. Bounds are checked first so that
        // the map lookup cannot go out of range.
        if (isOkPoint(x, z) && map[x][z] <= 0) {
            AreaT area = getArea(x, z);
            if (area.notEmpty()) {
                for (int i = 0; i < AreaT.MAX; i++) {
                    GameBlockT one = area.units[i];
                    if (one != null && one.alive) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Placement ring 1 tries only the centre cell.
     */
    public static boolean round1(int[][] map, int x, int z) {
        return tryFixed(map, x, z);
    }

    /**
     * Same 8-cell order as the enemy ring 2, but each cell is tested with tryFixed.
     */
    public static boolean round2(int[][] map, int x, int z) {
        int ax = x - 1;
        int bx = x + 1;
        int cz = z + 1;
        int dz = z - 1;


        if (tryFixed(map, ax, dz)) {
            return true;
        }
        if (tryFixed(map, x, dz)) {
            return true;
        }
        if (tryFixed(map, bx, dz)) {
            return true;
        }
        if (tryFixed(map, ax, z)) {
            return true;
        }
        if (tryFixed(map, bx, z)) {
            return true;
        }
        if (tryFixed(map, ax, cz)) {
            return true;
        }
        if (tryFixed(map, x, cz)) {
            return true;
        }
        if (tryFixed(map, bx, cz)) {
            return true;
        }

        return false;
    }

    /**
     * The 16 cells of the 5x5 border, in the same order as the enemy ring 3.
     */
    public static boolean round3(int[][] map, int x, int z) {
        int ax = x - 2;
        int bx = x + 2;
        int cz = z + 2;
        int dz = z - 2;


        if (tryFixed(map, ax, dz)) {
            return true;
        }
        if (tryFixed(map, x, dz)) {
            return true;
        }
        if (tryFixed(map, bx, dz)) {
            return true;
        }
        if (tryFixed(map, ax, z)) {
            return true;
        }
        if (tryFixed(map, bx, z)) {
            return true;
        }
        if (tryFixed(map, ax, cz)) {
            return true;
        }
        if (tryFixed(map, x, cz)) {
            return true;
        }
        if (tryFixed(map, bx, cz)) {
            return true;
        }

        if (tryFixed(map, ax, z - 1)) {
            return true;
        }
        if (tryFixed(map, ax, z + 1)) {
            return true;
        }
        if (tryFixed(map, x - 1, cz)) {
            return true;
        }
        if (tryFixed(map, x + 1, cz)) {
            return true;
        }
        if (tryFixed(map, bx, z + 1)) {
            return true;
        }
        if (tryFixed(map, bx, z - 1)) {
            return true;
        }
        if (tryFixed(map, x + 1, dz)) {
            return true;
        }
        if (tryFixed(map, x - 1, dz)) {
            return true;
        }
        return false;

    }

    /**
     * The 24 cells of the 7x7 border, in three blocks of 8 in the same order as the enemy ring 4.
     */
    public static boolean round4(int[][] map, int x, int z) {
        int ax = x - 3;
        int bx = x + 3;
        int cz = z + 3;
        int dz = z - 3;


        if (tryFixed(map, ax, dz)) {
            return true;
        }
        if (tryFixed(map, x, dz)) {
            return true;
        }
        if (tryFixed(map, bx, dz)) {
            return true;
        }
        if (tryFixed(map, ax, z)) {
            return true;
        }
        if (tryFixed(map, bx, z)) {
            return true;
        }
        if (tryFixed(map, ax, cz)) {
            return true;
        }
        if (tryFixed(map, x, cz)) {
            return true;
        }
        if (tryFixed(map, bx, cz)) {
            return true;
        }


        if (tryFixed(map, ax, z - 2)) {
            return true;
        }
        if (tryFixed(map, ax, z + 2)) {
            return true;
        }
        if (tryFixed(map, x - 2, cz)) {
            return true;
        }
        if (tryFixed(map, x + 2, cz)) {
            return true;
        }
        if (tryFixed(map, bx, z + 2)) {
            return true;
        }
        if (tryFixed(map, bx, z - 2)) {
            return true;
        }
        if (tryFixed(map, x + 2, dz)) {
            return true;
        }
        if (tryFixed(map, x - 2, dz)) {
            return true;
        }

        if (tryFixed(map, ax, z - 1)) {
            return true;
        }
        if (tryFixed(map, bx, z - 1)) {
            return true;
        }
        if (tryFixed(map, ax, z + 1)) {
            return true;
        }
        if (tryFixed(map, bx, z + 1)) {
            return true;
        }
        if (tryFixed(map, x - 1, dz)) {
            return true;
        }
        if (tryFixed(map, x - 1, cz)) {
            return true;
        }
        if (tryFixed(map, x + 1, dz)) {
            return true;
        }
        if (tryFixed(map, x + 1, cz)) {
            return true;
        }

        return false;
    }

    /**
     * A cell is accepted only if it is in the grid, its map value is 0 or less and its area holds
     * no units. On success it stores its coordinates in rx and rz. For example, tryFixed(map, 3,
     * 4) with map[3][4] = 0 and an empty area sets rx=3 and rz=4.
     */
    public static boolean tryFixed(int[][] map, int x, int z) {
        if (isOkPoint(x, z) && map[x][z] <= 0 && getArea(x, z).isEmpty()) {
            rx = x;
            rz = z;
            return true;
        }
        return false;
    }


    /**
     * A cell is valid when 0 <= x < Config.newX and 0 <= z < Config.newZ, the same size as the
     * areas grid.
     */
    public static boolean isOkPoint(int x, int z) {
        if (x < 0 || z < 0) {
            return false;
        } else if (x >= Config.newX) {
            return false;
        }
        return z < Config.newZ;
    }


    public static void main(String[] unit) {
    }
}
