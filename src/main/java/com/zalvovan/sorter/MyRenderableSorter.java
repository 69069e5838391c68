/*
 * Orders renderables for drawing: sort stores the camera, then Array.sort calls compare, which
 * puts shadow-tagged renderables last and orders each group by squared distance from the camera.
 */
package com.zalvovan.sorter;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.utils.RenderableSorter;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.shader.ShaderType;

import java.util.Comparator;

public class MyRenderableSorter  implements RenderableSorter, Comparator<Renderable> {
    /**
     * Set by each sort call and read by compare, so compare needs sort to have run first.
     */
    private Camera camera;
    private final Vector3 tmpV1 = new Vector3();
    private final Vector3 tmpV2 = new Vector3();

    @Override
    public void sort (Camera camera, Array<Renderable> renderables) {
        this.camera = camera;
        renderables.sort(this);
    }

    private Vector3 getTranslation (Matrix4 worldTransform, Vector3 center, Vector3 output) {
        if (center.isZero())
            worldTransform.getTranslation(output);
        else if (!worldTransform.hasRotationOrScaling())
            worldTransform.getTranslation(output).add(center);
        else
            output.set(center).mul(worldTransform);
        return output;
    }


    @Override
    public int compare(Renderable r1, Renderable r2) {

        // 阴影永远在最后面
        boolean shadow0 = ShaderType.SHADOW == r1.userData;
        boolean shadow1 = ShaderType.SHADOW == r2.userData;
        // A shadow renderable compared with a non-shadow one returns 1, placing it after.
        if (shadow0 != shadow1) return shadow0 ? 1 : -1;


        // 计算到相机的距离
        r1.worldTransform.getTranslation(tmpV1);
        r2.worldTransform.getTranslation(tmpV2);
        // Scaled by 1000 and truncated to int, so squared distances 0.0004 and 0.0009 both become
        // 0 and compare equal.
        final float dist2_1 = (int)(camera.position.dst2(tmpV1) * 1000) - (int)(camera.position.dst2(tmpV2) * 1000);

        final int result = dist2_1 <0 ? -1 : (dist2_1 >0 ? 1 : 0);
        // Non-shadow renderables come nearest first; shadow ones are reversed to farthest first.
        return shadow0 ? -result : result;
    }

}
