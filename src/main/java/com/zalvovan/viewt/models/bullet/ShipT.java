/*
 * Recycles ship-modelled bullets through one static pool: obtain hands out an instance, both free
 * methods return it, and newly built ones get the unit shader tag. onThrough plays a shared small
 * water effect at the ship's position when effected is set.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilT;

import var3d.net.center.VGame;

public class ShipT extends BaseBulletT {

	public ShipT(Model model, float x, float y, float z) {
		super(model, x, y, z);
	}

	public static final InnerPool pool = new InnerPool();
	public static final Model shipModel = VGame.game.getModel(R.model.ship);
	
	@Override
	public void onThrough(){
		if(effected){
			ParticleEffekseer smallWater = EffekUtilT.get().smallWater;
			smallWater.transform.setTranslation(position);
			smallWater.play();
		}
	}
	
	@Override
	public void free() {
		pool.free(this);
	}
	
	public static ShipT obtain(){
		return pool.obtain();
	}
	
	public static void free(ShipT ship){
		pool.free(ship);
	}
	
	public static class InnerPool extends Pool<ShipT>{
		@Override
		protected ShipT newObject() {
			// Built at the origin from the model loaded once at class load.
			ShipT it = new ShipT(shipModel, 0, 0, 0);
			it.userData = ShaderType.UNIT;
			return it;
		}
		
	}

}
