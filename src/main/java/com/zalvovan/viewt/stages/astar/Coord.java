/*
 * Integer grid position with an extra int h, recycled through a static libGDX pool via obtain and
 * free; equality compares x and y.
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Pool;

import java.util.Collection;

public class Coord implements Pool.Poolable {

	public int x;
	public int y;

	public int h;

	public Coord() {
		super();
	}

	public Coord(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}

	@Override
	public int hashCode() {
		// Only y contributes to the hash
		final int prime = 31;
		// Coords on the same row collide: (3, 5) and (9, 5) both hash to 36 but are unequal.
		return prime + y;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj instanceof Coord) {
			Coord c2 = (Coord) obj;
			return (x == c2.x) && (y == c2.y);
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return "Coord [x=" + x + ", y=" + y + "]";
	}

	@Override
	public void reset() {
		x = 0;
		y = 0;
		h = 0;
	}

	public static Coord obtain() {
		return pool.obtain();
	}

	/**
	 * Only x and y are set here; h keeps the pooled object's value, which is 0 after reset or
	 * construction.
	 */
	public static Coord obtain(int x, int y) {
		final Coord c = pool.obtain();
		c.x = x;
		c.y = y;
		return c;
	}

	public static void free(Coord c) {
		if (c != null) {
			pool.free(c);
		}
	}

	/**
	 * Null elements are skipped by free(Coord).
	 */
	public static void free(Collection<Coord> collection) {
		for (Coord t : collection) {
			free(t);
		}
	}

	private static final CoordPool pool = new CoordPool();

	public static class CoordPool extends Pool<Coord> {

		@Override
		protected Coord newObject() {
			return new Coord();
		}

	}
}
