/*
 * A building that only forwards its model, its position and the node id "towerBase" to the base
 * constructor.
 */
package com.zalvovan.viewt.models.building;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class TowerBaseT extends GameObjectT {
    public static final String[] parentNodeIds = {"towerBase"};

    public TowerBaseT(Model model, float x, float y, float z) {
        super(model, x, y, z, false, parentNodeIds);
    }
}
