/*
 * Simulates one grid-bound unit in a frame-stepped match: movement, collision, pathing, skills,
 * buffs, knockback, damage, death, experience and its health bar and name. Each frame fixedUpdate
 * reads the hero's input or, for AI units and idle heroes, lets scanx choose an action. It then
 * moves the unit, resolves skills and ticks buffs, with all timing counted in integer frames
 * passed as currentTime. Position is tracked both as a world translation and as a 4-unit grid cell
 * (i, j), and the unit must be listed in exactly one AoiCheckT area that matches that cell.
 * isCollision and onCoordChange keep that membership up to date, and removeFromArea takes the unit
 * out on death. Subclasses supply visuals through the empty hook methods at the end.
 */
package com.zalvovan.viewt.models;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.reward.RewardT;
import com.zalvovan.viewt.models.reward.RewardTypeT;
import com.zalvovan.viewt.stages.BaseTypeT;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.astar.AStar;
import com.zalvovan.viewt.stages.astar.AStarFish;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.astar.MapInfo;
import com.zalvovan.viewt.stages.astar.Node;
import com.zalvovan.viewt.stages.astar.Road;
import com.zalvovan.viewt.stages.base.BaseCameraT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

import var3d.net.center.VGame;
import var3d.net.center.freefont.FreeBitmapFont;

public class GameBlockT extends GameObjectT {
    /**
     * Number of consecutive frames without input after which scanx starts driving a hero as if it
     * were an AI unit.
     */
    public static int NO_ACTION_LIMIT = 40;
    public static final int idle = 1;
    public static final int walk = 2;
    public static final int back = 3;
    public static final int attack = 4;
    public static final int hited = 5;
    public static final int dizzy = 6;

    /**
     * Shared scratch vector for every instance: move fills it, isCollision and onCoordChange may
     * adjust its y, and move then applies it, so it is only valid within a single move call.
     */
    public static final Vector3 nextPostion = new Vector3();
    public int id;
    public int type;
    public int camp;
    /**
     * Counts consecutive blocked moves; move resets it on success and drops the current path after
     * more than 10.
     */
    public int stuck;
    /**
     * Hits received in the current 100-frame window that starts at hitTime; an 8th hit in one
     * window stuns the unit.
     */
    public int hit;
    public int hitTime;
    /**
     * While this is 2 or more, scanx skips its attack check and lowers it by one per scan instead.
     */
    public int hitwall;
    /**
     * Frames in a row with no hero input, compared against NO_ACTION_LIMIT.
     */
    public int noActionCnt;

    public int reviveTimeMax = 100;
    public int reviveTime;
    public boolean canRevive = true;
    public int reviveI, reviveJ;

    /**
     * A value of 0 or more marks a hero; only heroes take direct control, gain experience and
     * gold, and auto-aim shooting skills.
     */
    public int heroIndex = -1;
    public int level = 1;
    public int levelExp = 1;
    public int exp;
    public int gold;

    public int mass;
    public int maxhp = 500, hp = maxhp;
    public int scanRound = 4;
    public int attackRound = 2;
    public int atk;// 攻击加成
    public int speed = 42;
    public boolean checkHitwall = true;

    /**
     * toKey and keyChange are set by actionKeyDown/actionKeyUp, while key is the action that
     * checkSkill consumes each frame.
     */
    public byte toKey = KeysT.NONE;// 攻击动画id
    public byte key = KeysT.NONE;// 攻击动画id
    /**
     * fixedUpdate walks forward only while angle is in 0..120; moveOnPath and speedup set it to 0
     * to start walking along the current yaw.
     */
    public byte toAngle = KeysT.NONE;// 0 ~ 120 = 移动角度
    public byte angle = KeysT.NONE;
    public int kickedCount;
    /**
     * Knockback step size used by getSpeed while kickedCount is positive; onAttack sets it to the
     * bullet force minus mass.
     */
    public int kickSpeed = 100;
    public Vector3 kickedDir = new Vector3();

    /**
     * Y coordinate applied on entering a water cell; leaving water restores orgY.
     */
    public float waterY = -3.4f;
    public byte nextAction = KeysT.NONE;
    public int status;
    public boolean angleChange;
    public boolean keyChange;
    /**
     * When set, bullets and burning still trigger their effects but take no hp.
     */
    public boolean isGod;

    public boolean visible = true;
    public boolean isMy;
    /**
     * Refreshed every fixedUpdate; gates particles, sounds and camera following so a simulation
     * pass can run without them.
     */
    public boolean effected = true;
    public String name = "";
    /**
     * Forward direction, re-derived from the transform by FixedMath.rot before it is used for
     * walking.
     */
    public Vector3 characterDir = new Vector3(0, 0, 1);
    public Vector3 walkDir = new Vector3();
    /**
     * Index 5 is the sprint skill checked by speedup; canUseSkill(int, int) maps an action id to
     * an index in this array.
     */
    public Array<SkillZ> skills = new Array<SkillZ>(6);
    /**
     * Each slot, indexed by a BuffTypeT constant, holds the frame at which that buff expires; 0
     * means the buff is inactive.
     */
    public int[] buffs = new int[5];
    public Road path;


