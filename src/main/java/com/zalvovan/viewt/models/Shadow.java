/*
 * Wraps a shadow model instance marked for the shadow shader and recycles it through one static
 * pool. Callers obtain it, size it with setScale, position it with update and return it with free.
 * On free, the libGDX pool calls reset, which restores y.
 */
package com.zalvovan.viewt.models;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.zalvovan.shader.ShaderType;

public class Shadow implements Pool.Poolable{

    static final public ShadowPool pool = new ShadowPool();
    public ModelInstance modelInstance;

  public float y = 1f;
  public int scale;

    public Shadow(){
        modelInstance = new ModelInstance(BaseModel.get(), "shadow");
        modelInstance.userData = ShaderType.SHADOW;
    }

    public void setScale(float s) {
        // Writes the diagonal scale entries directly, so any translation is kept. The vertical
        // axis is fixed at 2 whatever s is.
        modelInstance.transform.val[Matrix4.M00] = s;
        modelInstance.transform.val[Matrix4.M11] = 2;
        modelInstance.transform.val[Matrix4.M22] = s;
    }

    public void update(Vector3 v) {
        update(v.x, v.y, v.z);
    }

    public void update(float x, float y, float z) {
        // Only the translation changes, so the scale set by setScale is kept.
        modelInstance.transform.setTranslation(x, y, z);
    }

    @Override
    public void reset() {
            this.y = 1f;
    }

    public void free(){
        pool.free(this);
    }

    public static Shadow obtain() {
        return pool.obtain();
    }




    public  static class ShadowPool extends Pool<Shadow> {

        @Override
        protected Shadow newObject() {
            return new Shadow();
        }
    }
}
