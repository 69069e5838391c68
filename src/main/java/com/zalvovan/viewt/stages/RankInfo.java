/*
 * Holds one ranking row, copying a block's name, gold as score, mid and camp.
 */
package com.zalvovan.viewt.stages;

import com.zalvovan.viewt.models.GameBlockT;

/**
 * 排行信息
 * 
 *
 */
public class RankInfo {

	public String name;
	public int score;
	public int mid;
	public int camp;
	

	public RankInfo() {}
	
	
	public RankInfo(GameBlockT unit) {
		this.name = unit.name;
		this.score = unit.gold;
		this.mid = unit.mid;
		this.camp =unit.camp;
	}
	
}
