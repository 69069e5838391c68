/*
 * A building that passes its single node id to the base constructor. When onModelFinish runs, its
 * y is pinned to -0.5 and its current x and z are kept.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class House51 extends GameObjectT {
    public static final String[] parentNodeIds = {"Plane.051"};

    public House51(Model model, float x, float y, float z) {
        super(model, x, y, z, false, parentNodeIds);
        init();
    }

    @Override
    public void onModelFinish() {
        setPosition(position.x, -0.5f, position.z);
    }

    public void init() {
    }
}
