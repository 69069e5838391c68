/*
 * Ground tile whose only custom step runs when creation finishes: a Tile2 tile is raised to height
 * 1.2 and tinted gray, and other tiles stay as created.
 */
package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.stages.BaseTypeT;

public class TileT extends GameObjectT {

	public TileT(Model model, float x, float y, float z) {
		super(model, x, y, z);
	}
	
	@Override
	public void onCreateFinish() {
		if(mid == BaseTypeT.Tile2){
			setPosition(position.x, 1.2f, position.z);
			setColor(Color.GRAY);
		}
	}

}
