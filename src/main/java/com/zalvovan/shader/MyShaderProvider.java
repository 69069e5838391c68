/*
 * Builds libGDX default shaders from the given config, adding no behaviour of its own.
 */
package com.zalvovan.shader;

import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

public class MyShaderProvider extends DefaultShaderProvider {

	public MyShaderProvider(DefaultShader.Config config) {
		super(config);
	}
}
