package com.zalvovan.viewt.models.natural;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;

public class TileT extends GameObjectT {

	public TileT(Model model, float x, float y, float z) {
		super(model, x, y, z);
	}
	
	@Override
	public void onCreateFinish() {
		if(mid == 20){
			setPosition(position.x, 1.2f, position.z);
			setColor(Color.GRAY);
		}
	}

}
