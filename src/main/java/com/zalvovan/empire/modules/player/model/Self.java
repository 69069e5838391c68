/*
 * Keeps the current user name and player in static fields that the whole process shares.
 */
package com.zalvovan.empire.modules.player.model;

public class Self {

	public static String userName;
	
	public static PlayerDto player;
}
