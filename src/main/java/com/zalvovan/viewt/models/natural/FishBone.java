/*
 * Game-object model placed at the given point with a fixed yaw of 20.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class FishBone extends GameObjectT {

	public FishBone(Model model, float x, float y, float z) {
		super(model, x, y, z);
		setYaw(20);
	}
}
