/*
 * Pooled bullet that, while effected, keeps the shared meteor effect placed on itself each render
 * and plays a hit sound and hit effect on collision. New instances are built on the sphere node at
 * height 1, and obtain and both free methods go through the public static pool.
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

public class FireRain extends BaseBulletT {

	public FireRain(Model model, String nodeId, float x, float y, float z) {
		super(model, nodeId, x, y, z);
	}

	public static final FireRainPool pool = new FireRainPool();
	
	@Override
	public void free() {
		pool.free(this);
	}
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
		if(effected){
			ParticleEffekseer effx_meteo = EffekUtilT.get().magicMeteo;
			// Only moves the meteor effect; nothing in this method starts it playing.
			effx_meteo.transform.setTranslation(position);
		}
	}
	
	@Override
	public void onCollision(int frameId) {
		if(effected){
			VGame.game.playSound("audio/wulin/boxhit.mp3", position);
			ParticleEffekseer hitUnit = EffekUtilT.get().hit_effx;
			hitUnit.transform.setTranslation(position);
			hitUnit.play();
		}
	}
	
	public static FireRain obtain(){
		return pool.obtain();
	}
	
	public static void free(FireRain fr){
		pool.free(fr);
	}
	
	public static class FireRainPool extends Pool<FireRain>{
		@Override
		protected FireRain newObject() {
			// Starts at y 1, while the other bullet pools here build their instances at the
			// origin.
			return new FireRain(BaseModel.get(), "sphere", 0, 1, 0);
		}
	}

}
