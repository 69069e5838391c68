/*
 * Integer codes for map tiles and scenery. Terrain and building codes are zero or positive, and
 * props such as fish bones, trees and grass are negative.
 */
package com.zalvovan.viewt.stages;

/** 基础类型 **/
public interface BaseTypeT {

	/** 水 **/
	public static final int Water = 0;
	/** 沙滩 **/
	public static final int Tile = 1;	
	/** 平行 **/
	public static final int TileStraight=2;

	/**
	 * Codes are sparse and grouped roughly by tens, so compare them against these constants rather
	 * than treating them as a range.
	 */
	public static final int Tile2 = 20;
	 /**梯子**/
	public static final int Ladder=10;

	public static final int Ladder2 = 30;

	public static final int WallCorner = 41;
	/** 墙 **/
	public static final int Wall = 40;
	/** 城墙底 **/
	public static final int TowerBase = 51;
	/** 堡垒 **/
	public static final int TowerSquare = 50;
	/** 高堡垒 **/
	public static final int TowerHight = 42;
	/** 房子 **/
	public static final int House20= 60;
	/** 房子 **/
	public static final int House23= 63;
	/** 房子 **/
	public static final int house51 = 64;
	/**鱼骨**/
	public static final  int FishBone = -1;
	/**大树倒下**/
	public static final  int TreeFall = -2;
	/**大树**/
	public static final  int Tree = -3;
	/**草**/
	public static final  int Grass = -4;
				
}
