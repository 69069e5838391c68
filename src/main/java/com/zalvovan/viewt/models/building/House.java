/*
 * A building whose y is set to 2.6 when onModelFinish runs, keeping its current x and z. init runs
 * after the base constructor.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class House extends GameObjectT {

    public House(Model model, float x, float y, float z) {
        super(model, x, y, z, false);
        init();
    }

    @Override
    public void onModelFinish() {
        setPosition(position.x, 2.6f, position.z);
    }

    public void init() {
    }
}
