/*
 * After creation, shifts the object by 1 in x and by floor minus 2.4 in y, then picks a yaw from i
 * and j.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class Ladder extends GameObjectT {

    public Ladder(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
    }

    @Override
    public void onCreateFinish() {
        setPosition(position.x + 1, position.y + floor - 2.4f, position.z);
        if (i == 8) {
            setYaw(30);
        }

        if (i == 16) {
            setYaw(90);
        }

        // Checked last, so for i 8 and j 9 the 60 call runs after the 30 one.
        if (j == 9 || j == 16) {
            setYaw(60);
        }
    }
}
