/*
 * Defines a melee unit built on GameBlockT. The constructor sets the water level and attack round,
 * enters idle and registers six pooled skills. The inherited skill cycle then calls
 * skillBeforeStart, skillBeforeCding and skillBeforeEnd with a frame id. Those hooks add buffs,
 * play animations and sounds, and build pooled AirBallT or SparkT bullets that go into the shared
 * StageGameT.bullets list. Buffs, movement and bullets happen whatever the effected flag says;
 * animations, sounds and particles run only when effected is true.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.SparkT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

/**
 * 骑士
 */
public class KnightT extends GameBlockT {
    public KnightT(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    /**
     * Called from the constructor right after super. onIdle runs before initSkill, so status is
     * already idle before any skill exists.
     */
    protected void init() {
        waterY = -3;
        attackRound = 2;
        onIdle();
        initSkill();
    }

    @Override
    public void onModelFinish() {
        setPosition(position.x, 0.4f, position.z);
    }

    /**
     * Takes one SkillZ per key from the pool, in a fixed order. Only SPACE and SPEED_UP set level
     * to 1; the others keep the level SkillZ.obtain returns. The skill hooks below switch on these
     * ids, so changing an id here means changing the matching branch there.
     */
    private void initSkill() {
        SkillZ skill;
        skill = SkillZ.obtain();
        skill.id = KeysT.SPACE;
        skill.level = 1;
        skill.cd = 20;
        skill.beforeCd = 10;
        skills.add(skill);
        //defend
        skill = SkillZ.obtain();
        skill.id = KeysT.ONE;
        skill.cd = 40;
        skill.beforeCd = 6;
        skills.add(skill);
        //round attack
        skill = SkillZ.obtain();
        skill.id = KeysT.TWO;
        skill.cd = 70;
        skill.beforeCd = 20;
        skills.add(skill);
        //flykick
        skill = SkillZ.obtain();
        skill.id = KeysT.THREE;
        skill.cd = 150;
        skill.beforeCd = 20;
        skills.add(skill);
        //power
        skill = SkillZ.obtain();
        skill.id = KeysT.FOUR;
        skill.cd = 200;
        skill.beforeCd = 30;
        skills.add(skill);
        skill = SkillZ.obtain();
        skill.id = KeysT.SPEED_UP;
        skill.level = 1;
        skill.cd = 100;
        skill.beforeCd = 1;
        skills.add(skill);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float dt) {
        super.render(modelBatch, environment, dt);
        // After the base render, this picks a looping animation only when the state changes. A
        // DIZZY buff wins over everything else. Otherwise the status checks stop walk or attack
        // from being restarted every frame. Example: angle 60, status idle, not in water and a
        // SPEED_UP buff play run and set status to walk, so the next frame skips this block.
        if (alive) {
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) {
                    animationController.animate("knight|dizzy", -1, 1f, null, 0.2f);
                    status = dizzy;
                }
            } else {
                // A movement loop starts only when angle is within 0..120 inclusive and no
                // one-shot action is playing.
                if (angle >= 0 && angle <= 120 && status != walk && status != attack &&
                        !animationController.inAction) {
                    if (inWater) {
                        animationController.animate("knight|swim", -1, 1f, swimListener, 0.2f);
                    } else {
                        // Slowed beats sped-up: if both buffs are active, the hurt loop is used.
                        if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                            animationController.animate("knight|hurt", -1, 1f, null, 0.2f);
                        } else if (buffs[BuffTypeT.SPEED_UP] > 0) {
                            animationController.animate("knight|run", -1, 1f, null, 0.2f);
                        } else {
                            animationController.animate("knight|walk", -1, 1f, null, 0.2f);
                        }
                    }
                    status = walk;
                }
            }
        }
    }

    @Override
    public void onIdle() {
        // Status is reset even when effected is false, so logic that reads status behaves the same
        // with or without visuals.
        if (effected) {
            animationController.animate("knight|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frameId) {
        // Buffs are added before the effected check, so ONE and FOUR grant DEFEND on every
        // instance, not only on visual ones.
        if (skill.id == KeysT.ONE) {//defend
            addBuff(frameId, BuffTypeT.DEFEND);
        } else if (skill.id == KeysT.FOUR) {
            addBuff(frameId, BuffTypeT.DEFEND);
        }
        if (effected) {
            if (skill.id == KeysT.SPACE) {//attack
                // SPACE plays at speed 1.6; the other skill animations play at 1.
                animationController.animate("knight|attack", 1, 1.6f, null, 0.2f);
            } else if (skill.id == KeysT.ONE) {//defend
                animationController.animate("knight|defend", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position);
            } else if (skill.id == KeysT.TWO) {//round att
                animationController.animate("knight|roundatk", 1, 1f, null, 0.2f);
            } else if (skill.id == KeysT.THREE) {//flykick
                animationController.animate("knight|flykick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skill.id == KeysT.FOUR) {//power
                animationController.animate("knight|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/sword.mp3", position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frameId) {
        // Only TWO acts here, and only on the frame six before beforeCdEndFrameId. For example, an
        // end frame of 120 fires shootTwo at frame 114. The test is for equality, so it matches a
        // single frame id.
        if (skill.id == KeysT.TWO && frameId == skill.beforeCdEndFrameId - 6) {//round att
            shootTwo();
        }
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skill) {
        // SPACE, THREE and FOUR release their attack at this point. ONE only adds a buff, and TWO
        // already fired in skillBeforeCding.
        if (skill.id == KeysT.SPACE) {//attack
            shoot(frameId);
        } else if (skill.id == KeysT.THREE) {//flykick
            shootThree(frameId);
        } else if (skill.id == KeysT.FOUR) {//power
            shootFour(frameId);
        }
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("knight|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        if (effected) {
            animationController.animate("knight|hit2", 1, 1f, null, 0.2f);
        }
    }

    /**
     * Steps the knight 100 along characterDir for this frame. It then spawns an AirBallT six units
     * above the knight with atk 20 and force 40, moving the same way. This sound call also passes
     * isMy.
     */
    public void shoot(int frameId) {
        move(characterDir, 100, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 20;
        bullet.effected = effected;
        bullet.force = 40;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        if (effected) {
            VGame.game.playSound("audio/fire/chop.mp3", bullet.position, isMy);
        }
    }

    /**
     * Fires a fan. One ball goes straight along characterDir, and batchCreateAirBall(1) adds a
     * pair at plus and minus 10 degrees, giving three balls at -10, 0 and +10 from yaw.
     */
    public void shootTwo() {
        AirBallT bullet = createTwoAriBall(position.x, position.y + 6, position.z);
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        batchCreateAirBall(1);
        if (effected) {
            VGame.game.playSound("audio/fire/chop.mp3", position);
        }
    }

    /**
     * For each i from 1 to count, this adds a symmetric pair at plus and minus i*10 degrees around
     * yaw, so count n yields 2n balls and a count of 0 or less adds none. Example: count 2 gives
     * offsets 10, -10, 20 and -20.
     */
    public void batchCreateAirBall(int count) {
        int curDegrees, degrees;
        degrees = 10;
        for (int i = 1; i <= count; i++) {
            curDegrees = i * degrees;
            AirBallT bullet = createTwoAriBall(position.x, position.y + 6, position.z);
            // The turned direction is read from FixedMath.tmpDir right after each changeDir call,
            // before the next call can change it.
            FixedMath.changeDir(bullet, yaw, curDegrees);
            bullet.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(bullet);
            bullet = createTwoAriBall(position.x, position.y + 6, position.z);
            FixedMath.changeDir(bullet, yaw, -curDegrees);
            bullet.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(bullet);
        }
    }

    /**
     * Shared setup for the fan balls: atk 10, force 120 and aliveTime 4. The caller sets the
     * direction and adds the ball to the list.
     */
    private AirBallT createTwoAriBall(float x, float y, float z) {
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.aliveTime = 4;
        bullet.force = 120;
        return bullet;
    }


    /**
     * Flying kick. The knight lunges 800 along characterDir, then launches a faster, longer-lived
     * ball (speed 250, aliveTime 20, power 5, force 200) that applies SPEED_SLOW. The push
     * particle is moved to the knight and turned to its yaw before it plays.
     */
    public void shootThree(int frameId) {
        move(characterDir, 800, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.force = 200;
        bullet.power = 5;
        bullet.speed = 250;
        bullet.aliveTime = 20;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        if (effected) {
            VGame.game.playSound("audio/fire/hit1.wav", position);
            ParticleEffekseer pe = EffekUtilT.get().push;
            pe.transform.setTranslation(position);
            FixedMath.setYaw(pe.transform, yaw);
            pe.play();
        }
    }

    /**
     * Spawns four SparkT along the fixed axes +z, +x, -z and -x, whatever the facing, each
     * carrying DIZZY. x and z come from the transform translation copied into tmpV, while the
     * height is position.y + 3.
     */
    public void shootFour(int frameId) {
        transform.getTranslation(tmpV);
        SparkT sparkT = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        sparkT.dir.set(0, 0, 1);
        StageGameT.bullets.add(sparkT);
        sparkT = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        sparkT.dir.set(1, 0, 0);
        StageGameT.bullets.add(sparkT);
        sparkT = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        sparkT.dir.set(0, 0, -1);
        StageGameT.bullets.add(sparkT);
        sparkT = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        sparkT.dir.set(-1, 0, 0);
        StageGameT.bullets.add(sparkT);
        if (effected) {
            VGame.game.playSound("audio/wulin/explode.mp3", position);
        }
    }

    /**
     * Returns a pooled SparkT with atk 20, force 120, aliveTime 10 and the DIZZY buff. The caller
     * sets the direction.
     */
    private SparkT createAirBall(float x, float y, float z) {
        SparkT bullet = SparkT.obtain();
        bullet.owner = this;
        bullet.setPosition(x, y, z);
        bullet.camp = camp;
        bullet.atk = 20;
        bullet.effected = effected;
        bullet.force = 120;
        bullet.aliveTime = 10;
        bullet.buffType = BuffTypeT.DIZZY;
        return bullet;
    }

    @Override
    public void onDead() {
        // With visuals, this plays the die animation once at speed 0.8 and the death sound.
        // Without them, the unit is only hidden.
        if (effected) {
            animationController.setAnimation("knight|die", 1, 0.8f, null);
            VGame.game.playSound("audio/death.mp3", position, isMy);
        } else {
            visible = false;
        }
    }
}
