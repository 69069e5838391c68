package com.zalvovan.viewt.stages.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.stages.astar.Coord;

public class MapSelecterTest {
	private static final List<Integer> CODES = Arrays.asList(0, 1, 2, 20, 10, 30, 40, 41, 42, 50, 51, 60, 63, 64, -1, -2, -3, -4);

	@Test
	public void bothMapsAreSquareGridsOfValidCellsWithSpawnsOnLand() {
		MapSelecter selecter = new MapSelecter();
		for (int id = 0; id < 2; id++) {
			MapBase map = selecter.getMap(id);
			int[][] maps = map.cloneArray();
			assertEquals(21, maps.length);
			boolean water = false;
			for (int[] row : maps) {
				assertEquals(21, row.length);
				for (int mid : row) {
					assertTrue("map " + id + " code " + mid, CODES.contains(mid));
					water |= mid == 0;
				}
			}
			assertTrue(water);
			assertTrue(map.getTeam1().size >= 5 && map.getTeam2().size >= 5 && map.getCenter().size >= 1);
			for (Array<Coord> points : Arrays.asList(map.getTeam1(), map.getTeam2(), map.getCenter())) {
				for (Coord c : points) {
					assertTrue("map " + id + " " + c, maps[c.x][c.y] > 0 && maps[c.x][c.y] < 50);
				}
			}
			assertTrue(maps[10][10] > 0 && maps[10][10] < 50);
			maps[0][0] = 99;
			assertNotSame(99, map.cloneArray()[0][0]);
		}
	}
}
