package com.zalvovan.viewt.utils;

public class SkillUtil {
	public static String getSkillImg(int index, int skillId) {
		switch (index) {
		case 1:
			if (skillId == -101) {
				return com.zalvovan.R.skill.shield;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.running;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.sword;
			}
			break;
		case 2:
			if (skillId == -101) {
				return com.zalvovan.R.skill.acrobatic;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.sprint;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.catchx;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.blaster;
			}
			break;
		case 3:
			if (skillId == -101) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.sprint;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.blaster;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.eclipse;
			}
			break;
		case 4:
			if (skillId == -101) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.rain;
			}
			break;
		case 5:
			if (skillId == -101) {
				return com.zalvovan.R.skill.jump;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.acrobatic;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.mask;
			}
			break;
		case 6:
			if (skillId == -101) {
				return com.zalvovan.R.skill.headshot;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.revolt;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.falling;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.blaster;
			}
			break;
		case 7:
			if (skillId == -101) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.punch;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.rocket;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.boat;
			}
			break;
		case 8:
			if (skillId == -101) {
				return com.zalvovan.R.skill.kick;
			} else if (skillId == -102) {
				return com.zalvovan.R.skill.teleport;
			} else if (skillId == -103) {
				return com.zalvovan.R.skill.fist;
			} else if (skillId == -104) {
				return com.zalvovan.R.skill.eclipse;
			}
			break;
		}
		return null;
	}
}
