/*
 * Extends a libGDX environment with one directional shadow light and a depth-only model batch that
 * draws objects into that light's shadow map. A single static instance is created when the class
 * loads. Callers either pass a whole list to render(camera, list), or call begin(camera), then
 * render(obj) for each object, then end(); begin and end must bracket the per-object calls.
 */
package com.zalvovan.viewt.stages.base;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.models.GameObjectT;

/***
 * Environment Shadow Light
 */

public class BaseEnvironmentT extends Environment {

    public static BaseEnvironmentT inst = new BaseEnvironmentT();
    public DirectionalShadowLight shadowLight;
    public ModelBatch shadowBatch;
    public Vector3 center;

    public static BaseEnvironmentT get() {
        return inst;
    }

    public BaseEnvironmentT() {
        center = new Vector3(40, -5, 40);
        init();
    }

    public void init() {
        shadowLight = new DirectionalShadowLight(4096, 4096, 110f, 110f, 1f, 200f);
        shadowLight.set(0.6f, 0.6f, 0.6f, 0.5f, -0.5f, 0.9f);
        add(shadowLight);
        // Assigning shadowMap lets the environment's shaders sample this light's depth map when
        // the main scene is drawn.
        shadowMap = shadowLight;
        shadowBatch = new ModelBatch(new DepthShaderProvider());
    }

    public void render(Camera camera, Array<GameObjectT> list) {
        shadowLight.begin(center, camera.direction);
        shadowBatch.begin(shadowLight.getCamera());
        for (int i = list.size - 1; i >= 0; i--) {
            GameObjectT obj = list.get(i);
            shadowBatch.render(obj);
        }
        shadowBatch.end();
        shadowLight.end();
    }

    public void begin(Camera camera) {
        // The shadow box is centred 18 units along x and 4 along z from the camera, at height 0.
        // For example, a camera at (-10, h, 0) gives the centre (8, 0, 4). render(camera, list)
        // skips this step and uses whatever centre was last stored.
        center.set(camera.position.x + 18, 0, camera.position.z + 4);
        shadowLight.begin(center, camera.direction);
        shadowBatch.begin(shadowLight.getCamera());
    }

    public void render(GameObjectT obj) {
        shadowBatch.render(obj);
    }

    public void end() {
        shadowBatch.end();
        shadowLight.end();
    }

    public void dispose() {
        shadowLight.dispose();
        shadowBatch.dispose();
    }

}
