/*
 * Describes a grid for AStar.start; the caller sets start and end, and start() frees them.
 */
package com.zalvovan.viewt.stages.astar;

/** 寻路地图: maps[y][x], x < width, y < height **/
public class MapInfo {

	public int[][] maps;
	public int width;
	public int height;
	public Node start;
	public Node end;

	public MapInfo(int[][] maps, int width, int height) {
		this.maps = maps;
		this.width = width;
		this.height = height;
	}
}
