package com.zalvovan.viewt.models.bullet;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.stages.BaseTypeT;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;

/**
 * bullet 最基本的通用属性
 */
public class BaseBulletT extends ModelInstance implements Pool.Poolable {
    //是否存活
    public boolean alive = true;
    //阵营
    public int camp;
    //攻击力
    public int atk = 4;
    //飞行速度
    public int speed = 100;
    //是否显示
    public boolean visible = true;
    /**
     * Not read in this class; reset sets it to 0.
     */
    public int force;
    //buff类型
    public int buffType = -1;
    //buff数值
    public int buffValue;
    //剩余存活帧数
    public int aliveTime = 3;
    //单次最多命中单位数
    public int hitmax = 1;

    //是否范围命中
    public boolean aoe;

    //命中效果类型
    public int type;

    //可命中次数
    public int power = 1;

    //旋转角度参数
    public int yaw;

    //发射者
    public GameBlockT owner;
    //位置
    public final Vector3 position = new Vector3();
    public float radius = 0.5f;
    public float scale = 1;

    public BaseBulletT(Model model, float x, float y, float z) {
        super(model);
        setPosition(x, y, z);
    }

    public BaseBulletT(Model model, float x, float y, float z, String[] rootNodeIds) {
        super(model, rootNodeIds);
        setPosition(x, y, z);
    }

    public BaseBulletT(Model model, String rootNode, float x, float y, float z) {
        super(model, rootNode);
        setPosition(x, y, z);
    }

    /**
     * Restores the pool defaults; position, yaw, radius and scale keep their last values.
     */
    @Override
    public void reset() {
        alive = true;
        visible = true;
        effected = true;
        camp = 0;
        atk = 4;
        speed = 100;
        aliveTime = 3;
        hitmax = 1;
        force = 0;
        power = 1;
        buffType = -1;
        buffValue = 0;
        aoe = false;
        type = 0;
        owner = null;
        dir.set(0, 0, 0);
    }

    /**
     * Overwritten on every fixedUpdate; subclasses skip sound and effects while it is false.
     */
    public boolean effected = true;

    public void render(ModelBatch modelBatch, Environment environment, float deltaTime) {
        modelBatch.render(this, environment);
    }

    public void setPosition(Vector3 worldPos) {
        setPosition(worldPos.x, worldPos.y, worldPos.z);
    }

