/*
 * A wall piece that gets yaw 30 after creation when i is 9 to 15. Any other i gets no setYaw call.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class WallT extends GameObjectT {

    public WallT(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
    }

    @Override
    public void onCreateFinish() {
        if(i>8&&i<16){
            setYaw(30);
        }
    }
}
