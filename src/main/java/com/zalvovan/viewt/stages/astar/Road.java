/*
 * Cursor over a list of Coords, walked from the last element back toward index 0; it is pooled,
 * and clone gives a second cursor over the same array.
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Road implements Pool.Poolable {

	public int index = -1;

	public Array<Coord> coords;

	// Coords are walked from the last element back to the first
	@Override
	public void reset() {
		// With three coords index becomes 2; peek reads coords[2], and three next calls bring
		// index to -1, where isDone is true.
		this.index = coords.size - 1;
	}

	public void done() {
		this.index = -1;
	}

	public boolean isDone() {
		return index < 0;
	}

	public Coord peek() {
		return coords.get(index);
	}

	public void next() {
		this.index--;
	}

	@Override
	public Road clone() {
		final Road road = Road.obtain();
		road.coords = this.coords;
		road.reset();
		return road;
	}

	public static final RoadPool pool = new RoadPool();

	public static Road obtain() {
		return pool.obtain();
	}

	public static void free(Road road) {
		pool.free(road);
	}

	public static class RoadPool extends Pool<Road> {

		@Override
		protected Road newObject() {
			return new Road();
		}

	}

}
