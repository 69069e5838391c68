/*
 * Defines a playable fighter whose six skills are built once in init and then driven through the
 * skill hooks inherited from GameBlockT. skillBeforeStart begins moves, buffs and clips.
 * skillBeforeCding fires the timed blast of FOUR, and skillBeforeEnd launches the other
 * projectiles. Each projectile is a pooled AirBallT or BulletFlamT that copies the fighter's
 * owner, camp, position and facing, then joins the shared StageGameT.bullets list. The effected
 * flag gates only animations, sounds and particles, while status and buffs decide which looping
 * clip render picks.
 */
package com.zalvovan.viewt.models.army;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.BulletFlamT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class Girl extends GameBlockT {

    public Girl(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    /**
     * Keeps x and z but forces the height to 1 when this hook runs.
     */
    @Override public void onModelFinish() {
        setPosition(position.x, 1, position.z);
    }

    public void init() {
        // Water level for this fighter; GreenHat does not set it and keeps the inherited value.
        waterY = -2.5f;
        attackRound = 2;
        // onIdle runs before the skills exist so status starts as idle, even when effected is
        // false and no clip plays.
        onIdle();
        initSkill();
    }

    /**
     * Registers one SkillZ per key with its cd and beforeCd; only SPACE and SPEED_UP get an
     * explicit level, and none of the skill hooks here branch on SPEED_UP.
     */
    private void initSkill() {
        SkillZ skillA = SkillZ.obtain();
        skillA.id = KeysT.SPACE;
        skillA.level = 1;
        skillA.cd = 20;
        skillA.beforeCd = 8;
        skills.add(skillA);
        SkillZ skillB = SkillZ.obtain();
        skillB.id = KeysT.ONE;
        skillB.cd = 50;
        skillB.beforeCd = 12;
        skills.add(skillB);
        SkillZ skillC = SkillZ.obtain();
        skillC.id = KeysT.TWO;
        skillC.cd = 80;
        skillC.beforeCd = 20;
        skills.add(skillC);
        SkillZ skillD = SkillZ.obtain();
        skillD.id = KeysT.THREE;
        skillD.cd = 120;
        skillD.beforeCd = 22;
        skills.add(skillD);
        SkillZ skillE = SkillZ.obtain();
        skillE.id = KeysT.FOUR;
        skillE.cd = 180;
        skillE.beforeCd = 20;
        skills.add(skillE);
        SkillZ skillAim = SkillZ.obtain();
        skillAim.id = KeysT.SPEED_UP;
        skillAim.level = 1;
        skillAim.cd = 100;
        skillAim.beforeCd = 1;
        skills.add(skillAim);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        // The base render runs first, so the checks below read the state it leaves behind.
        super.render(modelBatch, environment, delta);
        if (alive) {
            // Dizzy outranks every other state; comparing with status keeps the looping dizzy clip
            // from restarting on every frame the buff lasts.
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) {
                    animationController.animate("girl|dizzy", -1, 1f, null, 0.2f);
                    status = dizzy;
                }
            } else {
                // A movement clip is chosen only when angle lies in 0..120 inclusive, the fighter
                // is not already walking or attacking, and no one-shot action is playing; e.g.
                // angle 130, or a kick still in action, leaves the current clip alone. The first
                // match of water, slowed, sped up and plain walk wins.
                if ((angle >= 0 && angle <= 120) && status != walk && status != attack && !animationController.inAction) {
                    if (inWater) {
                        animationController.animate("girl|swim", -1, 1f, swimListener, 0.2f);
                    } else {
                        if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                            animationController.animate("girl|hurt", -1, 1f, null, 0.2f);
                        } else {
                            if (buffs[BuffTypeT.SPEED_UP] > 0) {
                                animationController.animate("girl|run", -1, 1f, null, 0.2f);
                            } else {
                                animationController.animate("girl|walk", -1, 1f, null, 0.2f);
                            }
                        }
                    }
                    // Every branch marks status as walk, even swim, hurt and run, so the guard
                    // above stops all of them restarting until status changes.
                    status = walk;
                }
            }
        }
    }

    @Override
    public void onIdle() {
        // Status becomes idle with or without visuals, so game logic sees the same state either
        // way.
        if (effected) {
            animationController.animate("girl|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skillz, int frameId) {
        // Gameplay effects come first and are not gated by effected: ONE launches its ball and
        // dash, while TWO and FOUR grant DEFEND. SPACE and THREE do nothing at this stage.
        if (skillz.id == KeysT.ONE) {
            shootOne(frameId);
        } else if (skillz.id == KeysT.TWO) {
            addBuff(frameId, BuffTypeT.DEFEND);
        } else if (skillz.id == KeysT.FOUR) {
            addBuff(frameId, BuffTypeT.DEFEND);
        }
        if (effected) {
            if (skillz.id == KeysT.SPACE) {
                animationController.animate("girl|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skillz.id == KeysT.ONE) {
                animationController.animate("girl|roundkick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/roundkick.mp3", position);
            } else if (skillz.id == KeysT.TWO) {
                animationController.animate("girl|flykick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skillz.id == KeysT.THREE) {
                animationController.animate("girl|fireball", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/wind.mp3", position);
            } else if (skillz.id == KeysT.FOUR) {
                animationController.animate("girl|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/superball.mp3", position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skillz, int frameId) {
        // Fires FOUR's blast on exactly the sixth frame after the windup began; e.g. with
        // beforeCdStartFrameId 100 only frame 106 shoots, and if that frame never reaches this
        // hook no blast is fired.
        if (skillz.id == KeysT.FOUR) {
            if (frameId == (skillz.beforeCdStartFrameId + 6)) {
                shootFour();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skillz) {
        // SPACE, TWO and THREE release their projectiles here, while ONE and FOUR fire from the
        // earlier hooks.
        if (skillz.id == KeysT.SPACE) {
            shoot(frameId);
        } else if (skillz.id == KeysT.TWO) {
            shootTwo(frameId);
        } else if (skillz.id == KeysT.THREE) {
            shootThree();
        }
    }

    @Override
    public void onAttackEffect() {
        animationController.animate("girl|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        if (effected) {
            animationController.animate("girl|hit2", 1, 1.6f, null, 0.2f);
            VGame.game.playSound("audio/wulin/girlhurt.wav", position, false);
        }
    }

    /**
     * The 200 dash is requested before the ball is placed; the ball then starts 6 units above
     * position and travels along characterDir.
     */
    public void shoot(int frameId) {
        move(characterDir, 200, frameId);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        // Damage scales with the fighter's own atk; e.g. atk 25 gives a ball of 35.
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force = 60;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    /**
     * The ball is placed before move is called, so it takes position as it stood before the 600
     * dash request, unlike shoot and shootTwo, which call move first.
     */
    public void shootOne(int frameId) {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force = 80;
        ball.power = 4;
        ball.speed = 150;
        ball.aliveTime = 6;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        move(characterDir, 600, frameId);
    }

    public void shootTwo(int frameId) {
        move(characterDir, 500, frameId);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force = 80;
        ball.dir.set(characterDir);
        ball.buffType = BuffTypeT.DIZZY;
        StageGameT.bullets.add(ball);
    }

    public void shootThree() {
        BulletFlamT bullet = BulletFlamT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        // A flat atk of 10 ignores the fighter's atk; hitmax 5 is set only on this bullet.
        bullet.atk = 10;
        bullet.hitmax = 5;
        bullet.effected = effected;
        bullet.aliveTime = 10;
        bullet.speed = 160;
        bullet.power = 3;
        bullet.force = 250;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        // The aura object from EffekUtilT.get() is moved in place to the bullet's start on each
        // cast, overwriting its earlier translation.
        if (effected) {
            ParticleEffekseer auraGreen = EffekUtilT.get().aura_green;
            auraGreen.transform.setTranslation(bullet.position);
            // Writing 1 to the three diagonal entries gives unit scale on each axis; the
            // off-diagonal entries are left as they were.
            auraGreen.transform.val[Matrix4.M00] = 1;
            auraGreen.transform.val[Matrix4.M11] = 1;
            auraGreen.transform.val[Matrix4.M22] = 1;
            auraGreen.play();
        }
    }

    /**
     * FOUR's blast is a slow, long-lived area flame (speed 40, aliveTime 20, aoe) with a flat atk
     * of 5 that carries DIZZY with buffValue 16; it is reached only from skillBeforeCding.
     */
    public void shootFour() {
        BulletFlamT bullet = BulletFlamT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 5;
        bullet.effected = effected;
        bullet.aliveTime = 20;
        bullet.speed = 40;
        bullet.power = 8;
        bullet.aoe = true;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.buffValue = 16;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        if (effected) {
            ParticleEffekseer aura = EffekUtilT.get().aura;
            aura.transform.setTranslation(bullet.position);
            aura.transform.val[Matrix4.M00] = 1;
            aura.transform.val[Matrix4.M11] = 1;
            aura.transform.val[Matrix4.M22] = 1;
            aura.play();
        }
    }

    @Override
    public void onDead() {
        // With visuals the death clip and sound play, with isMy passed on; without them the
        // fighter is simply hidden at once.
        if (effected) {
            animationController.setAnimation("girl|die", 1, 1f, null);
            VGame.game.playSound("audio/womandeath.mp3", position, isMy);
        } else {
            visible = false;
        }
    }
}
