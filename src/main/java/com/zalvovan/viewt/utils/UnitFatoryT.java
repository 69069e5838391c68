/*
 * Builds a game unit or scenery model for a type id at a grid position. It picks the model class
 * by id, tags ordinary units with the unit shader, lets the model finish its setup, and records
 * its starting height. Most types then get a ground shadow sized by the unit's own radius. Each
 * call makes a fresh object, and the steps run in a fixed order so that later ones see values set
 * earlier.
 */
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
import com.zalvovan.viewt.stages.UnitTypeT;

import var3d.net.center.VGame;

public class UnitFatoryT {
	public static GameBlockT create(int x, int h, int y, int mid) {
		GameBlockT unit = null;
		VGame game = VGame.game;
		
		// Only x and y are shifted by 2; the height h passes through unchanged. For example, (0,
		// 1, 3) becomes (2, 1, 5).
		x += 2;
		y += 2;
		
		// The Archer test stands apart from the else-if chain below, so the chain is still
		// evaluated after it.
		if (mid == UnitTypeT.Archer) {
			unit = new Archer(game.getModel(R.model.archerc), x, h, y);
		}
		
		if (mid == UnitTypeT.Knight) {
			unit = new KnightT(game.getModel(R.model.knight), x, h, y);
		}else if (mid == UnitTypeT.GreenHat) {
			unit = new GreenHat(game.getModel(R.model.greenhat), x, h, y);
		}else if (mid == UnitTypeT.Girl) {
			unit = new Girl(game.getModel(R.model.girl),x,h,y);
		}else if (mid == UnitTypeT.YellowGirl) {
			unit = new YellowGirl(game.getModel(R.model.yellowgirl),x,h,y);
		}else if (mid == UnitTypeT.BlackHat) {
			unit = new BlackHat(game.getModel(R.model.blackhat),x,h,y);
		}else if (mid == UnitTypeT.Pirate) {
			unit = new Pirate(game.getModel(R.model.pirate),x,h,y);
		}else if (mid == UnitTypeT.Woman) {
			unit = new Woman(game.getModel(R.model.woman),x,h,y);
		}else if (mid == UnitTypeT.Shark) {
			unit = new Shark(game.getModel(R.model.shark),x,h,y);
		}else if (mid == UnitTypeT.CampFire) {
			unit = new CampFire(game.getModel(R.model.campfire),x,h,y);
		}else if (mid == UnitTypeT.Tree) {
			unit = new TreeT(game.getModel(R.model.tree),x,h,y);
		}else if (mid == UnitTypeT.TreePalm) {
			unit = new TreePalmT(game.getModel(R.model.tree_palm),x,h,y);
		}
		
		// mid must be one of the handled types, because unit is dereferenced from here on. Trees,
		// palms and campfires keep the userData their constructors set.
		if(mid!=UnitTypeT.Tree&&mid!=UnitTypeT.TreePalm&&mid!=UnitTypeT.CampFire)unit.userData = ShaderType.UNIT;
		
		unit.mid = mid;
		// mid is assigned first so that onModelFinish can read it.
		unit.onModelFinish();
		
		// M13 is the Y translation of the libGDX transform, read after onModelFinish so it
		// captures the finished model's height.
		unit.orgY = unit.transform.val[Matrix4.M13];
		
		// Sharks, stones, trees and palms get no shadow. The others are scaled by shadowRadius and
		// then placed at the unit's current position.
		if(mid!= UnitTypeT.Shark && mid!=UnitTypeT.Stone&&mid!=UnitTypeT.Tree&&mid!=UnitTypeT.TreePalm)
		{
			unit.shadow = Shadow.obtain();
			unit.shadow.setScale(unit.shadowRadius);
			unit.shadow.update(unit.position);
		}
		
		
		return unit;
	}
}
