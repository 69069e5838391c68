/*
 * A pooled air-strike bullet on the airplane model, which is loaded once into a static field.
 * onThrough plays the boom effect at its position only when effected is set. Unlike the arrow and
 * the missile, it leaves visible as it is.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.viewt.effekseer.EffekUtilT;

import var3d.net.center.VGame;

/**
 * 空中打击子弹
 */
public class BomerT extends BaseBulletT {
    public static final InnerPool pool = new InnerPool();
    public static final Model airplaneModel = VGame.game.getModel(R.model.airplane);


    public static class InnerPool extends Pool<BomerT> {

        @Override
        protected BomerT newObject() {
            // Unlike ArrowT and ExocetT, no userData tag is set here.
            return new BomerT(airplaneModel, 0, 0, 0);
        }
    }

    public BomerT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    @Override
    public void onThrough() {
        if (effected) {
            ParticleEffekseer boom = EffekUtilT.get().boom;
            boom.transform.setTranslation(position);
            boom.play();
        }
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static BomerT obtain() {
        return pool.obtain();
    }

    public static void free(BomerT bullet) {
        pool.free(bullet);
    }
}