    public GameBlockT(Model model, float x, float y, float z) {
        super(model, x, y, z);
    }

    public GameBlockT(Model model, float x, float y, float z, boolean hasAnimation) {
        super(model, x, y, z, hasAnimation);
    }

    public GameBlockT(Model model, float x, float y, float z, boolean hasAnimation, String... excludeNodeIds) {
        super(model, x, y, z, hasAnimation, excludeNodeIds);
    }

    public GameBlockT(Model model, String childId, float x, float y, float z) {
        super(model, childId, x, y, z);
    }

    /**
     * True while any skill is still in its pre-cast phase; walking, scanning and new skills are
     * held back during that time.
     */
    public boolean isBeforeSkillCding(int currentTime) {
        for (int i = skills.size - 1; i >= 0; i--) {
            SkillZ sz = skills.get(i);
            if (sz.isBeforeCding(currentTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes a pending pre-cast first and returns. Otherwise it starts the skill whose id equals
     * key if that skill's cooldown is over. key is cleared once a matching skill is found, even if
     * it is still cooling down, so a press is never queued.
     */
    public void checkSkill(int currentTime) {
        if (inWater) {
            return;
        }
        for (int i = skills.size - 1; i >= 0; i--) {
            SkillZ skill = skills.get(i);
            if (skill.isBeforeCding(currentTime)) {
                if (skill.isBeforeCdEndPoint(currentTime)) {
                    skillBeforeEnd(currentTime, skill);
                    onIdle();
                } else {
                    skillBeforeCding(skill, currentTime);
                }
                return;
            }
        }

        for (int i = skills.size - 1; i >= 0; i--) {
            SkillZ skill = skills.get(i);
            if (skill.id == key) {
                if (skill.isCdEnd(currentTime)) {
                    // Shooting skills on heroes turn toward the nearest target found within
                    // attackRound before firing, and characterDir is refreshed from the new yaw.
                    if (skill.isShoot && heroIndex >= 0) {
                        GameBlockT gbt = AoiCheckT.findAround(this, this.i, j, 1, attackRound, true);
                        if (gbt != null) {
                            justSetYaw(FixedMath.toInt(gbt.getX()) - FixedMath.toInt(getX()), FixedMath.toInt(gbt.getZ()) - FixedMath.toInt(getZ()));
                            FixedMath.rot(characterDir, transform);
                        }
                    }
                    skill.culcCdEndFrameId(currentTime);
                    skillBeforeStart(skill, currentTime);
                    status = attack;
                }
                key = KeysT.NONE;
                return;
            }
        }
    }

    /**
     * AI skill pick: scans from the last skill down, so higher indexes win, and returns the first
     * skill that is unlocked and off cooldown, excluding the sprint skill, or KeysT.NONE.
     */
    public int canUseSkill(int currentTime) {
        if (inWater) {
            return KeysT.NONE;
        }
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return KeysT.NONE;
        }
        if (isBeforeSkillCding(currentTime)) {
            return KeysT.NONE;
        }
        for (int i = skills.size - 1; i >= 0; i--) {
            SkillZ skill = skills.get(i);
            if (skill.id != KeysT.SPEED_UP && skill.level > 0 && skill.isCdEnd(currentTime)) {
                return skill.id;
            }
        }
        return KeysT.NONE;
    }

    /**
     * Validates a player skill press; the index is (-action_id) % 100, so for example an id of
     * -102 selects skills.get(2).
     */
    public boolean canUseSkill(int currentTime, int action_id) {
        if (inWater) {
            return false;
        }
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return false;
        }
        if (action_id == KeysT.SPEED_UP && buffs[BuffTypeT.SPEED_SLOW] > 0) {
            return false;
        }
        int index = -action_id % 100;
        if (index >= skills.size) {
            return false;
        }
        SkillZ skill = skills.get(index);
        if (skill.level == 0) {
            return false;
        }
        if (!skill.isCdEnd(currentTime)) {
            return false;
        }
        return !isBeforeSkillCding(currentTime);
    }

    public void idle() {
        key = KeysT.NONE;
        toKey = KeysT.NONE;
        angle = KeysT.NONE;
        toAngle = KeysT.NONE;
        // Calls the onIdle hook only on a change of state, so an already idle unit doesn't restart
        // its idle handling every scan.
        if (status != idle) {
            onIdle();
        }
    }

    public void deathState() {
        key = KeysT.NONE;
        toKey = KeysT.NONE;
        angle = KeysT.NONE;
        toAngle = KeysT.NONE;
    }

    /**
     * The first argument becomes the end node's y and the second its x, matching the start node
     * built as (j, i); callers pass a target's (i, j). type 0 uses AStar and type 1 uses
     * AStarFish, and other types never get a path.
     */
    public void findLoad(int toj, int toi) {
        if (type == 0) {
            findLoad(StageGameT.mapInfo, j, i, toi, toj);
        } else if (type == 1) {
            findLoadByFish(StageGameT.mapInfo, j, i, toi, toj);
        }
    }

    public void findLoad(MapInfo mi, int fromx, int fromy, int tox, int toy) {
        // Asking for a route to the current cell leaves path unchanged.
        if (fromx == tox && fromy == toy) {
            return;
        }
        mi.start = Node.obtain(fromx, fromy);
        mi.end = Node.obtain(tox, toy);
        path = AStar.get().start(mi);
    }

    public void findLoadByFish(MapInfo mi, int fromx, int fromy, int tox, int toy) {
        if (fromx == tox && fromy == toy) {
            return;
        }
        mi.start = Node.obtain(fromx, fromy);
        mi.end = Node.obtain(tox, toy);
        path = AStarFish.get().start(mi);
    }

    public void touchPadKeyUp() {
        if (!alive) {
            return;
        }
        toAngle = KeysT.STOP;
        angleChange = true;
    }

    /**
     * Maps the world position to a 4-unit cell, so x 13.7 and z 6.2 fall in cell (3, 1). The move
     * is blocked when the cell is outside the map, full, has mid above 49, or, for type 1, is not
     * water. A legal move into a new cell updates i/j and area membership here, before move has
     * set the new position.
     */
    public boolean isCollision(Vector3 position, int currentTime) {
        int x = (int) position.x;
        int z = (int) position.z;
        if (x < 0 || z < 0) {
            return true;
        }
        int rx = x / 4;
        int rz = z / 4;
        if (rx >= Config.newX || rz >= Config.newZ) {
            return true;
        }
        AreaT arealist = AoiCheckT.getArea(rx, rz);
        if (arealist.isFull()) {
            return true;
        }
        boolean is = false;
        if (arealist.mid > 49) {
            is = true;
        }
        if (type == 1) {// 鱼只能在水中移动
            if (arealist.mid != BaseTypeT.Water) {
                is = true;
            }
        }
        if (is) {
            return true;
        }
        // update
        if (this.i != rx || j != rz) {
            onCoordChange(this.i, j, rx, rz, currentTime);
            this.i = rx;
            j = rz;
        }
        return false;
    }

    public void revive() {
        alive = true;
        visible = true;
        hp = maxhp;
        angle = KeysT.NONE;
        inWater = false;
        kickedCount = 0;
        deadCount = 0;
        hit = 0;
        hitTime = 0;
        // Marking the old path done makes the AI plan a new route from the spawn point.
        if (path != null) {
            path.done();
        }
        clearBuff();
        if (isMy && effected) {
            VGame.game.playSound("audio/7.ogg", position, true);
            follow(BaseCameraT.get());
        }
    }

    public void clearBuff() {
        for (int k = 0; k < buffs.length; k++) {
            if (buffs[k] > 0) {
                buffs[k] = 0;
            }
        }
    }

    /**
     * Per-frame step. Knockback replaces normal walking and skills until kickedCount runs out, and
     * a stun blocks both. Buffs, the fog check and the AI scan run every frame in every case.
     */
    public void fixedUpdate(int currentTime, byte action, boolean effected) {
        transform.getTranslation(position);
        this.effected = effected;
        if (heroIndex >= 0) {// 主角
            onControl(currentTime, action);
            /*
             * 无操作限制
             */
            if (action == KeysT.NONE) {
                noActionCnt++;
            } else {
                noActionCnt = 0;
            }
        }
        // A hit sets kickedCount to 20, so the unit slides during counts 20 to 13 (8 frames),
        // onKickedStart fires at 18, and counts 12 to 1 are recovery with no walking or skills.
        // After that the path is dropped and the unit enters the hited status.
        if (kickedCount > 0) {
            if (kickedCount > 12) {// 12以上仍在击退位移
                if (kickedCount == 18) {
                    onKickedStart();
                }
                move(kickedDir, getSpeed(), currentTime);
                if (effected) {
                    // A smoke puff every other frame, only for strong knockbacks on land; for
                    // example force 150 against mass 30 gives speed 120.
                    if (kickSpeed > 100 && !inWater) {
                        if ((kickedCount & 1) == 0) {
                            ParticleEffekseer ee = EffekUtilT.get().oneSmoke;
                            ee.transform.setTranslation(position.x, position.y + 1, position.z);
                            ee.play();
                        }
                    }
                }
            }
            kickedCount--;
            if (kickedCount < 1) {
                if (path != null) {
                    path.done();
                }
                status = hited;
            }
        } else {
            if (buffs[BuffTypeT.DIZZY] == 0) {
                FixedMath.rot(characterDir, transform);
                if (angle >= 0 && angle <= 120) {
                    if (!isBeforeSkillCding(currentTime)) {
                        move(characterDir, getSpeed(), currentTime);
                    }
                }
                checkSkill(currentTime);
            }
        }
        checkBuff(currentTime);
        checkInFog(currentTime);
        scanx(currentTime);
    }


    private void checkInFog(int currentTime) {
        // Re-applies a 50-frame burn every 50 frames while the cell is fog. When called once per
        // frame from 100, the burn expires at 150 and ticks at 110–140, which is 4 ticks × 5 hp =
        // 20 hp per 50 frames.
        if (currentTime % 50 == 0) {
            if (AoiCheckT.getArea(i, j).isFog) {
                addBuff(currentTime, BuffTypeT.BURNING);
            }
        }
    }

    public void onControl(int currentTime, byte action) {
        if (action == KeysT.NONE) {
            return;
        }
        // Values 0 through KeysT.STOP steer the unit: below STOP they turn it, STOP itself ends
        // walking. Any direction input also clears a pending key.
        if (action >= 0 && action <= KeysT.STOP) {
            angle = action;
            if (action < KeysT.STOP) {
                setYaw(angle);
            } else if (status == walk) {
                onIdle();
            }
            key = KeysT.NONE;
        }
        // Values from SPEED_UP through FIRE_STOP are skill keys; checkSkill picks them up later in
        // the same frame.
        if (action >= KeysT.SPEED_UP && action <= KeysT.FIRE_STOP) {
            key = action;
            keyChange(currentTime, action);
        }
    }

    public void keyChange(int currentTime, byte action) {
        if (action == KeysT.SPEED_UP) {
            speedup(currentTime);
            if (path != null) {
                path.done();
            }
        }
    }

    public boolean speedup(int currentTime) {
        // Sprint needs land, no slow, a sixth skill and that skill off cooldown. It sets angle to
        // 0 so the unit runs along its current yaw for the 20-frame buff.
        if (!inWater && buffs[BuffTypeT.SPEED_SLOW] <= 0 && skills.size > 5 && skills.get(5).isCdEnd(currentTime)) {
            angle = 0;
            key = KeysT.SPEED_UP;
            addBuff(currentTime, BuffTypeT.SPEED_UP, 20);
            VGame.game.playSound("audio/wulin/swoosh.mp3", position, false);
            return true;
        }
        return false;
    }

    public void move(Vector3 dir, int speed, int currentTime) {
        move(dir.x, dir.y, dir.z, speed, currentTime);
    }

    /**
     * The step is direction × speed in fixed-point math with y dropped. isCollision may adjust
     * nextPostion.y through onCoordChange before setPosition applies it.
     */
    public void move(float x, float y, float z, int speed, int currentTime) {
        walkDir.set(x, 0, z);
        FixedMath.scl(walkDir, speed);
        transform.getTranslation(nextPostion);
        FixedMath.add(nextPostion, walkDir);
        // 移动
        if (!isCollision(nextPostion, currentTime)) {// 碰撞测试
            setPosition(nextPostion);
            stuck = 0;
        } else {
            stuck++;
            if (stuck > 10) {// 走10 步 还是钻墙 就重新寻路
                stuck = 0;
                if (path != null) {
                    path.done();
                }
            }
        }
        // The camera is not pulled back while the player drags the view or uses the minimap.
        if (effected && isMy && !StageGameT.touchDraggeding && !StageGameT.touchMinimap) {
            follow(BaseCameraT.get());
        }
    }

    /**
     * Moves the unit between area lists. When the area type changes, it adjusts height for water
     * or for the floor difference: going from floor 1 to floor 3 raises y by 2. It also collects
     * any live reward in the new cell.
     */
    public void onCoordChange(int oldRx, int oldRz, int rx, int rz, int currentTime) {
        AreaT old_list = AoiCheckT.getArea(oldRx, oldRz);
        if (!old_list.remove(this)) {
            System.out.println(mid + " not remove = " + oldRx + " - " + oldRz);
            Thread.dumpStack();
        }
        AreaT now_list = AoiCheckT.getArea(rx, rz);
        if (now_list == null) {
            System.out.println(rx + " - " + rz + " not exit list");
        }
        now_list.add(this);
        if (old_list.mid != now_list.mid) {
            if (now_list.mid == BaseTypeT.Water) {// 下水
                inWater = true;
                nextPostion.y = waterY;
                onDropToWater();
                status = hited;
            } else if (old_list.mid == BaseTypeT.Water) { // 出水
                inWater = false;
                nextPostion.y = orgY;
                status = hited;
            }
            // Applies after both the water-entry and water-exit branches, so leaving water onto a
            // higher floor adds the floor difference on top of orgY.
            if (!inWater) {
                int hi = now_list.floor - old_list.floor;
                if (hi != 0) {
                    nextPostion.y = getY() + hi;
                }
            }
            floor = now_list.floor;
        }
        // 地图奖励
        if (now_list.reward != null) {
            RewardT rst = now_list.reward;
            if (rst.alive) {
                // The reward is only used up when onPickedReward accepts it; types it rejects stay
                // available.
                if (onPickedReward(rst)) {
                    rst.alive = false;
                    if (effected) {
                        VGame.game.playSound("audio/0.ogg", position, isMy);
                    }
                }
            }
        }
    }

    public void onDropToWater() {
        if (effected) {
            ParticleEffekseer ee = EffekUtilT.get().dropwater;
            ee.transform.setTranslation(nextPostion.x, 0.2f, nextPostion.z);
            ee.play();
            VGame.game.playSound("audio/water/dropwater.mp3", nextPostion, isMy);
        }
    }

    public void setY(float y) {
        setPosition(position.x, y, position.z);
    }

    public boolean onPickedReward(RewardT rst) {
        // Heals 1000, capped at maxhp: 200/500 becomes 500.
        if (rst.type == RewardTypeT.hp) {// 回血奖励
            hp += 1000;
            if (hp > maxhp) {
                hp = maxhp;
            }
            return true;
        }
        return false;
    }

    /**
     * Knockback speed wins, then water or slow (16), then sprint (80), then the base speed (42 by
     * default).
     */
    private int getSpeed() {
        if (kickedCount > 0) {
            return kickSpeed;
        }
        if (inWater || buffs[BuffTypeT.SPEED_SLOW] > 0) {
            return 16;
        }
        if (buffs[BuffTypeT.SPEED_UP] > 0) {
            return 80;
        }
        return speed;
    }

    public void actionKeyDown(int currentTime, byte action_id) {
        if (!alive) {
            return;
        }
        if (!canUseSkill(currentTime, action_id)) {
            return;
        }
        toKey = action_id;
        keyChange = true;
    }

    public void actionKeyUp(int currentTime, byte action_id) {
        if (!alive) {
            return;
        }
        // Once FIRE_STOP is pending, a key release no longer overwrites it.
        if (toKey != KeysT.FIRE_STOP) {
            toKey = action_id;
            keyChange = true;
        }
    }

    /**
     * Clears every buff whose expiry frame has been reached. The end of a slow resets status to
     * idle, and the end of a sprint stops walking. A burn that is still active deals damage on
     * frames divisible by 10.
     */
    public void checkBuff(int currentTime) {
        for (int j = 0; j < buffs.length; j++) {
            if (buffs[j] > 0) {
                if (currentTime >= buffs[j]) {
                    buffs[j] = 0;
                    if (j == BuffTypeT.SPEED_SLOW) {
                        status = idle;
                    }
                    if (j == BuffTypeT.SPEED_UP) {//加速结束
                        angle = KeysT.NONE;
                        if (status == walk) {
                            onIdle();
                        }
                    }
                } else {
                    if (j == BuffTypeT.BURNING && currentTime % 10 == 0) {
                        onBurning();
                    }
                }
            }
        }
    }

    public void addBuff(int currentTime, int buff) {
        addBuff(currentTime, buff, 0);
    }


    /**
     * A positive delay is used as the duration; otherwise DEFEND lasts 20 frames, SPEED_SLOW 80
     * and all others 50. Negative buff ids are ignored, which lets bullets carry no buff.
     * Re-adding a buff replaces the expiry rather than extending it.
     */
    public void addBuff(int currentTime, int buff, int delay) {
        if (buff < 0) {
            return;
        }
        if (delay > 0) {
            buffs[buff] = currentTime + delay;
        } else if (buff == BuffTypeT.DEFEND) {
            buffs[buff] = currentTime + 20;
        } else if (buff == BuffTypeT.SPEED_SLOW) {
            buffs[buff] = currentTime + 80;
        } else {
            buffs[buff] = currentTime + 50;
        }
        if (effected && buff == BuffTypeT.DEFEND) {
            ParticleEffekseer ee = EffekUtilT.get().god;
            ee.transform.setTranslation(position.x, position.y + 6, position.z);
            ee.play();
        }
    }

    public void scanx(int currentTime) {//扫描
        // Heroes only reach the AI below after NO_ACTION_LIMIT idle frames. Every unit scans only
        // on frames divisible by 5, so orders persist for 5 frames.
        if (heroIndex >= 0 && noActionCnt < NO_ACTION_LIMIT) {
            return;
        }
        if (buffs[BuffTypeT.DIZZY] > 0) {
            return;
        }
        if (currentTime % 5 != 0) {
            return;
        }
        if (isBeforeSkillCding(currentTime)) {
            return;
        }
        // Priority order: attack a target within attackRound, keep sprinting, follow the current
        // path, sprint toward a target between attackRound+1 and scanRound, then idle and look for
        // a new target.
        if (hitwall < 2) {
            int skillId = canUseSkill(currentTime);
            if (skillId != KeysT.NONE) {
                GameBlockT gbt = AoiCheckT.findAround(this, i, j, 1, attackRound, true);
                if (gbt != null) {
                    onAction(FixedMath.toInt(gbt.getX()) - FixedMath.toInt(getX()), FixedMath.toInt(gbt.getZ()) - FixedMath.toInt(getZ()), skillId);
                    return;
                } else {
                    key = KeysT.NONE;
                }
            }
        } else {
            hitwall--;
        }

        if (buffs[BuffTypeT.SPEED_UP] > 0) {// 加速中
            return;
        }
        if (path != null && !path.isDone()) {
            key = KeysT.NONE;
            moveOnPath(path);
            return;
        }
        if (scanRound > attackRound) {
            GameBlockT gbt = AoiCheckT.findAround(this, i, j, attackRound + 1, scanRound, false);
            if (gbt != null && speedup(currentTime)) {
                setYaw(FixedMath.calYaw(i, j, gbt.i, gbt.j));
                return;
            }
        }
        idle();
        // Type 0 units only start hunting after frame 101; type 1 units hunt from the first scan.
        if (type == 0 && currentTime > 101) {
            autoFindEachOther(currentTime);
        }
        if (type == 1) {
            autoFindHuman(currentTime);
        }
    }


    /**
     * Faces the given x/z offset and queues the skill, which checkSkill starts in the next
     * fixedUpdate; clearing angle stops walking during the cast.
     */
    public void onAction(int iddx, int iddz, int key_id) {
        angle = KeysT.NONE;
        justSetYaw(iddx, iddz);//角度传过来
        key = (byte) key_id;
    }

    /**
     * In fog the unit heads for the map centre, sprinting if possible. Otherwise it picks the
     * nearest living enemy of type 0 on land, and stops the search at the first one under 5 cells
     * away. It sprints straight at targets more than 3 cells away when sprint is ready, and uses a
     * path otherwise.
     */
    private void autoFindEachOther(int currentTime) {
        if (path != null && !path.isDone()) {
            return;
        }
        if (buffs[BuffTypeT.SPEED_UP] > 0) {// 加速中
            return;
        }
        int dist = 0;
        GameObjectT gct = null;
        AreaT arealist = AoiCheckT.getArea(i, j);
        if (arealist.isFog) {
            if (speedup(currentTime)) {
                setYaw(FixedMath.calYaw(i, j, StageGameT.center.x, StageGameT.center.y));
            } else {
                findLoad(StageGameT.center.x, StageGameT.center.y);
            }
            return;
        }

        Array<GameBlockT> units = StageGameT.units;
        for (int t = 0; t < units.size; t++) {
            GameBlockT gbt = units.get(t);
            if (!gbt.alive) {
                continue;
            }
            if (gbt.inWater) {
                continue;
            }
            if (gbt.type != 0) {
                continue;
            }
            if (gbt.camp == camp) {
                continue;
            }
            int ddd = FixedMath.calcH(i, j, gbt.i, gbt.j);
            if (ddd < 5) {
                dist = ddd;
                gct = units.get(t);
                break;
            } else {
                // dist 0 doubles as "nothing chosen yet"; an enemy at distance 0 is already taken
                // by the < 5 branch.
                if (dist == 0) {
                    dist = ddd;
                    gct = units.get(t);
                } else {
                    if (ddd < dist) {
                        dist = ddd;
                        gct = units.get(t);
                    }
                }
            }
        }
        if (gct != null) {
            if (dist > 3 && speedup(currentTime)) {
                justSetYaw(FixedMath.toInt(gct.getX()) - FixedMath.toInt(getX()), FixedMath.toInt(gct.getZ()) - FixedMath.toInt(getZ()));
            } else {
                findLoad(gct.i, gct.j);
            }
        } else {
            if (inWater) {
                findLoad(StageGameT.center.x, StageGameT.center.y);
            }
        }
    }

    /**
     * Hunts type 0 units that are in water, taking the first one under 6 cells away or else the
     * nearest. It runs on frames divisible by 40, but even ids skip multiples of 80, so they
     * search at 40, 120, 200… while odd ids search every 40 frames.
     */
    public void autoFindHuman(int currentTime) {
        if (path != null && !path.isDone()) {
            return;
        }
        if (currentTime % 40 != 0) {
            return;
        }
        if (((id & 1) == 0) && currentTime % 80 == 0) {
            return;
        }
        int dist = 0;
        GameObjectT gct = null;
        Array<GameBlockT> units = StageGameT.units;
        for (int t = 0; t < units.size; t++) {
            GameBlockT gbt = units.get(t);
            if (!gbt.alive) {
                continue;
            }
            if (!gbt.inWater) {
                continue;
            }
            if (gbt.type != 0) {
                continue;
            }
            int ddd = FixedMath.calcH(i, j, gbt.i, gbt.j);
            if (ddd < 6) {
                dist = ddd;
                gct = units.get(t);
                break;
            } else {
                if (dist == 0) {
                    dist = ddd;
                    gct = units.get(t);
                } else {
                    if (ddd < dist) {
                        dist = ddd;
                        gct = units.get(t);
                    }
                }
            }
        }
        if (gct != null) {
            findLoad(gct.i, gct.j);
        }
    }

    /**
     * Coord y is the row compared with i and Coord x the column compared with j. Reaching a
     * waypoint advances the road without moving that scan; otherwise the unit faces the waypoint
     * and walks until the next scan.
     */
    public void moveOnPath(Road road) {
        if (road.isDone()) {
            angle = KeysT.NONE;
            key = KeysT.NONE;
            return;
        }
        Coord dest = road.peek();
        int dist = FixedMath.calcH(i, j, dest.y, dest.x);
        if (dist <= 0) {
            road.next();
            return;
        }
        setYaw(FixedMath.calYaw(i, j, dest.y, dest.x));
        angle = 0;
    }

    public void justSetYaw(int x, int z) {
        // Turns the x/z offset into a yaw with fixed-point atan2, divides it by 3 and normalizes
        // it.
        setYaw(norDegrees(FixedMath.atan2_fp(x, z) / 3));
    }

    public void follow(Camera camera) {
        camera.position.set(position.x + Config.followOffsetX, camera.position.y, position.z + Config.followOffsetZ);
        camera.update();
    }


    public int deadCount;

    /**
     * Called per frame after death; the body is hidden after 81 calls and the counter resets.
     */
    public void onDeading() {
        deadCount++;
        if (deadCount > 80) {
            visible = false;
            deadCount = 0;
        }
    }

    /**
     * hitTime marks the start of a 100-frame window, not the last hit. With hits every 10 frames
     * from frame 10, the 8th hit at frame 80 stuns the unit for 50 frames and starts a new window.
     * A killing blow gives a hero attacker 2 experience and removes the unit from its area before
     * the death hooks run.
     */
    public void onBulletCollision(BaseBulletT b, int currentTime) {
        int atk = b.atk;
        if (currentTime - hitTime > 100) {
            hit = 1;
            hitTime = currentTime;
        } else {
            hit++;
            if (hit > 7) {
                addBuff(currentTime, BuffTypeT.DIZZY);
                hit = 1;
                hitTime = currentTime;
                if (effected) {
                    ParticleEffekseer ee = EffekUtilT.get().smoke;
                    ee.transform.setTranslation(position.x, 6, position.z);
                    ee.play();
                }
            }
        }
        if (!isGod) {
            hp -= atk;
        }
        if (hp > 0) {
            onAttack(b, currentTime);
        } else {
            alive = false;
            if (b.owner != null) {
                if (b.owner.heroIndex >= 0) {
                    b.owner.addExp(2);
                }
                //关于角色朝向 执行死亡动作是 朝向攻击向
                if (type == 2) {
                    setYaw(b.owner.yaw);
                }
            }
            removeFromArea();
            deathState();
            onDead();
            addToRank();//加入到排行榜
        }
    }

    public void onBurning() {
        if (alive) {
            if (!isGod) {
                hp -= 5;
            }
            if (effected) {
                ParticleEffekseer ee = EffekUtilT.get().firelittle;
                ee.transform.setTranslation(position.x, 2, position.z);
                ee.play();
            }
            if (hp <= 0) {
                alive = false;
                removeFromArea();
                deathState();
                onDead();
                addToRank();//加入到排行榜
            }
        }
    }

    public void addToRank() {
        if (type == 0) {
            VGame.game.getStage(StageGameT.class).addToRank(this);
        }
    }

    public void removeFromArea() {
        AreaT old_list = AoiCheckT.getArea(i, j);
        if (!old_list.remove(this)) {
            System.out.println(" error ! list not removeValue !!");
        }
    }

    public void addHp(int atk) {
        hp += atk;
        if (hp > maxhp) {
            hp = maxhp;
        }
    }

    /**
     * Gives the attacker 1 experience, and type 1 bullets also heal the attacker by their damage.
     * The local kickSpeed shadows the field until it is stored. Knockback only happens on land
     * when force exceeds mass, and it replaces the hit effect.
     */
    public void onAttack(BaseBulletT b, int currentTime) {
        if (b.owner != null) {
            b.owner.addExp(1);
            if (b.type == 1) {
                b.owner.addHp(b.atk);
            }
        }
        addBuff(currentTime, b.buffType, b.buffValue);//被攻击效果

        //有力度
        boolean onKicked = false;
        if (!inWater && b.force > 0) {
            int kickSpeed = b.force - mass;
            if (kickSpeed > 0) {
                kickedCount = 20;
                kickedDir.set(b.dir);
                this.kickSpeed = kickSpeed;
                onKicked = true;
            }
        }
        if (effected && !onKicked) {
            onAttackEffect();
            status = hited;
        }
    }

    /**
     * Gold always grows by the amount. Below the maximum level experience accumulates, and each
     * call can raise at most one level at a threshold of levelExp × level: 1, then 2, then 3 with
     * the defaults. At or above skills.size, the experience instead cuts the first non-sprint
     * cooldown by one frame, down to beforeCd + 2.
     */
    public void addExp(int exp) {
        if (heroIndex < 0) {
            return;
        }
        gold += exp;
        if (isMy && effected) {
            StageGameT sgt = VGame.game.getStage(StageGameT.class);
            sgt.refreshGold();
        }
        if (level >= skills.size) {
            for (int t = 0; t < skills.size; t++) {
                SkillZ sz = skills.get(t);
                if (sz.id != KeysT.SPEED_UP && sz.cd > sz.beforeCd + 2) {
                    sz.cd--;
                    return;
                }
            }
            return;
        }
        this.exp += exp;
        if (this.exp >= levelExp * level) {
            this.exp -= levelExp * level;
            level++;
            onLevelup();
        }
    }

    /**
     * Unlocks the first skill still at level 0, so skills become available in array order.
     */
    public void onLevelup() {
        for (int i = 0; i < skills.size; i++) {
            SkillZ sz = skills.get(i);
            if (sz.level == 0) {
                sz.level = 1;
                if (isMy) {
                    VGame.game.getStage(StageGameT.class).onSkillAdd(mid, sz);
                }
                break;
            }
        }
    }

    public void onDead() {
        visible = false;
    }

    public void draw(ShapeRenderer renderer) {
        drawProgress(renderer, hp, maxhp);
    }

    /**
     * The bar is 16 wide scaled by hp/max, so 250/500 draws 8; negative hp draws an empty bar. It
     * is green for the viewer's camp and red for others.
     */
    private void drawProgress(ShapeRenderer renderer, float progress, float max) {
        if (camp == StageGameT.myCamp) {
            renderer.setColor(Color.GREEN);
        } else {
            renderer.setColor(Color.RED);
        }
        float drawW = progress / max;
        if (drawW < 0) {
            drawW = 0;
        }
        renderer.rect(v3.x - 6, v3.y + 95, drawW * 16, 2);
    }

    /**
     * Gold for the player's own unit, yellow for allies, white for enemies.
     */
    public void drawText(Batch batch, FreeBitmapFont font) {
        if (isMy) {
            font.setColor(Color.GOLD);
        } else {
            if (camp == StageGameT.myCamp) {
                font.setColor(Color.YELLOW);
            } else {
                font.setColor(Color.WHITE);
            }
        }
        font.draw(batch, name, v3.x - 20, v3.y + 110);
    }


    public void onKickedStart() {

    }

    public void onAttackEffect() {

    }

    /**
     * Each loop of the swim animation plays a splash and a sound when effects are on.
     */
    public final AnimationController.AnimationListener swimListener = new AnimationController.AnimationListener() {
        @Override
        public void onEnd(AnimationController.AnimationDesc animation) {

        }

        @Override
        public void onLoop(AnimationController.AnimationDesc animation) {
            if (effected) {
                ParticleEffekseer ee = EffekUtilT.get().swim;
                ee.transform.setTranslation(position.x, 0.2f, position.z);
                ee.play();

                VGame.game.playSound("audio/water/swim.mp3", position, isMy);
            }
        }
    };


    /**
     * Hook called each frame of a skill's pre-cast phase before its end point.
     */
    public void skillBeforeCding(SkillZ skill, int currentTime) {

    }


    /**
     * Hook called once the pre-cast end point is reached, right before onIdle.
     */
    public void skillBeforeEnd(int currentTime, SkillZ skill) {

    }

    /**
     * Hook called when checkSkill starts a skill, after its cooldown end frame is computed.
     */
    public void skillBeforeStart(SkillZ skill, int currentTime) {

    }

    public void onIdle() {

    }

}
