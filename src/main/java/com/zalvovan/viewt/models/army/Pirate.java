/*
 * Defines a brawler unit whose skills are timed by frame offsets. initSkill registers six pooled
 * skills, and the inherited skill cycle calls skillBeforeStart, skillBeforeCding and
 * skillBeforeEnd, which spawn pooled AirBallT, ExocetT and ShipT bullets into StageGameT.bullets.
 * Skill THREE also shows a rocket launcher: useGun is set when the skill starts, and render draws
 * the gun in front of the pirate while the flag is set. The flag is cleared when the missile fires
 * or the pirate is hit. Buffs, moves and bullets happen on every instance; animations and sounds
 * play only when effected is true.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.zalvovan.R;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.ExocetT;
import com.zalvovan.viewt.models.bullet.ShipT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

/**
 * 海盗
 */
public class Pirate extends GameBlockT {
    /**
     * A separate model instance that render places and draws only while useGun is true.
     */
    private ModelInstance gun;
    /**
     * Set when skill THREE starts. Cleared after the missile fires at beforeCdStartFrameId + 16,
     * or by onAttackEffect and onKickedStart.
     */
    private boolean useGun;

    public Pirate(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    @Override
    public void onModelFinish() {
        setPosition(position.x, 1f, position.z);
    }

    /**
     * Runs in this order: idle state first, then skills, then the gun instance, whose model is
     * loaded through VGame.
     */
    public void init() {
        attackRound = 2;
        onIdle();
        initSkill();
        initWeapon();
    }

    /**
     * Scales every launcher node by 18 on each axis. calculateTransforms must follow so the new
     * node scales reach the transforms used for drawing.
     */
    public void initWeapon() {
        gun = new ModelInstance(VGame.game.getModel(R.model.rocketlauncher));
        for (Node node : gun.nodes) {
            node.scale.set(18f, 18f, 18f);
        }
        gun.calculateTransforms();
    }

    /**
     * Registers six skills keyed SPACE, ONE to FOUR and SPEED_UP; only SPACE and SPEED_UP set a
     * level. The frame offsets in skillBeforeCding are tied to these ids.
     */
    private void initSkill() {
        SkillZ skill;
        skill = SkillZ.obtain();
        skill.id = KeysT.SPACE;
        skill.level = 1;
        skill.cd = 20;
        skill.beforeCd = 8;
        skills.add(skill);
        skill = SkillZ.obtain();
        skill.id = KeysT.ONE;
        skill.cd = 50;
        skill.beforeCd = 14;
        skills.add(skill);
        skill = SkillZ.obtain();
        skill.id = KeysT.TWO;
        skill.cd = 80;
        skill.beforeCd = 30;
        skills.add(skill);
        skill = SkillZ.obtain();
        skill.id = KeysT.THREE;
        skill.cd = 140;
        skill.beforeCd = 22;
        skills.add(skill);
        skill = SkillZ.obtain();
        skill.id = KeysT.FOUR;
        skill.cd = 180;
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
        // Picks the looping animation only on a state change, in this order: DIZZY first, then
        // swim, hurt when slowed, run when sped up, and walk otherwise. The status checks stop the
        // loop from restarting every frame.
        if (alive) {
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) {
                    animationController.animate("pirate|dizzy", -1, 1f, null, 0.2f);
                    status = dizzy;
                }
            } else {
                if (angle >= 0 && angle <= 120 && status != walk && status != attack &&
                        !animationController.inAction) {
                    if (inWater) {
                        animationController.animate("pirate|swim", -1, 1f, swimListener, 0.2f);
                    } else {
                        if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                            animationController.animate("pirate|hurt", -1, 1f, null, 0.2f);
                        } else if (buffs[BuffTypeT.SPEED_UP] > 0) {
                            animationController.animate("pirate|run", -1, 1f, null, 0.2f);
                        } else {
                            animationController.animate("pirate|walk", -1, 1f, null, 0.2f);
                        }
                    }
                    status = walk;
                }
            }
            // The gun follows the pirate every frame. It is rotated to yaw, offset from the
            // position by characterDir's x and z, raised four units, and then drawn with the same
            // batch and environment.
            if (useGun) {
                FixedMath.setYaw(gun.transform, yaw);
                tmpV.set(position).add(characterDir.x, 0, characterDir.z);
                gun.transform.setTranslation(tmpV.x, tmpV.y + 4, tmpV.z);
                modelBatch.render(gun, environment);
            }
        }
    }

    @Override
    public void onIdle() {
        // Status changes even without visuals, so state logic does not depend on effected.
        if (effected) {
            animationController.animate("pirate|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frameId) {
        // DEFEND for TWO and FOUR, and useGun for THREE, are set before the effected check, so
        // they apply on every instance.
        if (skill.id == KeysT.TWO) {
            addBuff(frameId, BuffTypeT.DEFEND);
        } else if (skill.id == KeysT.THREE) {//useGun
            useGun = true;
        } else if (skill.id == KeysT.FOUR) {//power
            addBuff(frameId, BuffTypeT.DEFEND);
        }
        if (effected) {
            if (skill.id == KeysT.SPACE) {//attack
                // SPACE and TWO both open with boxleft. For TWO, skillBeforeCding then swaps in
                // boxright and boxup.
                animationController.animate("pirate|boxleft", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skill.id == KeysT.ONE) {//kick
                animationController.animate("pirate|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skill.id == KeysT.TWO) {
                animationController.animate("pirate|boxleft", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position);
            } else if (skill.id == KeysT.THREE) {
                animationController.animate("pirate|shoot", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/bulletin.mp3", position);
            } else if (skill.id == KeysT.FOUR) {//power
                animationController.animate("pirate|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/greenhat/seawater.mp3", position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frameId) {
        // Kick. Two hits land at fixed offsets from beforeCdStartFrameId; for example, start frame
        // 50 gives kicking at frame 56 and kickEnd at frame 62.
        if (skill.id == KeysT.ONE) {//kick
            int curFrameId = skill.beforeCdStartFrameId;
            if (frameId == curFrameId + 6) {
                kicking(frameId);
            }
            curFrameId += 12;
            if (frameId == curFrameId) {
                kickEnd();
            }
        } else if (skill.id == KeysT.TWO) {
            // Three-punch combo: boxLeft at +10, boxRight at +20 and boxUp at +24. Each hit also
            // starts the animation of the next punch, so boxright plays from the first hit and
            // boxup from the second.
            int curFrameId = skill.beforeCdStartFrameId;
            if (frameId == curFrameId + 10) {
                boxLeft(frameId);
                if (effected) {
                    animationController.animate("pirate|boxright", 1, 1f, null, 0.2f);
                }
            }
            if (frameId == curFrameId + 20) {
                boxRight(frameId);
                if (effected) {
                    animationController.animate("pirate|boxup", 1, 1f, null, 0.2f);
                    VGame.game.playSound("audio/wulin/swoosh.mp3", position);
                }
            }
            curFrameId += 24;
            if (frameId == curFrameId) {
                boxUp(frameId);
            }
        } else if (skill.id == KeysT.THREE) {
            // The missile fires once at start + 16. After that useGun turns off and render stops
            // drawing the gun.
            if (frameId == skill.beforeCdStartFrameId + 16) {
                shootThreeTwo();
                useGun = false;
            }
        } else if (skill.id == KeysT.FOUR) {//power
            // The ships launch once, ten frames after beforeCdStartFrameId.
            if (frameId == skill.beforeCdStartFrameId + 10) {
                shootFour();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skill) {
        // Only SPACE acts at this point; every other skill is handled in skillBeforeCding.
        if (skill.id == KeysT.SPACE) {//attack
            boxOne(frameId);
        }
    }

    @Override
    public void onAttackEffect() {
        // Being hit hides the gun along with playing the hit animation.
        useGun = false;
        animationController.animate("pirate|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        useGun = false;
        if (effected) {
            animationController.animate("pirate|hit", 1, 1f, null, 0.2f);
            VGame.game.playSound("audio/wulin/manhurt.wav", position);
        }
    }

    /**
     * Single jab. The pirate steps 100, then an AirBallT with atk 10 and force 20 starts six units
     * up and moves along characterDir.
     */
    private void boxOne(int frameId) {
        move(characterDir, 100, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.force = 20;
        bullet.effected = effected;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * Like boxOne, but no force is assigned here.
     */
    public void boxLeft(int frameId) {
        move(characterDir, 100, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * Second punch: a shorter step of 50 and a ball with aliveTime 4.
     */
    public void boxRight(int frameId) {
        move(characterDir, 50, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.aliveTime = 4;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * Combo finisher: a step of 50 and a ball with force 160 that applies DIZZY.
     */
    public void boxUp(int frameId) {
        move(characterDir, 50, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.force = 160;
        bullet.aliveTime = 4;
        bullet.effected = effected;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * First kick hit: a step of 100 and a light ball with atk 5.
     */
    public void kicking(int frameId) {
        move(characterDir, 100, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 5;
        bullet.effected = effected;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * Closing kick: no step, and a ball with atk 10 and force 120.
     */
    public void kickEnd() {
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y + 6, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.force = 120;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }

    /**
     * The missile model is yawed 30 degrees from the pirate's yaw, normalised by norDegrees, but
     * it travels along characterDir. It is area-of-effect with power 2, speed 200 and force 200,
     * and applies SPEED_SLOW.
     */
    public void shootThreeTwo() {
        ExocetT bullet = ExocetT.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(position.x, position.y + 4, position.z, FixedMath.norDegrees(yaw + 30));
        bullet.camp = camp;
        bullet.atk = 15;
        bullet.effected = effected;
        bullet.aliveTime = 8;
        bullet.speed = 200;
        bullet.power = 2;
        bullet.force = 200;
        bullet.aoe = true;
        bullet.buffType = BuffTypeT.SPEED_SLOW;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        if (effected) {
            VGame.game.playSound("audio/wulin/bulletout.mp3", position);
        }
    }

    /**
     * Launches three ships. The centre ship starts at the transform translation with the pirate's
     * yaw and DIZZY. Two more come from createShip, turned plus and minus 4 degrees, with both the
     * travel direction and the model yaw offset by the same amount. Example: yaw 90 gives side
     * ships at 94 and 86 before norDegrees normalises them.
     */
    public void shootFour() {
        transform.getTranslation(tmpV);
        ShipT bullet = ShipT.obtain();
        bullet.owner = this;
        bullet.setPositionAndYaw(tmpV.x, tmpV.y, tmpV.z, yaw);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.aliveTime = 20;
        bullet.force = 80;
        bullet.buffType = BuffTypeT.DIZZY;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
        bullet = createShip();
        // The turned direction is read from FixedMath.tmpDir straight after changeDir, before the
        // next ship's call overwrites it.
        FixedMath.changeDir(bullet, yaw, 4);
        bullet.dir.set(FixedMath.tmpDir);
        bullet.setYaw(norDegrees(yaw + 4));
        StageGameT.bullets.add(bullet);
        bullet = createShip();
        FixedMath.changeDir(bullet, yaw, -4);
        bullet.dir.set(FixedMath.tmpDir);
        bullet.setYaw(norDegrees(yaw - 4));
        StageGameT.bullets.add(bullet);
        if (effected) {
            VGame.game.playSound("audio/greenhat/seawater.mp3", position);
        }
    }

    /**
     * Side-ship setup: placed at position with atk 10, force 80 and aliveTime 20, and no buffType
     * assigned here. The caller sets dir and yaw.
     */
    private ShipT createShip() {
        ShipT bullet = ShipT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, position.y, position.z);
        bullet.camp = camp;
        bullet.atk = 10;
        bullet.effected = effected;
        bullet.aliveTime = 20;
        bullet.force = 80;
        return bullet;
    }

    @Override
    public void onDead() {
        // With visuals, this plays the die animation once and the death sound. Without them, the
        // unit is only hidden.
        if (effected) {
            animationController.setAnimation("pirate|die", 1, 1f, null);
            VGame.game.playSound("audio/wulin/mandie.mp3", position);
        } else {
            visible = false;
        }
    }
}
