package com.zalvovan.viewt.utils;

import com.badlogic.gdx.math.Matrix4;
import com.zalvovan.R;
import com.zalvovan.shader.ShaderType;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.Shadow;
import com.zalvovan.viewt.models.army.Archer;
import com.zalvovan.viewt.models.army.BlackHat;
import com.zalvovan.viewt.models.army.Girl;
import com.zalvovan.viewt.models.army.GreenHat;
import com.zalvovan.viewt.models.army.KnightT;
import com.zalvovan.viewt.models.army.Pirate;
import com.zalvovan.viewt.models.army.Shark;
import com.zalvovan.viewt.models.army.Woman;
import com.zalvovan.viewt.models.army.YellowGirl;
import com.zalvovan.viewt.models.natural.CampFire;
import com.zalvovan.viewt.models.natural.TreePalmT;
import com.zalvovan.viewt.models.natural.TreeT;

import var3d.net.center.VGame;

public class UnitFatoryT {
	public static GameBlockT create(int x, int h, int y, int mid) {
		GameBlockT unit = null;
		VGame ac = VGame.game;
		
		x += 2;
		y += 2;
		
		if (mid == 2) {
			unit = new Archer(ac.getModel(R.model.archerc), x, h, y);
		}
		
		if (mid == 1) {
			unit = new KnightT(ac.getModel(R.model.knight), x, h, y);
		}else if (mid == 5) {
			unit = new GreenHat(ac.getModel(R.model.greenhat), x, h, y);
		}else if (mid == 3) {
			unit = new Girl(ac.getModel(R.model.girl),x,h,y);
		}else if (mid == 4) {
			unit = new YellowGirl(ac.getModel(R.model.yellowgirl),x,h,y);
		}else if (mid == 6) {
			unit = new BlackHat(ac.getModel(R.model.blackhat),x,h,y);
		}else if (mid == 7) {
			unit = new Pirate(ac.getModel(R.model.pirate),x,h,y);
		}else if (mid == 8) {
			unit = new Woman(ac.getModel(R.model.woman),x,h,y);
		}else if (mid == 11) {
			unit = new Shark(ac.getModel(R.model.shark),x,h,y);
		}else if (mid == 10) {
			unit = new CampFire(ac.getModel(R.model.campfire),x,h,y);
		}else if (mid == 21) {
			unit = new TreeT(ac.getModel(R.model.tree),x,h,y);
		}else if (mid == 22) {
			unit = new TreePalmT(ac.getModel(R.model.tree_palm),x,h,y);
		}
		
		if(mid!=21&&mid!=22&&mid!=10)unit.userData = ShaderType.UNIT;
		
		unit.mid = mid;
		unit.onModelFinish();
		
		unit.orgY = unit.transform.val[Matrix4.M13];
		
		if(mid!= 11 && mid!=20&&mid!=21&&mid!=22)
		{
			unit.shadow = Shadow.obtain();
			unit.shadow.setScale(unit.shadowRadius);
			unit.shadow.update(unit.position);
		}
		
		
		return unit;
	}
}
