/*
 * Maps a numbered slot and a key constant to a skill image name from R.skill, for the code that
 * draws skill icons. It keeps no state, so it can be called in any order. The same image can serve
 * several slots; teleport, for example, appears under slots 1, 3, 4 and 8.
 */
package com.zalvovan.viewt.utils;

import com.zalvovan.R;
import com.zalvovan.viewt.models.KeysT;

public class SkillUtil {
	/**
	 * The index picks one of eight slots, 1 to 8, and skillId is compared against KeysT.ONE to
	 * FOUR inside that slot. For example, index 3 with KeysT.FOUR returns R.skill.eclipse, and
	 * index 7 with KeysT.THREE returns R.skill.rocket.
	 */
	public static String getSkillImg(int index, int skillId) {
		switch (index) {
		case 1:
			if (skillId == KeysT.ONE) {
				return R.skill.shield;
			} else if (skillId == KeysT.TWO) {
				return R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return R.skill.running;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.sword;
			}
			// A skillId that matches none of the four keys breaks out of the switch and falls
			// through to the null return below.
			break;
		case 2:
			if (skillId == KeysT.ONE) {
				return R.skill.acrobatic;
			} else if (skillId == KeysT.TWO) {
				return R.skill.sprint;
			} else if (skillId == KeysT.THREE) {
				return R.skill.catchx;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.blaster;
			}
			break;
		case 3:
			if (skillId == KeysT.ONE) {
				return R.skill.teleport;
			} else if (skillId == KeysT.TWO) {
				return R.skill.sprint;
			} else if (skillId == KeysT.THREE) {
				return R.skill.blaster;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.eclipse;
			}
			break;
		case 4:
			if (skillId == KeysT.ONE) {
				return R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return R.skill.punch;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.rain;
			}
			break;
		case 5:
			if (skillId == KeysT.ONE) {
				return R.skill.jump;
			} else if (skillId == KeysT.TWO) {
				return R.skill.acrobatic;
			} else if (skillId == KeysT.THREE) {
				return R.skill.punch;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.mask;
			}
			break;
		case 6:
			if (skillId == KeysT.ONE) {
				return R.skill.headshot;
			} else if (skillId == KeysT.TWO) {
				return R.skill.revolt;
			} else if (skillId == KeysT.THREE) {
				return R.skill.falling;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.blaster;
			}
			break;
		case 7:
			if (skillId == KeysT.ONE) {
				return R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return R.skill.punch;
			} else if (skillId == KeysT.THREE) {
				return R.skill.rocket;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.boat;
			}
			break;
		case 8:
			if (skillId == KeysT.ONE) {
				return R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return R.skill.fist;
			} else if (skillId == KeysT.FOUR) {
				return R.skill.eclipse;
			}
			break;
		}
		// This is reached for an index outside 1 to 8 or an unmatched skillId, so callers must
		// handle null.
		return null;
	}
}
