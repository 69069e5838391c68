/*
 * Runs the land and fish path searches on a fixed 5x5 map and checks the returned Road: which
 * cells it may use, the order of its ends, and that a repeated search reuses cached coordinates.
 * The static caches of both searches are cleared before each test so that no result carries over.
 */
package com.zalvovan.viewt.stages.astar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AStarTest {

	// maps[y][x]: 0 water, 1 sand, 50 tower
	private final int[][] maps = {
			{ 1, 1, 1, 1, 1 },
			{ 1, 50, 50, 50, 1 },
			{ 1, 1, 1, 50, 1 },
			{ 0, 0, 0, 0, 0 },
			{ 0, 0, 1, 0, 0 } };
	private final MapInfo mi = new MapInfo(maps, 5, 5);

	@Before
	public void clearCache() {
		AStar.path_map.clear();
		AStarFish.path_map.clear();
	}

	private Road land(int fx, int fy, int tx, int ty) {
		mi.start = Node.obtain(fx, fy);
		mi.end = Node.obtain(tx, ty);
		return AStar.get().start(mi);
	}

	private Road fish(int fx, int fy, int tx, int ty) {
		mi.start = Node.obtain(fx, fy);
		mi.end = Node.obtain(tx, ty);
		return AStarFish.get().start(mi);
	}

	@Test
	public void landPathGoesAroundBuildingsAndEndsFirst() {
		Road road = land(1, 2, 2, 0);
		// The first coordinate is the goal and peek gives the start, so the Road runs from its end
		// back to its start.
		assertEquals(new Coord(2, 0), road.coords.first());
		assertEquals(new Coord(1, 2), road.peek());
		for (Coord c : road.coords) {
			// From (1,2) the way up is blocked by the 50s in row 1 and (3,2), so the path must
			// pass through column 0 and row 0.
			assertTrue(c + " is a wall", maps[c.y][c.x] <= 49);
		}
		// (2,1) is itself a tower cell, so the land search gives null.
		assertNull("no way into a tower", land(0, 0, 2, 1));
	}

	@Test
	public void fishSwimOnlyInWater() {
		Road road = fish(0, 3, 4, 4);
		for (Coord c : road.coords) {
			assertEquals(0, maps[c.y][c.x]);
		}
		// (2,4) is sand, not water, so the fish search has no path and gives null.
		assertNull(fish(0, 3, 2, 4));
	}

	@Test
	public void theSameSearchGivesTheSamePathFromTheCache() {
		Road first = land(0, 2, 4, 2);
		Road second = land(0, 2, 4, 2);
		// Each search returns a new Road, but the second one shares the cached coordinate list,
		// and only the land cache gains an entry.
		assertNotSame(first, second);
		assertSame(first.coords, second.coords);
		assertEquals(1, AStar.path_map.size());
		assertEquals(0, AStarFish.path_map.size());
	}
}
