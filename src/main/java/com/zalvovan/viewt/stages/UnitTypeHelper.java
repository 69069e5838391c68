/*
 * Resolves an army unit type id to its image pack path by a linear search.
 */
package com.zalvovan.viewt.stages;

import com.zalvovan.R;

public class UnitTypeHelper {
	/**
	 * Must stay index-aligned with images: the entry at index i here selects images[i].
	 */
	public static final int[] armyIds={UnitTypeT.Knight,UnitTypeT.Archer,UnitTypeT.Girl,
		 UnitTypeT.YellowGirl,UnitTypeT.GreenHat,UnitTypeT.BlackHat,UnitTypeT.Pirate,UnitTypeT.Woman};
	
	public static final String[] images=new String[]{R.packs.knight,R.packs.archer,R.packs.girl,
		R.packs.yellowgirl,R.packs.greenhat,R.packs.blackhat,R.packs.pirate,R.packs.woman};
	
	
	public static String getHeroPath(int heroId) {
		for(int i=0;i<armyIds.length;i++){
			if(heroId==armyIds[i]){
				return images[i];
			}
		}
		// Unmatched ids, such as CampFire 10, fall back to the knight pack.
		return images[0];
	}
}
