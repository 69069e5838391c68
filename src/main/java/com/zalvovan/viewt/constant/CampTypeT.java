/*
 * Three integer camp ids, 0, 1 and 2, kept as plain constants.
 */
package com.zalvovan.viewt.constant;

public class CampTypeT {

	public static final int team0 = 0;
	public static final int team1 = 1;
	public static final int team2 = 2;
}
