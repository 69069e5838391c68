/*
 * Byte command codes for weapon requests: fetching weapon info and using a weapon.
 */
package com.zalvovan.empire.modules.weapon.handler;

public interface WeaponCmd {

	/**
	 * 武器修配信息
	 */
	byte INFO = 1;

	/**
	 * 使用武器
	 */
	byte USE = 2;
}
