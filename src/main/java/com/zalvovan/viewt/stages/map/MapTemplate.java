/*
 * Holds fixed map data and three lists of spawn points given as {x, y} pairs. init() turns the
 * pairs into Coord lists. It must run once before the getters are used, because each further call
 * appends the same points again. cloneArray gives each game its own copy of the grid to change.
 */
package com.zalvovan.viewt.stages.map;

import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.stages.astar.Coord;

/** 固定地图: 模板和出生点, 每局复制一份 **/
public abstract class MapTemplate implements MapBase {

	private final int[][] map, team1Points, team2Points, centerPoints;
	private final Array<Coord> team1 = new Array<Coord>();
	private final Array<Coord> team2 = new Array<Coord>();
	private final Array<Coord> center = new Array<Coord>();

	protected MapTemplate(int[][] map, int[][] team1, int[][] team2, int[][] center) {
		this.map = map;
		this.team1Points = team1;
		this.team2Points = team2;
		this.centerPoints = center;
	}

	@Override
	public void init() {
		toCoords(team1Points, team1);
		toCoords(team2Points, team2);
		toCoords(centerPoints, center);
	}

	private static void toCoords(int[][] points, Array<Coord> coords) {
		for (int[] p : points) {
			// The first entry of each pair is x and the second is y.
			coords.add(new Coord(p[0], p[1]));
		}
	}

	@Override
	public int[][] cloneArray() {
		// Each row is cloned, so writes to the copy never reach the template. A plain map.clone()
		// would share the rows.
		int[][] copy = new int[map.length][];
		for (int i = 0; i < map.length; i++) {
			copy[i] = map[i].clone();
		}
		return copy;
	}

	@Override
	public Array<Coord> getTeam1() {
		return team1;
	}

	@Override
	public Array<Coord> getTeam2() {
		return team2;
	}

	@Override
	public Array<Coord> getCenter() {
		return center;
	}
}
