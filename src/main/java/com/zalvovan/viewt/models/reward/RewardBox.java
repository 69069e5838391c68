/*
 * Lifesteal reward box, built without random color, scaled to 0.4 and marked for the unit shader.
 */
package com.zalvovan.viewt.models.reward;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.shader.ShaderType;

/**
 * 吸血奖励箱
 */
public class RewardBox extends RewardT {

	public RewardBox(Model model, float x, float y, float z) {
		super(model, x, y, z, false);
		scale(0.4f);
		type = RewardTypeT.lifesteal;
		userData = ShaderType.UNIT;
	}

}
