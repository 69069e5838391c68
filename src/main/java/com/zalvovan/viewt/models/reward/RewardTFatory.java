/*
 * Builds a reward for a grid position and type code, shifting x and z by two. It then attaches a
 * pooled shadow sized by the reward's shadowRadius.
 */
package com.zalvovan.viewt.models.reward;

import com.zalvovan.R;
import com.zalvovan.viewt.models.Shadow;

import var3d.net.center.VGame;

public  class RewardTFatory {

	/** 产生道具 **/
	public static   RewardT create(int xi,int h,int zi,int type) {
		xi+=2;
		zi+=2;
		RewardT mT =null;
		VGame game =VGame.game;
		// Health rewards sit one unit above h, while lifesteal boxes sit at h.
		if(type == RewardTypeT.hp) {
			mT = new RewardHpT(game.getModel(R.model.shield), xi, h+1, zi);
		}else if(type == RewardTypeT.lifesteal) {
			mT = new RewardBox(game.getModel(R.model.rewardbox), xi, h, zi);
		}
		mT.mid = type;
		mT.onModelFinish();
		mT.shadow = Shadow.obtain();
		mT.shadow.setScale(mT.shadowRadius);
		mT.shadow.update(mT.position);
		return mT;
	}
	
}
