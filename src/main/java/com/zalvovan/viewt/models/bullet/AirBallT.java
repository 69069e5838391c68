/*
 * An invisible pooled bullet: render draws nothing, and onThrough only plays sound and particle
 * feedback at its position. Instances come from the static pool via obtain and go back through
 * either free method, after which the pool may hand them out again.
 */
package com.zalvovan.viewt.models.bullet;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.BaseModel;
import com.zalvovan.viewt.stages.UnitTypeT;

import var3d.net.center.VGame;

public class AirBallT extends BaseBulletT {
    public static final AirBallPool pool = new AirBallPool();

    public static class AirBallPool extends Pool<AirBallT> {

        @Override
        protected AirBallT newObject() {
            // Built only when the pool has no freed instance to reuse, on the BaseModel "sphere"
            // node at x 0, y 1, z 0.
            return new AirBallT(BaseModel.get(), "sphere", 0, 1, 0);
        }
    }

    public AirBallT(Model model, String rootNode, float x, float y, float z) {
        super(model, rootNode, x, y, z);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
    }

    @Override
    public void free() {
        pool.free(this);
    }


    @Override
    public void onThrough() {
        // Nothing plays unless effected is set; a Shark owner gets only the shark sound, otherwise
        // type 1 selects the blood sound with the laser-hit effect and any other type the box-hit
        // sound with the hit effect.
        if (effected) {
            if (owner.mid == UnitTypeT.Shark) {
                VGame.game.playSound("audio/wulin/shark.mp3", position);
            } else {
                if (type == 1) {
                    VGame.game.playSound("audio/wulin/blood.mp3", position);
                    ParticleEffekseer laserHit = EffekUtilT.get().laserHit;
                    laserHit.transform.setTranslation(position);
                    laserHit.play();
                } else {
                    VGame.game.playSound("audio/wulin/boxhit.mp3", position);
                    ParticleEffekseer hitEffx = EffekUtilT.get().hit_effx;
                    hitEffx.transform.setTranslation(position);
                    hitEffx.play();
                }
            }
        }
    }

    public static AirBallT obtain() {
        return pool.obtain();
    }

    public static void free(AirBallT bullet) {
        pool.free(bullet);
    }
}
