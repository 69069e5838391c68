/*
 * A ModelInstance that keeps a copy of its position in step with the transform's translation, and
 * sets rotation from integer angles through FixedMath. Every constructor goes through create(),
 * which places the object and, when animating is true, builds an AnimationController that render()
 * advances after drawing the instance. The getRenderables overrides cap the parts handed to the
 * batch at Config.drawcall, counting in partCount over the node tree. Objects also carry map
 * indices, floor and water state, an optional shadow drawn beneath them, a culling radius tied to
 * scale, and console dumps of nodes and animations.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.fixedmath.FixedMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import var3d.net.center.VGame;
import var3d.net.center.freefont.FreeBitmapFont;

public class GameObjectT extends ModelInstance {
    /**
     * Assigning to this vector does not move the model; setPosition updates it and the transform
     * together.
     */
    public final Vector3 position = new Vector3();
    /**
     * Radius of the culling sphere tested by isVisible; both scale methods overwrite it.
     */
    public float radius = 1f;
    public float scale = 1;
    public boolean animating = false;
    public AnimationController animationController;
    public Shadow shadow;
    public float shadowRadius = 2f;
    public float orgY;//原始Y

    public boolean alive = true;

    /**
     * Each angle is written only through its setter, which also applies it to transform via
     * FixedMath.
     */
    public int yaw;
    public int pitch;
    public int roll;
    public int i;//地图索引
    public int j;//地图索引
    public boolean inWater;
    public int floor;//所在地板

    protected static final Vector3 tmpV = new Vector3();
    protected static final Vector3 tmpDir = new Vector3();

    public GameObjectT(Model model, float x, float y, float z) {
        super(model);
        create(x, y, z, false);
    }

    public GameObjectT(Model model, float x, float y, float z, boolean animating) {
        super(model);
        create(x, y, z, animating);
    }

    public GameObjectT(Model model, float x, float y, float z, boolean animating, String... animationId) {
        super(model, animationId);
        create(x, y, z, animating);
    }

    /**
     * The rootNode constructor always turns animation on.
     */
    public GameObjectT(Model model, String rootNode, float x, float y, float z) {
        super(model, rootNode);
        create(x, y, z, true);
    }

    protected void create(float x, float y, float z, boolean animating) {
        setPosition(x, y, z);
        this.animating = animating;
        if (this.animating) {
            animationController = new AnimationController(this);
            // With this flag set, asking for the animation that is already playing is handled as a
            // new request.
            animationController.allowSameAnimation = true;
        }
    }

    /**
     * clear() removes every attribute of the first material, textures and blending included,
     * leaving only the diffuse color; with no materials nothing changes.
     */
    public void setColor(Color color) {
        if (materials.size > 0) {
            Material material = materials.get(0);
            material.clear();
            material.set(ColorAttribute.createDiffuse(color));
        }
    }

    public void setNodeVisble(String id, boolean visible) {
        // Passing false searches only top-level nodes; disabled parts are skipped by
        // getRenderables but still count toward the draw limit.
        Node node = getNode(id, false);
        for (int i = 0; i < node.parts.size; i++) {
            node.parts.get(i).enabled = visible;
        }
    }

    public void setPositionAndYaw(float nx, float ny, float nz, int yaw) {
        setPosition(nx, ny, nz);
        setYaw(yaw);
    }

    public void setPosition(Vector3 position) {
        setPosition(position.x, position.y, position.z);
    }

    /**
     * setTranslation replaces only the translation column, so rotation and scale already in
     * transform are kept.
     */
    public void setPosition(float x, float y, float z) {
        this.position.set(x, y, z);
        this.transform.setTranslation(this.position);
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
        FixedMath.setYaw(transform, this.yaw);
    }

    public void setRoll(int roll) {
        this.roll = roll;
        FixedMath.setRoll(transform, this.roll);
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
        FixedMath.setPitch(transform, this.pitch);
    }

    /**
     * Receives the screen coordinates computed by projectx.
     */
    public Vector3 v3 = new Vector3();

    /**
     * Projects position into screen space, with a viewport the size of the stage, writing the
     * result into v3 and leaving position unchanged.
     */
    public void projectx(Camera camera) {
        v3.set(this.position);
        float w = VGame.game.getStage().getWidth();
        float h = VGame.game.getStage().getHeight();
        camera.project(v3, 0, 0, w, h);
    }

    /**
     * The animation is advanced after the instance is submitted; the shadow is updated to follow
     * position and drawn only when one exists and the object is not in water.
     */
    public void render(ModelBatch modelBatch, Environment environment, float delta) {
        modelBatch.render(this, environment);
        doAnimate(delta);
        if (shadow != null && !inWater) {
            shadow.update(position);
            modelBatch.render(shadow.modelInstance, environment);
        }
    }

    public int partCount;

    @Override
    public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
        // Reset on each call, so the cap applies per call; for example with Config.drawcall 3 and
        // two nodes of two parts each, the first node gives two parts and the second only one.
        partCount = 0;
        for (Node node : nodes) {
            if (partCount >= Config.drawcall) break;
            getRenderables(node, renderables, pool);
        }
    }

    @Override
    protected void getRenderables(Node node, Array<Renderable> renderables, Pool<Renderable> pool) {
        // Stops recursion once the cap is hit inside a deeper node.
        if (partCount >= Config.drawcall) return;
        if (node.parts.size > 0) {
            for (NodePart nodePart : node.parts) {
                if (nodePart.enabled) renderables.add(getRenderable(pool.obtain(), node, nodePart));
                // Disabled parts are counted too, so hidden parts still use up the cap.
                partCount++;
                if (partCount >= Config.drawcall) return;
            }
        }
        // Children are visited depth-first, after the node's own parts.
        for (Node child : node.getChildren()) {
            getRenderables(child, renderables, pool);
        }
    }

    /**
     * True when the sphere of the given radius centered at position touches the camera frustum.
     */
    public boolean isVisible(final Camera cam) {
        return cam.frustum.sphereInFrustum(this.position, radius);
    }

   public int mid;
    public void doAnimate(float delta) {
        if (animating) {
            animationController.update(delta);
        }
    }

    /**
     * Sets the scale of every top-level node and recomputes transforms; radius never drops below
     * 0.7, e.g. s 0.3 gives 0.7 and s 2 gives 2.
     */
    public void scale(float s) {
        for (Node node : this.nodes) {
            node.scale.set(s, s, s);
        }
        calculateTransforms();
        scale = s;
        this.radius = s < 0.5 ? 0.7f : s;
    }

    public void scale(float x, float y, float z) {
        for (Node node : this.nodes) {
            node.scale.set(x, y, z);
        }
        calculateTransforms();
        // Only x feeds scale and radius; y and z affect the nodes alone.
        scale = x;
        this.radius = scale < 0.5 ? 0.7f : scale;
    }

    /**
     * Appends the ids of all descendants of node, depth-first, printing bone counts for parts that
     * have bones.
     */
    public void getChild(Node node, List<String> list) {
        if (node.hasChildren()) {
            for (Node node1 : node.getChildren()) {
                for (int i = 0; i < node1.parts.size; i++) {
                    if (node1.parts.get(i).bones != null) {
                        System.out.println(node1.id + "bones = " + node1.parts.get(i).bones.length);
                    }
                }
                list.add(node1.id);
                getChild(node1, list);
            }
        }
    }

    /**
     * Removes every descendant whose id matches at any depth; node itself is never compared.
     */
    public static void removeNode(Node node, String id) {
        for (Iterator<Node> iter = node.getChildren().iterator(); iter.hasNext(); ) {
            Node node1 = iter.next();
            if (node1.id.equals(id)) iter.remove();
            removeNode(node1, id);
        }
    }

    /**
     * Same search as removeNode, but matching nodes stay and their parts are disabled instead.
     */
    public static void disableNode(Node node, String id) {
        for (Node node1 : node.getChildren()) {
            if (node1.id.equals(id)) {
                for (Iterator<NodePart> iter = node1.parts.iterator(); iter.hasNext(); ) {
                    iter.next().enabled = false;
                }
            }
            disableNode(node1, id);
        }
    }


    /**
     * Reads translation straight from transform, which matches position as long as only
     * setPosition moves the object.
     */
    public float getX() {
        return this.transform.val[Matrix4.M03];
    }

    public float getY() {
        return this.transform.val[Matrix4.M13];
    }

    public float getZ() {
        return this.transform.val[Matrix4.M23];
    }

    public void printDetail() {
        printAnimations();
        printNodes();
    }

    public void printAnimations() {
        if (this.animations.size > 0) {
            System.out.println(this.getClass().getSimpleName() + " animations size start ============ " + this.animations.size);
            for (Animation animation : this.animations) {
                System.out.print(animation.id + ",");
            }
            System.out.println();
            System.out.println(this.getClass().getSimpleName() + " animations size end ============== ");
        }
    }

    public void printNodes() {
        System.out.println(this.getClass());
        // Holds descendants only, so the printed count leaves out the top-level nodes.
        List<String> childlist = new ArrayList<>();
        for (Node node : this.nodes) {
            System.out.println("父节点id= " + node.id + " \n parts.size = " + node.parts.size);
            for (int i = 0; i < node.parts.size; i++) {
                if (node.parts.get(i).bones != null) {
                    System.out.println(node.id + " bones = " + node.parts.get(i).bones.length);
                }
            }
            getChild(node, childlist);
        }
        System.out.println(this.getClass().getSimpleName() + " nodes size start ============ " + childlist.size());
        for (String s : childlist) {
            System.out.print(s + ",");
        }
        System.out.println();
        System.out.println(this.getClass().getSimpleName() + " nodes size end ============ ");
        System.out.println();
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void draw(ShapeRenderer shapeRenderer) {

    }

    public void drawText(Batch batch, FreeBitmapFont font) {

    }


    /**
     * Wraps by a single addition or subtraction of 120 and returns 0 for anything still outside 0
     * to 120, e.g. -30 gives 90, 150 gives 30, and 300 gives 180 and then 0.
     */
    public static int norDegrees(int degrees) {
        if (degrees < 0) {
            degrees += 120;
        }
        if (degrees > 120) {
            degrees -= 120;
        }
        return degrees < 0 || degrees > 120 ? 0 : degrees;
    }

    /**
     * Empty callbacks that subclasses may override.
     */
    public void onCreateFinish() {

    }

    public void onModelFinish() {

    }
}
