/*
 * Water model that passes "water_box" to the base constructor and, once the model finishes, moves
 * to height -0.4 keeping its x and z.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class WaterT extends GameObjectT{

	public WaterT(Model model, float x, float y, float z) {
		super(model, "water_box", x, y, z);
	}

	
	@Override
	public void onModelFinish() {
		setPosition(position.x, -0.4f, position.z);
	}
	
}
