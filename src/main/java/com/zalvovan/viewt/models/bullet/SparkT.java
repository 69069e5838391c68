/*
 * Pooled bullet that replays the shared hited effect at its position on every fourth aliveTime
 * value while rendering and hides itself on collision. Instances come from the public static pool.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.BaseModel;

public class SparkT extends BaseBulletT {

	public SparkT(Model model, String nodeId, float x, float y, float z) {
		super(model, nodeId, x, y, z);
	}

	public static final SparkPool pool = new SparkPool();
	private int vcount;
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
		// vcount holds the last aliveTime seen, so the effect plays once per aliveTime value
		// however many frames render in between; values 8, 4 and 0 play it, the others do not.
		if(vcount != aliveTime){
			vcount = aliveTime;
			if(vcount % 4 == 0){
				ParticleEffekseer hitUnit = EffekUtilT.get().hited;
				hitUnit.transform.setTranslation(position);
				hitUnit.play();
			}
		}
	}
	
	@Override
	public void onCollision(int frameId) {
		visible = false;
	}
	
	@Override
	public void free() {
		pool.free(this);
	}
	
	public static SparkT obtain(){
		return pool.obtain();
	}
	
	public static void free(SparkT spark){
		pool.free(spark);
	}

	public static class SparkPool extends Pool<SparkT>{

		@Override
		protected SparkT newObject() {
			return new SparkT(BaseModel.get(), "sphere", 0, 0, 0);
		}
		
	}
	
}
