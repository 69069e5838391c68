/*
 * A building that moves itself two units down in y once it is created, keeping x and z.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class TowerSquare extends GameObjectT {


    public TowerSquare(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
    }

    @Override
    public void onCreateFinish() {
        setPosition(position.x,position.y-2,position.z);
    }
}
