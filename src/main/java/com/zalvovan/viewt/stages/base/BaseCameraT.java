/*
 * Holds one shared perspective camera that get() creates on first use; reset() puts back the field
 * of view, position, direction and far plane on that same camera, and does nothing if no camera
 * exists yet.
 */
package com.zalvovan.viewt.stages.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.zalvovan.viewt.config.Config;

public class BaseCameraT {

    private static PerspectiveCamera camera;

    public static PerspectiveCamera get() {
        if (camera == null) {
            init();
        }
        return camera;
    }

    public static void init() {
        camera = new PerspectiveCamera(17f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(-10f, Config.cameraHeight, 0);
        camera.direction.set(0.6f, -0.6f, 0.4f);

        // The near and far planes bound the depth range. reset() restores only far, so a changed
        // near value survives a reset.
        camera.near = 2;
        camera.far = 200;

        camera.update();
    }

    public static void reset() {
        if (camera == null) return;
        camera.fieldOfView = 17f;
        camera.position.set(-10f, Config.cameraHeight, 0);
        camera.direction.set(0.6f, -0.6f, 0.4f);

        camera.far = 200;

        camera.update();
    }

}
