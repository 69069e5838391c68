/*
 * Health reward that spins in place. After each normal render it advances its yaw by one step and
 * applies the new value.
 */
package com.zalvovan.viewt.models.reward;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.zalvovan.shader.ShaderType;

/**
 * 加血奖励，渲染时自转
 */
public class RewardHpT extends RewardT {

	public RewardHpT(Model model, float x, float y, float z) {
		super(model, x, y, z);
		scale(0.4f);
		type = RewardTypeT.hp;
		userData = ShaderType.UNIT;
	}

	@Override
	public void render(ModelBatch modelBatch, Environment environment,
			float delta) {
		super.render(modelBatch, environment, delta);
		yaw++;
		// Yaw cycles through 0 to 120: reaching 121 resets it to 0 before setYaw.
		if(yaw > 120){
			yaw =0;
		}
		setYaw(yaw);
	}

}
