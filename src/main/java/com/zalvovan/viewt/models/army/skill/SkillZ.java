/*
 * Tracks one skill's cooldown and wind-up in frame numbers, pooled through a shared libGDX Pool.
 * culcCdEndFrameId stamps the cast frame and derives both end frames, and the three checks compare
 * a later frame against them, so it must run for each cast first.
 */
package com.zalvovan.viewt.models.army.skill;

import com.badlogic.gdx.utils.Pool;

public class SkillZ implements Pool.Poolable {
    private static final SkillPool pool = new SkillPool();
    public int id;
    public int level;
    public boolean isShoot = true;
    public int cd;
    //cd 冷却结束帧
    public int cdEndFrameId;
    //技能前置cd
    public int beforeCd;
    //技能前置cd 开始帧
    public int beforeCdStartFrameId = -1;
    //技能前置cd 结束帧
    public int beforeCdEndFrameId = -1;

    /**
     * 计算技能冷却结束帧 = 技能cd + 当前帧
     *
     * @param frame 当前帧
     */
    public void culcCdEndFrameId(int frame) {
        beforeCdStartFrameId = frame;
        // With cd 30, beforeCd 10 and frame 100, cdEndFrameId becomes 130 and beforeCdEndFrameId
        // 110.
        cdEndFrameId = cd + frame;
        //前摇结束帧 = 开始帧 + 前摇cd
        beforeCdEndFrameId = frame + beforeCd;
    }

    /**
     * 是否可以释放技能，已经cd到当前帧
     *
     * @param currentFrame 当前帧
     */
    public boolean isCdEnd(int currentFrame) {
        // Inclusive, so frame 130 already counts as ready when cdEndFrameId is 130.
        return currentFrame >= cdEndFrameId;
    }

    /**
     * 是否是前摇结束点的那一帧
     */
    public boolean isBeforeCdEndPoint(int currentFrameId) {
        // Exact match, so this is true on only one frame number.
        return currentFrameId == beforeCdEndFrameId;
    }

    /**
     * 是否在前摇中
     */
    public boolean isBeforeCding(int currentFrameId) {
        // There is no lower bound, so frames before the start also count. After reset it is -1, so
        // this is false from frame 0 on.
        return currentFrameId <= beforeCdEndFrameId;
    }

    @Override
    public void reset() {
        // The libGDX Pool calls this on free, so a reused skill starts with these defaults.
        id = 0;
        level = 0;
        isShoot = true;
        cd = 0;
        cdEndFrameId = 0;
        beforeCd = 0;
        beforeCdEndFrameId = -1;
    }

    public void free() {
        pool.free(this);
    }

    public static SkillZ obtain() {
        return pool.obtain();
    }

    public static void free(SkillZ skill){
        pool.free(skill);
    }

    private static class SkillPool extends Pool<SkillZ> {

        @Override
        protected SkillZ newObject() {
            return new SkillZ();
        }
    }
}
