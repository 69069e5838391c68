/*
 * A pooled bullet built from BaseModel.get() with root node "sphere" whose render override draws
 * nothing. obtain and both free forms share one static pool, and newObject places fresh bullets at
 * the origin.
 */
package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.models.BaseModel;

public class AirBallNone extends BaseBulletT {
    public static final AirBallNonePool pool = new AirBallNonePool();

    public static class AirBallNonePool extends Pool<AirBallNone> {

        @Override
        protected AirBallNone newObject() {
            return new AirBallNone(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }

    public AirBallNone(Model model, String rootNode, float x, float y, float z) {
        super(model, rootNode, x, y, z);
    }

    /**
     * Empty, with no super call, so the base rendering is skipped for this bullet.
     */
    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static AirBallNone obtain() {
        return pool.obtain();
    }

    public static void free(AirBallNone bullet) {
        pool.free(bullet);
    }
}
