/*
 * Base class for pickup rewards. It stores a reward type code, passes construction straight to
 * GameObjectT, and can clear itself from its area.
 */
package com.zalvovan.viewt.models.reward;

import com.badlogic.gdx.graphics.g3d.Model;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.utils.AoiCheckT;

/**
 * 奖励
 */
public class RewardT extends GameObjectT {

	/**
	 * Code matched against RewardTypeT constants; each subclass sets it in its constructor.
	 */
	public int type;

	public RewardT(Model model, String id, float x, float y, float z) {
		super(model, id, x, y, z);
	}

	public RewardT(Model model, float x, float y, float z, boolean isRandomColor, String... modelNodeId) {
		super(model, x, y, z, isRandomColor, modelNodeId);
	}

	public RewardT(Model model, float x, float y, float z) {
		super(model, x, y, z);
	}
	
	/** 从区域删除 **/
	public void removeFromArea() {
		// Clears the reward slot of the area that AoiCheckT returns for the inherited i and j.
		AoiCheckT.getArea(i, j).reward = null;
	}
}
