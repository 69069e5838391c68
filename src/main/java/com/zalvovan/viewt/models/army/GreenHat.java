/*
 * Defines a second fighter built on the same pattern as Girl. Six skills are registered in init
 * and then driven through GameBlockT's skill hooks. Every projectile is a pooled AirBallT that
 * copies owner, camp, position and facing before joining StageGameT.bullets. Its moves rely on
 * streams of balls: skillBeforeStart opens each move with a dash, buff or first ball,
 * skillBeforeCding repeats small balls on fixed frame multiples, and skillBeforeEnd adds a
 * finishing ball or the jump dash. The effected flag gates only clips and sounds, while status and
 * buffs decide the looping clip in render.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class GreenHat extends GameBlockT {

    public GreenHat(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    /**
     * Keeps x and z but forces the height to 1 when this hook runs.
     */
    @Override public void onModelFinish() {
        setPosition(position.x, 1, position.z);
    }

    /**
     * waterY is not set here, so the value inherited from GameBlockT applies.
     */
    public void init() {
        attackRound = 2;
        onIdle();
        initSkill();
    }

    /**
     * Same cd values as Girl, but beforeCd differs for ONE (14) and THREE (28); only SPACE and
     * SPEED_UP get an explicit level.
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
        skillB.beforeCd = 14;
        skills.add(skillB);
        SkillZ skillC = SkillZ.obtain();
        skillC.id = KeysT.TWO;
        skillC.cd = 80;
        skillC.beforeCd = 20;
        skills.add(skillC);
        SkillZ skillD = SkillZ.obtain();
        skillD.id = KeysT.THREE;
        skillD.cd = 120;
        skillD.beforeCd = 28;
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
        super.render(modelBatch, environment, delta);
        if (alive) {
            // Dizzy outranks movement; the status check keeps its looping clip from restarting
            // each frame.
            if (buffs[BuffTypeT.DIZZY] > 0) {
                if (status != dizzy) {
                    animationController.animate("greenhat|dizzy", -1, 1f, null, 0.2f);
                    status = dizzy;
                }
            } else {
                // Uses the same guard as Girl: angle 0..120 inclusive, not walking or attacking,
                // and no action in progress. The first match of water, slowed, sped up and plain
                // walk wins.
                if ((angle >= 0 && angle <= 120) && status != walk && status != attack && !animationController.inAction) {
                    if (inWater) {
                        animationController.animate("greenhat|swim", -1, 1f, swimListener, 0.2f);
                    } else {
                        if (buffs[BuffTypeT.SPEED_SLOW] > 0) {
                            animationController.animate("greenhat|hurt", -1, 1f, null, 0.2f);
                        } else {
                            if (buffs[BuffTypeT.SPEED_UP] > 0) {
                                animationController.animate("greenhat|run", -1, 1f, null, 0.2f);
                            } else {
                                animationController.animate("greenhat|walk", -1, 1f, null, 0.2f);
                            }
                        }
                    }
                    // status is walk for all four clips, which is what stops them restarting on
                    // the next frame.
                    status = walk;
                }
            }
        }
    }

    @Override
    public void onIdle() {
        if (effected) {
            animationController.animate("greenhat|idle", 1, 1f, null, 0.2f);
        }
        // Set even without visuals, so the logic state does not depend on effected.
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skillz, int frameId) {
        // ONE gains DEFEND now and only travels when the windup ends via jump. TWO dashes 100 now
        // and strikes during the windup. THREE and FOUR open with a dash and a stunning ball.
        if (skillz.id == KeysT.ONE) {
            addBuff(frameId, BuffTypeT.DEFEND);
        } else if (skillz.id == KeysT.TWO) {
            move(characterDir, 100, frameId);
        } else if (skillz.id == KeysT.THREE) {
            shootThreeStart(frameId);
        } else if (skillz.id == KeysT.FOUR) {
            shootFourStart(frameId);
        }
        // Presentation only: one clip played once and one positional sound per skill, skipped
        // entirely when effected is false.
        if (effected) {
            if (skillz.id == KeysT.SPACE) {
                animationController.animate("greenhat|boxing", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skillz.id == KeysT.ONE) {
                animationController.animate("greenhat|jump", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position);
            } else if (skillz.id == KeysT.TWO) {
                animationController.animate("greenhat|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/manatk.mp3", position);
            } else if (skillz.id == KeysT.THREE) {
                animationController.animate("greenhat|kick3", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position);
            } else if (skillz.id == KeysT.FOUR) {
                animationController.animate("greenhat|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skillz, int frameId) {
        if (skillz.id == KeysT.TWO) {
            // Kicks stop 10 frames before the windup ends; e.g. with beforeCdEndFrameId 40,
            // timeEnd is 30, kicking fires on multiples of 4 below 30 (…, 24, 28), and kickEnd
            // fires once on frame 30.
            int timeEnd = skillz.beforeCdEndFrameId - 10;
            if (frameId < timeEnd) {
                // The modulo uses the absolute frameId, not an offset from the windup start, so
                // the kick count depends on where the skill began; if frames 21 to 29 reach this
                // hook, kicks fall on 24 and 28 only.
                if (frameId % 4 == 0) {
                    kicking();
                }
            }
            // Equality means the finisher fires only if frame timeEnd itself is passed in.
            if (frameId == timeEnd) {
                kickEnd();
            }
        } else if (skillz.id == KeysT.THREE) {
            // THREE and FOUR fire on every sixth absolute frame for as long as this hook is
            // called, with no cutoff like TWO's.
            if (frameId % 6 == 0) {
                shootThreeing();
            }
        } else if (skillz.id == KeysT.FOUR) {
            if (frameId % 6 == 0) {
                shootFouring();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skillz) {
        // ONE's jump and the finishing balls of THREE and FOUR happen here; TWO has no end action
        // because kickEnd already fired inside the windup.
        if (skillz.id == KeysT.SPACE) {
            shoot(frameId);
        } else if (skillz.id == KeysT.ONE) {
            jump(frameId);
        } else if (skillz.id == KeysT.THREE) {
            shootThreeEnd();
        } else if (skillz.id == KeysT.FOUR) {
            shootFourEnd();
        }
    }

    @Override
    public void onAttackEffect() {
        // Played without checking effected, unlike the other clips here.
        animationController.animate("greenhat|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        if (effected) {
            animationController.animate("greenhat|hit", 1, 1f, null, 0.2f);
            VGame.game.playSound("audio/wulin/manhurt.wav", position);
        }
    }

    /**
     * SPACE jab: a 200 dash, then a ball with a flat atk of 10 and force 20; unlike Girl, the
     * damage does not scale with the fighter's atk.
     */
    public void shoot(int frameId) {
        move(characterDir, 200, frameId);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.force = 20;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void jump(int frameId) {
        // The 800 dash is the whole of ONE's attack; no ball is spawned.
        move(characterDir, 800, frameId);
    }

    /**
     * One small ball per kick tick, with no force or buff set here.
     */
    public void kicking() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 5;
        ball.effected = effected;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    /**
     * Closes TWO with a stronger push (force 120) than the kicks before it.
     */
    public void kickEnd() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.force = 120;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    /**
     * Opening ball of THREE carries DIZZY; shootThreeing then adds plain balls and shootThreeEnd a
     * slowing one.
     */
    public void shootThreeStart(int frameId) {
        move(characterDir, 200, frameId);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.buffType = BuffTypeT.DIZZY;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void shootThreeing() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void shootThreeEnd() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        // The fighter's highest damage (20), with force 150 and SPEED_SLOW, closes the THREE
        // combo.
        ball.atk = 20;
        ball.effected = effected;
        ball.force = 150;
        ball.buffType = BuffTypeT.SPEED_SLOW;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void shootFourStart(int frameId) {
        move(characterDir, 200, frameId);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        // type 1 is set on FOUR's opening and repeated balls but not on shootFourEnd.
        ball.type = 1;
        ball.effected = effected;
        ball.buffType = BuffTypeT.DIZZY;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void shootFouring() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.type = 1;
        ball.effected = effected;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void shootFourEnd() {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.force = 40;
        // FOUR ends with a weaker push (40) than THREE's 150, still carrying SPEED_SLOW.
        ball.buffType = BuffTypeT.SPEED_SLOW;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    @Override
    public void onDead() {
        // Without visuals the fighter is hidden at once instead of playing the death clip and
        // sound.
        if (effected) {
            animationController.setAnimation("greenhat|die", 1, 1f, null);
            VGame.game.playSound("audio/wulin/mandie.mp3", position);
        } else {
            visible = false;
        }
    }
}
