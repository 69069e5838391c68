/*
 * Pooled bullet whose rendering only replays a shared smoke effect at its position, on a frame
 * counter and again when onThrough runs, both only while effected. Instances come from a private
 * static pool and return to it through either free method.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.BaseModel;

public class FallingDown extends BaseBulletT {

	public FallingDown(Model model, String nodeId, float x, float y, float z) {
		super(model, nodeId, x, y, z);
	}

	private static final InnerPool pool = new InnerPool();
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
		// The inherited yaw field serves as a render-frame counter here: it wraps from 121 to 0,
		// so smoke plays when it reads 30, 60, 90, 120 and then 0 on the next frame.
		yaw++;
		if(yaw > 120) yaw = 0;
		if(effected && yaw % 30 == 0){
			ParticleEffekseer smoke = EffekUtilT.get().smoke;
			smoke.transform.setTranslation(position);
			smoke.play();
		}
	}
	
	@Override
	public void onThrough(){
		if(effected){
			ParticleEffekseer smoke = EffekUtilT.get().smoke;
			smoke.transform.setTranslation(position);
			smoke.play();
		}
	}

	@Override
	public void free() {
		pool.free(this);
	}
	
	public static FallingDown obtain(){
		return pool.obtain();
	}
	
	public static void free(FallingDown fd){
		pool.free(fd);
	}
	
	public static class InnerPool extends Pool<FallingDown>{
		@Override
		protected FallingDown newObject() {
			return new FallingDown(BaseModel.get(), "sphere", 0, 0, 0);
		}
		
	}
	
}
