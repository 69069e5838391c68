/*
 * A wall corner that sets a yaw for only four i,j pairs: (7,7) gets 90, (8,7) gets 60, (16,8) gets
 * 60 and (16,16) gets 30. Any other pair gets no setYaw call.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class WallCorner extends GameObjectT {

    public WallCorner(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
    }

    @Override
    public void onCreateFinish() {
        if(i==7&&j==7){
            setYaw(90);
        }
        if(i==8&&j==7){
            setYaw(60);
        }
        if(i==16){
            if(j==8){
                setYaw(60);
            }

            if(j==16){
                setYaw(30);
            }
        }
    }
}
