/*
 * Defines a fighter with six KeysT skills registered at construction; GameBlockT then calls
 * skillBeforeStart, skillBeforeCding and skillBeforeEnd to play clips and to push pooled bullets
 * into the shared StageGameT.bullets list. Its TWO skill fires a four-way burst at once, and THREE
 * is a lunge, then hits on frames that are multiples of six, then a finishing blow. FOUR plays a
 * meteor effect and then spawns FireRain bullets every sixth frame. render starts a looping
 * locomotion clip only when the body is not already walking, attacking or busy with an action. The
 * effected flag gates the clips and sounds of idle, skills, the combo finish and death, while
 * bullets and buffs are created regardless.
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
import com.zalvovan.viewt.models.bullet.FireRain;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VGame;

public class YellowGirl extends GameBlockT {

    /**
     * init runs inside the constructor, so the skill list exists before the first callback.
     */
    public YellowGirl(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    @Override
    public void onModelFinish() {
        // Keeps x and z but fixes the height at 1 once the model is ready.
        setPosition(position.x, 1f, position.z);
    }

    public void init() {
        attackRound = 2;
        // status becomes idle here even when effected is false and no idle clip plays.
        onIdle();
        initSkill();
    }

    /**
     * Callbacks match on id alone. THREE has the longest beforeCd, 36, and the frame tests in
     * skillBeforeCding are offsets from that window's start or end ids.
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
        //右摆腿
        SkillZ third = SkillZ.obtain();
        third.id = KeysT.TWO;
        third.cd = 80;
        third.beforeCd = 22; //后摇
        skills.add(third);
        //上掀腿
        SkillZ forth = SkillZ.obtain();
        forth.id = KeysT.THREE;
        forth.cd = 120;
        forth.beforeCd = 36;
        skills.add(forth);
        //唤雨能力
        SkillZ sixth = SkillZ.obtain();
        sixth.id = KeysT.FOUR;
        sixth.cd = 180;
        sixth.beforeCd = 30; //后摇
        skills.add(sixth);
        //气甲
        SkillZ spell = SkillZ.obtain();
        // SPEED_UP has no case in this class's callbacks, so it triggers no clip or bullet here.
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
            // While DIZZY is positive, the dizzy loop starts once, and the return keeps locomotion
            // from overriding it.
            if(buffs[BuffTypeT.DIZZY] > 0){ //晕厥
                if(status == dizzy || animationController.inAction) return;
                animationController.animate("yellowgirl|dizzy", -1, 1f, null, 0.2f);
                status = dizzy;
                return;
            }
            // Any angle below 0 or above 120 leaves the current clip and status as they are.
            if (angle < 0 || angle > 120) { //角度不够
                return;
            }
            // A walk status means a locomotion loop already runs, so a new one starts only after
            // status changes to something else, such as idle or dizzy.
            if (status == walk || status == attack || animationController.inAction) { //移动 死亡
                return;
            }
            // Clip priority is swim, then hurt under SPEED_SLOW, then run under SPEED_UP, then
            // walk.
            if (inWater) {
                animationController.animate("yellowgirl|swim", -1, 1f, swimListener, 0.2f);
            } else {
                if(buffs[BuffTypeT.SPEED_SLOW] > 0){ //受击硬直
                    animationController.animate("yellowgirl|hurt", -1, 1f, null, 0.2f);
                }else if(buffs[BuffTypeT.SPEED_UP] > 0){
                    animationController.animate("yellowgirl|run", -1, 1f, null, 0.2f);
                }else{
                    animationController.animate("yellowgirl|walk", -1, 1f, null, 0.2f);
                }
            }
            status = walk;
        }
    }

    @Override
    public void onIdle() {
        if (effected) {
            animationController.animate("yellowgirl|idle", 1, 1f, null, 0.2f);
        }
        // The idle clip needs effected, but status is reset in every case, which re-arms render.
        status = idle;
    }

    @Override
    public void skillBeforeStart(SkillZ skill, int frame) {
        //右摆腿位移
        if(skill.id == KeysT.TWO){
            // TWO adds DEFEND and fires its four-way burst at the skill's start rather than in
            // skillBeforeCding, and both happen even when effected is false.
            addBuff(frame, BuffTypeT.DEFEND);
            shootTwo(); //右摆腿
        }
        if(skill.id == KeysT.THREE){
            // THREE's lunge and opening DIZZY hit happen here; the repeated hits follow in
            // skillBeforeCding.
            comboStart(frame);
        }
        if(effected) {
            //普通攻击
            if (skill.id == KeysT.SPACE) {
                animationController.animate("yellowgirl|boxing", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/boxing.mp3", position, false);
            }
            //下撩腿
            else if (skill.id == KeysT.ONE) {
                animationController.animate("yellowgirl|kick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, false);
            }
            //右摆腿
            else if (skill.id == KeysT.TWO) {
                animationController.animate("yellowgirl|roundkick", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/roundkick.mp3", position, false);
            }
            //上掀腿
            else if (skill.id == KeysT.THREE) {
                animationController.animate("yellowgirl|kick2", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/swoosh.mp3", position, false);
            }
            //唤雨
            else if (skill.id == KeysT.FOUR) {
                animationController.animate("yellowgirl|power", 1, 1f, null, 0.2f);
                VGame.game.playSound("audio/wulin/wind.mp3", position, false);
            }
        }
    }

    @Override
    public void skillBeforeCding(SkillZ skill, int frame) {
        //下撩腿
        if (skill.id == KeysT.ONE) {
            // ONE fires only on the exact frame 6 before the window's end.
            if(frame == skill.beforeCdEndFrameId - 6){
                shootOne(frame);
            }
        }
        //上掀腿
        if(skill.id == KeysT.THREE){
            //6帧一次
            int key = skill.beforeCdEndFrameId - 6;
            //最后一次伤害
            if(frame == key){
                // The finishing blow fires once, on the exact key frame; frames after key do
                // nothing.
                comboEnd();
                //前N次的伤害
            }else if(frame < key){
                // The modulo uses the absolute frame number rather than an offset from the start,
                // so the hit count depends on where the window begins. For example, with key 130,
                // frames 120 and 126 each add a comboIng bullet if they reach this method.
                if(frame % 6 == 0) {
                    comboIng();
                }
            }
        }
        //唤雨
        if(skill.id == KeysT.FOUR){
            // Nothing happens before key. At key the meteor effect plays at height 4 above the
            // body's x and z. After key, each frame that is a multiple of 6 adds one FireRain; for
            // example, key 110 gives FireRain on frames 114, 120 and 126.
            int key = skill.beforeCdStartFrameId + 10;
            //主动炸
            if(frame == key){
                if(effected) {
                    ParticleEffekseer effect = EffekUtilT.get().magicMeteo;
                    effect.transform.setTranslation(position.x, 4, position.z);
                    effect.play();
                }
                //6帧一次
            }else if(frame > key){
                if(frame % 6 == 0) {
                    shootFour();
                }
            }
        }
    }

    @Override
    public void skillBeforeEnd(int frame, SkillZ skill) {
        // The SPACE strike fires only when its window ends.
        if (skill.id == KeysT.SPACE) {
            shoot(frame);
        }
    }

    @Override
    public void onAttackEffect() {
        // This hit clip is not gated by effected, unlike onKickedStart.
        animationController.animate("yellowgirl|hit", 1, 1f, null, 0.2f);
    }

    @Override
    public void onKickedStart() {
        if (effected) {
            animationController.animate("yellowgirl|hit", 1, 1.6f, null, 0.2f);
            VGame.game.playSound("audio/wulin/womanhit.mp3", position, false);
        }
    }

    public void shoot(int frame) {
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        // Damage scales with the owner's atk. The bullet's coordinates are set before the 150
        // lunge, so it starts from the body's old spot.
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force =  20;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        move(characterDir, 150, frame);
    }
    //下撩腿
    public void shootOne(int frame){
        // A short lunge of 50 comes first. Then three bullets start 6 above the moved position:
        // one straight ahead and two at plus and minus 10 degrees.
        move(characterDir, 50, frame);
        AirBallT ball = createTwoAriBall(position.x, position.y + 6, position.z);
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        batchCreateAirBall(1);
    }

    /**
     * Count n adds n pairs at ±10 through ±10n degrees around yaw, 2n bullets in all; count 0 or
     * less adds none.
     */
    public void batchCreateAirBall(int count){
        int tempAngle;
        for(int i = 1; i <= count; i++){
            tempAngle = i * 10;
            AirBallT ball = createTwoAriBall(position.x, position.y + 6, position.z);
            FixedMath.changeDir(ball, yaw, tempAngle);
            // FixedMath.tmpDir is overwritten by the next changeDir, so it is copied into each
            // bullet right away.
            ball.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(ball);
            AirBallT ball2 = createTwoAriBall(position.x, position.y + 6, position.z);
            FixedMath.changeDir(ball2, yaw, -tempAngle);
            ball2.dir.set(FixedMath.tmpDir);
            StageGameT.bullets.add(ball2);
        }
    }
    /**
     * atk is fixed at 10, and aliveTime keeps whatever value the pooled object has.
     */
    private AirBallT createTwoAriBall(float x, float y, float z){
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(x, y, z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.force = 120;
        return ball;
    }
    //右摆腿
    public void shootTwo(){
        // All four bullets share one start point, read once from transform into tmpV, and fly
        // outward along +z, +x, -z and -x. Height comes from position.y + 3.
        transform.getTranslation(tmpV);
        AirBallT ball1 = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        ball1.dir.set(0, 0 ,1);
        StageGameT.bullets.add(ball1);

        AirBallT ball2 = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        ball2.dir.set(1, 0 ,0);
        StageGameT.bullets.add(ball2);

        AirBallT ball3 = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        ball3.dir.set(0, 0, -1);
        StageGameT.bullets.add(ball3);

        AirBallT ball4 = createAirBall(tmpV.x, position.y + 3, tmpV.z);
        ball4.dir.set(-1, 0, 0);
        StageGameT.bullets.add(ball4);
    }

    private AirBallT createAirBall(float x, float y, float z){
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(x, y, z);
        ball.camp = camp;
        // Damage is the owner's atk plus 10, so this burst scales while the ONE bullets do not.
        ball.atk = atk + 10;
        ball.effected = effected;
        ball.force = 120;
        return ball;
    }

    public void comboStart(int frame){
        // The lunge of 280 happens before the bullet is placed, so the bullet starts at the body's
        // new spot. It has atk 5 and the DIZZY buff.
        move(characterDir, 280, frame);
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 5;
        ball.effected = effected;
        ball.buffType = BuffTypeT.DIZZY;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void comboIng(){
        // Each middle hit has atk 10 with no buff, and force keeps the pooled value.
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.effected = effected;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    public void comboEnd(){
        AirBallT ball = AirBallT.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y + 6, position.z);
        ball.camp = camp;
        ball.atk = 20;
        ball.effected = effected;
        // The finishing hit has force 300 and power 2 and applies SPEED_SLOW, the buff that render
        // maps to the hurt clip.
        ball.force = 300;
        ball.power = 2;
        ball.buffType = BuffTypeT.SPEED_SLOW;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
        if (effected) {
            VGame.game.playSound("audio/wulin/womanatk.mp3", position, isMy);
        }
    }

    public void shootFour(){
        // FireRain starts at the body's own position with no height offset, carries DIZZY, and
        // travels along characterDir at speed 100 for aliveTime 10.
        FireRain ball = FireRain.obtain();
        ball.owner = this;
        ball.setPosition(position.x, position.y, position.z);
        ball.camp = camp;
        ball.atk = 10;
        ball.speed = 100;
        ball.aliveTime = 10;
        ball.effected = effected;
        ball.buffType = BuffTypeT.DIZZY;
        ball.dir.set(characterDir);
        StageGameT.bullets.add(ball);
    }

    @Override
    public void onDead() {
        if (effected) {
            // The die clip replaces the current one without a blend. When effected is false, the
            // body is only hidden.
            animationController.setAnimation("yellowgirl|die", 1, 1f, null);
            VGame.game.playSound("audio/womandeath.mp3", position, isMy);
        } else {
            visible = false;
        }
    }
}
