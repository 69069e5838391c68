/*
 * A pooled bullet shown only as a particle aura, never as a model: while effected is set, render
 * moves one of two auras to the bullet, chosen by the aoe flag. Instances recycle through the
 * static pool via obtain and the free methods.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.BaseModel;

/**
 * 火焰球子弹，只渲染特效，不渲染模型
 */
public class BulletFlamT extends BaseBulletT {

    public static class BulletFlamPool extends Pool<BulletFlamT> {

        @Override
        protected BulletFlamT newObject() {
            // Built only when the pool has no freed instance, on the BaseModel "sphere" node at
            // the origin.
            return new BulletFlamT(BaseModel.get(), "sphere", 0, 0, 0);
        }
    }

    public static final BulletFlamPool pool = new BulletFlamPool();

    public BulletFlamT(Model model, String rootNode, float x, float y, float z) {
        super(model, rootNode, x, y, z);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
        if (!effected) {
            return;
        }
        if (aoe) {
            ParticleEffekseer aura = EffekUtilT.get().aura;
            aura.transform.setTranslation(position);
            // scl post-multiplies the transform and setTranslation keeps its scale, so the aura
            // grows by a compounding 3 percent per rendered frame: after 10 frames it is about
            // 1.34 times its starting size.
            aura.transform.scl(1.03f);
        } else {
            ParticleEffekseer auraGreen = EffekUtilT.get().aura_green;
            auraGreen.transform.setTranslation(position);
            auraGreen.transform.scl(1.03f);
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static BulletFlamT obtain() {
        return pool.obtain();
    }

    public static void free(BulletFlamT bullet) {
        pool.free(bullet);
    }
}
