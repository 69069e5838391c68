/*
 * Defines a swimming unit with a single SPACE skill. init sets type, attack round and a speed of
 * 38. render loops the swim animation once movement starts. skillBeforeEnd releases a lunge attack
 * as an AirBallT into StageGameT.bullets.
 */
package com.zalvovan.viewt.models.army;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.AirBallT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.freefont.FreeBitmapFont;

/**
 * 鲨鱼
 */
public class Shark extends GameBlockT {

    public Shark(Model model, float x, float y, float z) {
        super(model, x, y, z, true);
        init();
    }

    @Override
    public void onModelFinish() {
        // Keeps the model at height -0.5 while keeping x and z.
        setPosition(position.x, -0.5f, position.z);
    }

    public void init() {
        type = 1;
        attackRound = 2;
        speed = 38;
        onIdle();
        initSkill();
    }

    private void initSkill() {
        SkillZ skill;
        skill = SkillZ.obtain();
        skill.id = KeysT.SPACE;
        skill.level = 1;
        skill.cd = 30;
        skill.beforeCd = 8;
        skills.add(skill);
    }

    @Override
    public void render(ModelBatch modelBatch, Environment environment, float dt) {
        super.render(modelBatch, environment, dt);
        if (alive) {
            if (angle >= 0 && angle <= 120 && status != walk && status != attack &&
                    !animationController.inAction) {
                // The swim loop plays at speed 0.4 and is used for all movement, with no buff or
                // water variants.
                animationController.animate("Armature|Swim", -1, 0.4f, swimListener, 0.2f);
                status = walk;
            }
        }
    }

    @Override
    public void onIdle() {
        // Only resets status; no idle animation is played.
        status = idle;
    }

    @Override
    public void skillBeforeEnd(int frameId, SkillZ skill) {
        // Shoots for whichever skill ends. That is always SPACE, since it is the only skill
        // registered.
        shoot(frameId);
    }

    /**
     * These empty overrides draw no shapes and no text for this unit.
     */
    @Override
    public void draw(ShapeRenderer sr) {

    }

    @Override
    public void drawText(Batch batch, FreeBitmapFont font) {

    }

    /**
     * Lunges 200 along characterDir, then fires a ball at a fixed height of 1 rather than one
     * relative to position.y.
     */
    public void shoot(int frameId) {
        move(characterDir, 200, frameId);
        AirBallT bullet = AirBallT.obtain();
        bullet.owner = this;
        bullet.setPosition(position.x, 1, position.z);
        bullet.camp = camp;
        bullet.atk = 20;
        bullet.effected = effected;
        bullet.dir.set(characterDir);
        StageGameT.bullets.add(bullet);
    }
}
