/*
 * Straight tile model at the given point; its empty onCreateFinish override skips any inherited
 * behaviour.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class TileStraightT extends GameObjectT {

	public TileStraightT(Model model, float x, float y, float z) {
		super(model, x, y, z);
	}

	@Override
	public void onCreateFinish() {
	}
	
}
