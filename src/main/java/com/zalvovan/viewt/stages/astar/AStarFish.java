/*
 * Reuses the land search but allows only cells with value 0.
 */
package com.zalvovan.viewt.stages.astar;

import java.util.HashMap;
import java.util.Map;

/** 鱼的寻路: 只能在水中(mid == 0)移动 **/
public class AStarFish extends AStar {

	/**
	 * Hides the parent's field, so fish paths are cached separately from land paths for the same
	 * endpoints.
	 */
	public static final Map<RoadKey, Road> path_map = new HashMap<RoadKey, Road>();

	private static final AStarFish ins = new AStarFish();

	public static AStarFish get() {
		return ins;
	}

	@Override
	protected Map<RoadKey, Road> cache() {
		return path_map;
	}

	@Override
	protected boolean canPass(int mid) {
		return mid == 0;
	}
}
