package com.zalvovan.viewt.utils;

import com.zalvovan.viewt.models.KeysT;

public class SkillUtil {
	public static String getSkillImg(int index, int skillId) {
		switch (index) {
		case 1:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.shield;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.running;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.sword;
			}
			break;
		case 2:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.acrobatic;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.sprint;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.catchx;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.blaster;
			}
			break;
		case 3:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.sprint;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.blaster;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.eclipse;
			}
			break;
		case 4:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.rain;
			}
			break;
		case 5:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.jump;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.acrobatic;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.mask;
			}
			break;
		case 6:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.headshot;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.revolt;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.falling;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.blaster;
			}
			break;
		case 7:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.rocket;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.boat;
			}
			break;
		case 8:
			if (skillId == KeysT.ONE) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == KeysT.TWO) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == KeysT.THREE) {
				return com.zalvovan.R.skill.fist;
			} else if (skillId == KeysT.FOUR) {
				return com.zalvovan.R.skill.eclipse;
			}
			break;
		}
		return null;
	}
}
