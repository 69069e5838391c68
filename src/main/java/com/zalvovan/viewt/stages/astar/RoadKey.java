/*
 * Map key naming a route by its start and end Coord, compared by value on both ends. Keys come
 * from the pool, or from plain new in the int form of toPathKey; main builds one key from two
 * nodes at (1, 1) and prints the first coord.
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Pool;

public class RoadKey implements Pool.Poolable {

	public Coord start;
	public Coord end;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((end == null) ? 0 : end.hashCode());
		// Start y=1, end y=2: Coord hashes are 32 and 33, then 31*1+33 = 64 and 31*64+32 = 2016.
		result = prime * result + ((start == null) ? 0 : start.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		RoadKey other = (RoadKey) obj;
		if (end == null) {
			if (other.end != null) return false;
		} else if (!end.equals(other.end)) return false;
		if (start == null) {
			if (other.start != null) return false;
		} else if (!start.equals(other.start)) return false;
		return true;
	}

	@Override
	public String toString() {
		return "RoadKey [start=" + start + ", end=" + end + "]";
	}

	public static RoadKey toPathKey(Node start, Node end) {
		final RoadKey key = RoadKey.obtain();
		// The key stores the nodes' own Coord objects, so later changes to those coords change the
		// key's equality and hash.
		key.start = start.coord;
		key.end = end.coord;
		return key;
	}

	public static final RoadKeyPool pool = new RoadKeyPool();

	public static RoadKey obtain() {
		return pool.obtain();
	}

	public static void free(RoadKey key) {
		pool.free(key);
	}

	public static class RoadKeyPool extends Pool<RoadKey> {

		@Override
		protected RoadKey newObject() {
			return new RoadKey();
		}

	}

	@Override
	public void reset() {
	}

	public static void main(String[] args) {
		final Coord c1 = new Coord(1, 1);
		final Node n1 = new Node();
		n1.coord = c1;

		final Coord c2 = new Coord(1, 1);
		final Node n2 = new Node();
		n2.coord = c2;

		RoadKey.toPathKey(n1, n2).reset();

		System.out.println(n1.coord);

	}

	public static RoadKey toPathKey(int startX, int startY, int endX, int endY) {
		final RoadKey key = new RoadKey();
		key.start = new Coord();
		key.start.x = startX;
		key.start.y = startY;
		key.end = new Coord();
		key.end.x = endX;
		key.end.y = endY;
		return key;
	}

}
