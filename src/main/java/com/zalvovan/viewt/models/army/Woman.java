/*
 * Defines a fighter whose six skills are registered once at construction and then driven by
 * per-frame callbacks from GameBlockT. skillBeforeStart starts clips and sounds and adds DEFEND
 * buffs, skillBeforeCding fires projectiles on exact frame offsets inside the skill window, and
 * skillBeforeEnd fires the SPACE strike. Every attack takes pooled bullets, sets their owner, camp
 * and effected flag, and appends them to the shared StageGameT.bullets list. render starts a
 * looping locomotion clip only when the body is not already walking, attacking or busy with an
 * action. The effected flag gates the clips, sounds and particles of idle, skills, fist, the
 * four-way ring and death, while buffs, bullets and status change either way.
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
import com.zalvovan.viewt.models.bullet.AirBallNone;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.models.bullet.Fist;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class Woman extends GameBlockT {

    /**
     * The true flag goes to GameBlockT unchanged; init runs right after so the skill list is
     * filled before any callback can look it up.
     */
    public Woman(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    @Override
    public void onModelFinish() {
        // Pins the body at height 1 once the model is ready, keeping its current x and z.
        setPosition(position.x, 1f, position.z);
    }

    /**
     * onIdle runs before initSkill, so status is idle from the start even when effected is false
     * and no idle clip plays.
     */
    public void init() {
        attackRound = 2;
        onIdle();
        initSkill();
    }

    /**
     * The callbacks below match skills only by their KeysT id. Frame checks in skillBeforeCding
     * are offsets from the window's beforeCdStartFrameId or beforeCdEndFrameId. Only SPACE and
     * SPEED_UP set level; the others keep whatever level SkillZ.obtain returns.
     */
    private void initSkill() {
        //普通攻击
        SkillZ normalAtk = SkillZ.obtain();
        normalAtk.id = KeysT.SPACE;
        normalAtk.level = 1;
        normalAtk.cd = 20;
        normalAtk.beforeCd = 8; //后摇
        skills.add(normalAtk);
        //下撩腿
        SkillZ secondAtk = SkillZ.obtain();
        secondAtk.id = KeysT.ONE;
        secondAtk.cd = 50;
        secondAtk.beforeCd = 18; //后摇
        skills.add(secondAtk);
        //左摆腿
        SkillZ third = SkillZ.obtain();
        third.id = KeysT.TWO;
        third.cd = 80;
        third.beforeCd = 22; //后摇
        skills.add(third);
        //拳
        SkillZ sixth = SkillZ.obtain();
        sixth.id = KeysT.THREE;
        sixth.cd = 120;
        sixth.beforeCd = 20;
        skills.add(sixth);
        //力量之泉
        SkillZ forthSkill = SkillZ.obtain();
        forthSkill.id = KeysT.FOUR;
        forthSkill.cd = 180;
        forthSkill.beforeCd = 25; //后摇
        skills.add(forthSkill);
        //气甲
        SkillZ spell = SkillZ.obtain();
        // No callback in this class handles SPEED_UP, so this skill adds no clip, sound or bullet
        // from here.
        spell.id = KeysT.SPEED_UP;
        spell.level = 1;
        spell.cd = 100;
        spell.beforeCd = 1; //后摇
        skills.add(spell);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
        super.render(modelBatch, environment, deltaTime);
        if (alive) {
            // A positive DIZZY counter overrides everything else. The looping dizzy clip is
            // started once, and the early return stops the walk logic from replacing it while the
            // buff lasts.
            if(buffs[BuffTypeT.DIZZY] > 0){ //晕厥
                // The clip is not restarted while status is already dizzy or while a one-shot
                // action is still running.
                if(status == dizzy || animationController.inAction) return;
                animationController.animate("woman|dizzy", -1, 1f, null, 0.2f);
                status = dizzy;
                return;
            }
            // Outside 0 to 120 no locomotion clip is started. For example, angle 150 leaves the
            // current clip and status untouched.
            if (angle < 0 || angle > 120) { //角度不够
                return;
            }
            // status == walk means a locomotion clip is already looping. This guard therefore
            // starts one only on the change from idle, dizzy or another state, and it leaves a
            // running action alone.
            if (status == walk || status == attack || animationController.inAction) { //移动 死亡
                return;
            }
            // Clip priority is swim first, then hurt under SPEED_SLOW, then run under SPEED_UP,
            // then walk; each loops with count -1.
            if (inWater) {
                animationController.animate("woman|swim", -1, 1f, swimListener, 0.2f);
            } else {
                if(buffs[BuffTypeT.SPEED_SLOW] > 0){ //受击硬直
                    animationController.animate("woman|hurt", -1, 1f, null, 0.2f);
                }else if(buffs[BuffTypeT.SPEED_UP] > 0){
                    animationController.animate("woman|run", -1, 1f, null, 0.2f);
                }else{
                    animationController.animate("woman|walk", -1, 1f, null, 0.2f);
                }
            }
            // Setting walk makes later frames stop at the guard above until something else, such
            // as onIdle, changes status.
            status = walk;
        }
    }

    @Override
    public void onIdle() {
        // The idle clip plays once and only when effected. status becomes idle either way, which
        // lets render choose a locomotion clip again.
        if (effected) {
            animationController.animate("woman|idle", 1, 1f, null, 0.2f);
        }
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frame) {
        //左摆腿
        if(skill.id == KeysT.TWO){
            // DEFEND is added for TWO and FOUR before the effected check, so it applies even when
            // no clip or sound plays.
            addBuff(frame, BuffTypeT.DEFEND);
        }
        //力量之泉
        if(skill.id == KeysT.FOUR){
            addBuff(frame, BuffTypeT.DEFEND);
        }
        if(effected) {
            //普通攻击
            if (skill.id == KeysT.SPACE) {
                animationController.animate("woman|boxing", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position, false);
            }
            //下撩腿
            else if (skill.id == KeysT.ONE) {
                animationController.animate("woman|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, false);
            }
            //左摆腿
            else if (skill.id == KeysT.TWO) {
                animationController.animate("woman|roundkick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position, false);
            }
            //拳
            else if (skill.id == KeysT.THREE) {
                animationController.animate("woman|fist", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, false);
            }
            //力量之泉
            else if (skill.id == KeysT.FOUR) {
                // The power clip runs at 0.2 speed, a fifth of the speed of the other skill clips.
                animationController.animate("woman|power", 1, 0.2f, null, 0.2f);
                VGame.game.playSound("audio/wulin/wind.mp3", position, false);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frame) {
        //下撩腿
        if (skill.id == KeysT.ONE) {
            // These are equality tests, so each shot fires only on that single frame value. ONE
            // fires 8 frames after the window's start; TWO and THREE fire 6 frames before its end.
            if(frame == skill.beforeCdStartFrameId + 8){
                shootOne(frame);
            }
        }
        //左摆腿
        if(skill.id == KeysT.TWO){
            if(frame == skill.beforeCdEndFrameId - 6){
                shootTwo(frame);
            }
        }
        //拳
        if(skill.id == KeysT.THREE){
            if(frame == skill.beforeCdEndFrameId - 6){
                fist();
            }
        }
        //力量之泉
        if(skill.id == KeysT.FOUR){
            // FOUR fires twice, at start+15 and start+20, and each call spawns a ring of four
            // bullets.
            if(frame == skill.beforeCdStartFrameId + 15){
             shootFour();
            }else if(frame == skill.beforeCdStartFrameId + 20){
              shootFour();
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skill) {
        // The SPACE strike spawns only when its window ends, not during it.
        if (skill.id == KeysT.SPACE) { //普通攻击
            shoot(frame);
        }
    }

    @Override
    public void onAttackEffect() {
        // Unlike onKickedStart, this hit clip is not gated by effected and plays at normal speed.
        animationController.animate("woman|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        if (effected) {
            animationController.animate("woman|hit", 1, 1.6f, null, 0.2f);
            VGame.game.playSound("audio/wulin/womanhit.mp3", position, false);
        }
    }

    //普通攻击
    public void shoot(int frame) {
        // Damage is the owner's atk plus 10. The bullet starts 6 units above the body and flies
        // along characterDir.
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force=  20;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        // The ball's coordinates are set before this lunge of 150, so the bullet keeps the spot
        // the body had before moving.
        move(characterDir, 150, frame);
    }

    //下撩腿
    public void shootOne(int frame){
        // Here the lunge comes first. The bullet then takes position as read after move, at body
        // height without the +6 offset.
        move(characterDir, 150, frame);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.aliveTime = 4;
        ball.force = 200;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    //左摆腿
    public void shootTwo(int frame) {
        // One bullet goes straight ahead and batchCreateAirBall(1) adds two more at plus and minus
        // 10 degrees, three in all.
        AirBallT ball = createTwoAriBall(position.x, position.y + 6, position.z);
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        batchCreateAirBall(1);
    }

    /**
     * For count n this adds 2n bullets in pairs at ±10, ±20 … ±10n degrees around yaw. A count of
     * 0 or less adds none.
     */
    public void batchCreateAirBall(int count){
        int tempAngle;
        for(int i = 1; i <= count; i++){
            tempAngle = i * 10;
            AirBallT ball = createTwoAriBall(position.x, position.y + 6, position.z);
            FixedMath.changeDir(ball, yaw, tempAngle);
            // FixedMath.tmpDir is shared scratch that the next changeDir overwrites, so each
            // result is copied into its bullet at once.
            ball.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(ball);
            AirBallT ball2 = createTwoAriBall(position.x, position.y + 6, position.z);
            FixedMath.changeDir(ball2, yaw, -tempAngle);
            ball2.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(ball2);
        }
    }
    /**
     * atk is fixed at 10 and does not scale with the owner's atk, unlike shoot.
     */
    private AirBallT createTwoAriBall(float x, float y, float z) {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(x, y, z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.aliveTime = 4;
        ball.force = 120;
        return ball;
    }

    public void fist(){
        Fist ball = Fist.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 20;
        ball.effected = effected;
        ball.aliveTime = 6;
        ball.power = 4;
        ball.speed = 200;
        // The Fist carries buffType DIZZY, with power 4, speed 200 and aliveTime 6.
        ball.buffType = BuffTypeT.DIZZY;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        if (effected) {
            // Only this sound and the death sound pass isMy; the other sounds here pass false.
            VGame.game.playSound("audio/wulin/womanatk.mp3", position, isMy);
            ParticleEffekseer effect = EffekUtilT.get().laser;
            // The laser sits 4 units ahead along characterDir and 4 above the fist's start, which
            // is 10 above the body. tmpV is shared scratch that shootFour also writes.
            tmpV.set(ball.position).add(characterDir.x * 4, 4, characterDir.z * 4);
            effect.transform.setTranslation(tmpV);
            FixedMath.setYaw(effect.transform, yaw);
            effect.play();
        }
    }

    public void shootFour(){
        // Four bullets start 10 units off the body's translation on +z, +x, -z and -x, and each
        // points back toward the center so they converge; for example, the one at +10 z moves
        // along -z. tmpV is read from transform again before each offset, so the offsets do not
        // add up.
        transform.getTranslation(tmpV);
        FixedMath.add(tmpV, 0, 0, 10);
        // x and z come from the transform, but height comes from position.y + 3.
        AirBallNone ball = createAirBallNone(tmpV.x, position.y + 3, tmpV.z);
        ball.dir.set(0, 0 ,-1);
        StageGameT.bullets.add(ball);

        transform.getTranslation(tmpV);
        FixedMath.add(tmpV, 10, 0, 0);
        AirBallNone ball1 = createAirBallNone(tmpV.x, position.y + 3, tmpV.z);
        ball1.dir.set(-1, 0 ,0);
        StageGameT.bullets.add(ball1);

        transform.getTranslation(tmpV);
        FixedMath.add(tmpV, 0, 0, -10);
        AirBallNone ball2 = createAirBallNone(tmpV.x, position.y + 3, tmpV.z);
        ball2.dir.set(0, 0, 1);
        StageGameT.bullets.add(ball2);

        transform.getTranslation(tmpV);
        FixedMath.add(tmpV, -10, 0, 0);
        AirBallNone ball3 = createAirBallNone(tmpV.x, position.y + 3, tmpV.z);
        ball3.dir.set(1, 0, 0);
        StageGameT.bullets.add(ball3);

        if(effected) {
            ParticleEffekseer effect = EffekUtilT.get().aroundin;
            effect.transform.setTranslation(position);
            effect.play();
        }
    }

    /**
     * Every ring bullet has atk 15, force 60, aliveTime 10 and the DIZZY buff.
     */
    private AirBallNone createAirBallNone(float x, float y, float z){
        AirBallNone ball = AirBallNone.obtain();
        ball.owner = this;
        ball.setPosition(x, y, z);
        ball.camp = camp;
        ball.atk = 15;
        ball.effected = effected;
        ball.force = 60;
        ball.aliveTime = 10;
        ball.buffType = BuffTypeT.DIZZY;
        return ball;
    }

    @Override
    public void onDead() {
        if (effected) {
            // setAnimation switches to the die clip without the 0.2 blend used elsewhere. When
            // effected is false, the body is only hidden.
            animationController.setAnimation("woman|die", 1, 1f, null);
            VGame.game.playSound("audio/womandeath.mp3", position, isMy);
        } else {
            visible = false;
        }
    }
}
