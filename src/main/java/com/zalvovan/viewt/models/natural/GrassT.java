/*
 * Grass model built with the extra false flag, then scaled by 6 and set at height 0.8, keeping its
 * x and z.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class GrassT extends GameObjectT{

	public GrassT(Model model, float x, float y, float z) {
		super(model, x, y, z, false);
		init();
	}
	
	protected void init() {
		scale(6);
		setPosition(position.x, 0.8f, position.z);
	}

	
}