    /**
     * Keeps position and the transform translation in step.
     */
    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
        transform.setTranslation(position);
    }

    public void onCollision(int frameId) {
        visible = false;
    }

    public void onThrough() {

    }

    public void free() {
    }

    public static final Vector3 walkDirection = new Vector3();
    public final Vector3 dir = new Vector3();

    /**
     * Moves by dir * speed, checks the grid cell, then counts aliveTime down. With the default of
     * 3, the third update still checks for hits before the bullet ends.
     */
    public void fixedUpdate(int frameId, boolean effected) {
        transform.getTranslation(position);
        this.effected = effected;
        // walkDirection is static and shared by all bullets; copying keeps dir unscaled.
        walkDirection.set(dir);
        FixedMath.scl(walkDirection, speed);
        FixedMath.add(position, walkDirection);

        setPosition(position);

        scanx(frameId);
        aliveTime--;
        if (aliveTime <= 0) {
            overOnNothing();
        }
    }

    /**
     * Marks the owner with hitwall = 3 only when its checkHitwall is set.
     */
    public void overOnNothing() {
        alive = false;
        visible = false;
        if (owner != null && owner.checkHitwall) {
            owner.hitwall = 3;
        }
    }

    /**
     * Grid cells are 4 world units wide: x = 9.7 truncates to 9, which is cell 2. Truncation goes
     * toward zero, so x in (-1, 0) lands in cell 0. Always returns false.
     */
    public boolean scanx(int frameId) {
        int floorX = (int) getX();
        int floorZ = (int) getZ();
        // Off the grid, the bullet ends at once and the owner gets the wall flag.
        if (floorX < 0 || floorZ < 0) {
            alive = false;
            visible = false;
            if (owner != null && owner.checkHitwall) {
                owner.hitwall = 3;
            }
            return false;
        }
        int pointX = floorX / 4;
        int pointZ = floorZ / 4;
        //如果区域非法,直接消失 并给予撞墙标识
        if (pointX >= Config.newX || pointZ >= Config.newZ) {
            alive = false;
            visible = false;
            if (owner != null && owner.checkHitwall) {
                owner.hitwall = 3;
            }
            return false;
        }
        AreaT a = AoiCheckT.getArea(pointX, pointZ);
        // Owner type 0 is stopped by cells with mid above 49, and type 1 by any cell that is not
        // water. Either way the bullet stays alive but hits nothing this frame.
        if (owner.type == 0) {
            //撞墙
            if (a.mid > 49) {
                return false;
            }
        } else if (owner.type == 1) {
            //撞墙
            if (a.mid != BaseTypeT.Water) {
                return false;
            }
        }
        // AOE hits the 8 neighbouring cells only if the centre cell had a hit. Power drops by one
        // per frame, not per unit hit.
        if (aoe) {
            if (findArea(frameId, pointX, pointZ)) {
                aoeDo(frameId, pointX, pointZ);
                power -= 1;
                onThrough();
                if (power <= 0) {
                    alive = false;
                    onCollision(frameId);
                }
            }
        } else {
            pointDo(frameId, a, pointX, pointZ);
        }
        return false;
    }

    /**
     * Hits up to hitmax eligible units in this cell. Power drops by one if at least one unit was
     * hit.
     */
    private void pointDo(int frameId, AreaT a, int pointX, int pointZ) {
        int count = 0;
        for (int i = 0; i < AreaT.MAX; i++) {
            GameBlockT u = a.units[i];
            if (u != null && u.alive && u.camp != camp && u.type < 3 && u.buffs[BuffTypeT.DEFEND] == 0) {
                //被击飞计数在 1~8 之间的单位不受击
                if (u.kickedCount >= 1 && u.kickedCount <= 8) {
                    continue;
                }
                u.onBulletCollision(this, frameId);
                count += 1;
                if (count >= hitmax) {
                    break;
                }
            }
        }
        if (count > 0) {
            power -= 1;
            onThrough();
            if (power <= 0) {
                alive = false;
                onCollision(frameId);
            }
        }
    }

    private void aoeDo(int frameId, int pointX, int pointZ) {
        int pointX1 = pointX - 1;
        int pointX3 = pointX + 1;
        int pointZ1 = pointZ - 1;
        int pointZ3 = pointZ + 1;
        findArea(frameId, pointX1, pointZ1);
        findArea(frameId, pointX, pointZ1);
        findArea(frameId, pointX3, pointZ1);
        findArea(frameId, pointX1, pointZ);
        findArea(frameId, pointX3, pointZ);
        findArea(frameId, pointX1, pointZ3);
        findArea(frameId, pointX, pointZ3);
        findArea(frameId, pointX3, pointZ3);
    }

    /**
     * Hits only the first eligible unit in the cell and returns true if it did; kickedCount is not
     * checked here.
     */
    private boolean findArea(int frameId, int pointX1, int pointZ1) {
        if (!AoiCheckT.isOkPoint(pointX1, pointZ1)) {
            return false;
        }
        AreaT area = AoiCheckT.getArea(pointX1, pointZ1);
        if (area != null && area.notEmpty()) {
            for (int i = 0; i < AreaT.MAX; i++) {
                GameBlockT u = area.units[i];
                if (u != null && u.alive && u.camp != camp && u.type < 3 && u.buffs[BuffTypeT.DEFEND] == 0) {
                    u.onBulletCollision(this, frameId);
                    return true;
                }
            }
        }
        return false;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
        FixedMath.setYaw(transform, yaw);
    }

    /**
     * 设置位置和朝向
     */
    public void setPositionAndYaw(float x, float y, float z, int yaw) {
        setPosition(x, y, z);
        setYaw(yaw);
    }

    public float getX() {
        return transform.val[Matrix4.M03];
    }

    public float getY() {
        return transform.val[Matrix4.M13];
    }

    public float getZ() {
        return transform.val[Matrix4.M23];
    }

    public boolean isVisible(final Camera cam) {
        return cam.frustum.sphereInFrustum(position, radius);
    }

    public void scale(float f) {
        for (Node node : nodes) {
            node.scale.set(f, f, f);
        }
        calculateTransforms();
        scale = f;
        // A factor below 0.5 shrinks the radius by 0.7 instead: f = 0.3 turns 0.5 into 0.35, and f
        // = 2 turns it into 1.0. Repeated calls compound.
        float scl = f < 0.5f ? 0.7f : f;
        radius *= scl;
    }
}
