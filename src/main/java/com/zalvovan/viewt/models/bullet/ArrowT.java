/*
 * A pooled arrow bullet on the arrow model at half scale, tagged ShaderType.UNIT when the pool
 * creates it. While buffType is above -1, render plays a small fire effect four units above it on
 * every even aliveTime value. onThrough plays a hit effect only when effected is set, and always
 * hides the arrow.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.effekseer.EffekUtilT;

import var3d.net.center.VGame;

public class ArrowT extends BaseBulletT {
    public static final ArrowPool pool = new ArrowPool();
    /**
     * Static, so it is loaded once through VGame.game when the class initialises and shared by
     * every arrow.
     */
    public static final Model arrowModel = VGame.game.getModel(R.model.arrow);

    public static class ArrowPool extends Pool<ArrowT> {

        @Override
        protected ArrowT newObject() {
            ArrowT arrow = new ArrowT(arrowModel, 0, 0, 0);
            // Only arrows made by the pool get this tag. Ones built with the constructor directly
            // do not.
            arrow.userData = ShaderType.UNIT;
            return arrow;
        }
    }

    public ArrowT(Model model, float x, float y, float z) {
        super(model, x, y, z);
        scale(0.5f);
    }

    /**
     * Holds the last aliveTime seen, so effects fire once per aliveTime value rather than once per
     * render call.
     */
    private int vcount;

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
        super.render(modelBatch, environment, deltaTime);
        if (buffType > -1) {
            // A new arrow's vcount is 0, so an aliveTime of 0 triggers nothing.
            if (vcount != aliveTime) {
                vcount = aliveTime;
                // Even test: aliveTime 4 plays the fire effect and aliveTime 5 does not.
                if ((vcount & 1) == 0) {
                    ParticleEffekseer fireLittle = EffekUtilT.get().firelittle;
                    fireLittle.transform.setTranslation(position.x, position.y + 4, position.z);
                    fireLittle.play();
                }
            }
        }
    }

    @Override
    public void onThrough() {
        if (effected) {
            ParticleEffekseer hitEff = EffekUtilT.get().hit_eff;
            hitEff.transform.setTranslation(position);
            hitEff.play();
        }
        // Runs whether or not effected is set.
        visible = false;
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static ArrowT obtain() {
        return pool.obtain();
    }

    public static void free(ArrowT bullet) {
        pool.free(bullet);
    }
}
