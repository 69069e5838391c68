/*
 * Integer type ids, grouped into separate numeric ranges: army units from 1, camp and shark from
 * 10, scenery from 20.
 */
package com.zalvovan.viewt.stages;

public interface UnitTypeT {
	int Knight=1;
	int Archer=2;
	int Girl=3;
	int YellowGirl=4;
	int GreenHat=5;
	int BlackHat=6;
	int Pirate=7;
	int Woman=8;
	
	int CampFire=10;
	int Shark=11;
	
	int Stone=20;
	int Tree=21;
	int TreePalm=22;
}
