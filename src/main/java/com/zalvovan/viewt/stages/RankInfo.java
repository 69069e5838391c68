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
	
	
	public RankInfo(GameBlockT area) {
		this.name = area.name;
		this.score = area.gold;
		this.mid = area.mid;
		this.camp =area.camp;
	}
	
}
