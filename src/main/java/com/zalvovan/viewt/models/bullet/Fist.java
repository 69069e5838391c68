/*
 * Pooled bullet with no drawing of its own; when onThrough runs while effected it plays an
 * explosion sound and the shared hited effect at its position. Instances come from the public
 * static pool and go back through either free method, both of which call the same pool.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.BaseModel;

import var3d.net.center.VGame;

public class Fist extends BaseBulletT {

	public Fist(Model model, String nodeId, float x, float y, float z) {
		super(model, nodeId, x, y, z);
	}

	public static final FistPool pool = new FistPool();
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
	}
	
	@Override
	public void onThrough(){
		if(effected){
			VGame.game.playSound("audio/wulin/explode.mp3", position);
			ParticleEffekseer hitUnit = EffekUtilT.get().hited;
			hitUnit.transform.setTranslation(position);
			hitUnit.play();
		}
	}

	@Override
	public void free() {
		pool.free(this);
	}
	
	public static Fist obtain(){
		return pool.obtain();
	}
	
	public static void free(Fist fist){
		pool.free(fist);
	}
	
	public static class FistPool extends Pool<Fist>{
		@Override
		protected Fist newObject() {
			return new Fist(BaseModel.get(), "sphere", 0, 0, 0);
		}
	}
}
