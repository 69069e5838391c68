/*
 * Pooled bullet that adds nothing beyond pooling: render is a no-op and no hooks are overridden.
 * obtain takes an instance from the public static pool, which builds one on the sphere node at the
 * origin when empty, and either free method returns it.
 */
package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;

public class PushNoneT extends BaseBulletT {

	public PushNoneT(Model model, String nodeId, float x, float y, float z) {
		super(model, nodeId, x, y, z);
	}

	public static final InnerPool pool = new InnerPool();
	
	@Override
	public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
	}
	
	@Override
	public void free() {
		pool.free(this);
	}

	public static PushNoneT obtain(){
		return pool.obtain();
	}
	
	public static void free(PushNoneT t){
		pool.free(t);
	}
	
	public static class InnerPool extends Pool<PushNoneT>{

		@Override
		protected PushNoneT newObject() {
			return new PushNoneT(BaseModel.get(), "sphere", 0, 0, 0);
		}
		
	}
}
