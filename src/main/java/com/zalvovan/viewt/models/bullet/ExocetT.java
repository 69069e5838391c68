/*
 * A pooled missile bullet on the exocet model, tagged ShaderType.UNIT at creation. render drops
 * one smoke puff six units above it each time aliveTime changes. onCollision plays an explosion
 * sound and the boom effect when effected is set, then hides it. The pool is private, so obtain
 * and the free methods are the only access.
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

/**
 * 飞弹子弹
 */
public class ExocetT extends BaseBulletT {
    private static final ExocetPool pool = new ExocetPool();
    public static final Model exocetModel = VGame.game.getModel(R.model.exocet);


    public static class ExocetPool extends Pool<ExocetT> {

        @Override
        protected ExocetT newObject() {
            ExocetT exocet = new ExocetT(exocetModel, 0, 0, 0);
            exocet.userData = ShaderType.UNIT;
            return exocet;
        }
    }

    public ExocetT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    private int vcount;

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
        super.render(modelBatch, environment, deltaTime);
        // Compares against the last value seen, so several renders at aliveTime 3 give one puff,
        // and a change to 4 gives one more.
        if (vcount != aliveTime) {
            vcount = aliveTime;
            ParticleEffekseer oneSmoke = EffekUtilT.get().oneSmoke;
            oneSmoke.transform.setTranslation(position.x, position.y + 6, position.z);
            oneSmoke.play();
        }
    }

    @Override
    public void onCollision(int frameId) {
        if (effected) {
            // The sound is placed at the missile's position.
            VGame.game.playSound("audio/explode/explode.mp3", position);
            ParticleEffekseer boom = EffekUtilT.get().boom;
            boom.transform.setTranslation(position);
            boom.play();
        }
        // Hidden even when effected is unset, so such a missile disappears with no sound or
        // effect.
        visible = false;
    }

    @Override
    public void free() {
        pool.free(this);
    }

    public static ExocetT obtain() {
        return pool.obtain();
    }

    public static void free(ExocetT bullet) {
        pool.free(bullet);
    }
}
