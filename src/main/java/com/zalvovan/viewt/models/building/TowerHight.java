/*
 * A building with no behaviour of its own. onCreateFinish is empty with no super call, so the base
 * version never runs.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class TowerHight extends GameObjectT {


    public TowerHight(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
    }

    @Override
    public void onCreateFinish() {
    }
}
