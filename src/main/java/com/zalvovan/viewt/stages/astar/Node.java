/*
 * A* search node holding a grid Coord, a parent link for walking the path back, the cost G so far
 * and the estimate H. Nodes sort by G+H, compare equal by coord alone, and are recycled through a
 * static pool.
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Pool;

import java.util.Collection;

public class Node implements Comparable<Node>, Pool.Poolable {

	public int G;
	public int H;

	public Coord coord;

	public Node parent;

	public Node() {
		super();
	}

	public Node(int x, int y) {
		// Allocates a fresh Coord outside the Coord pool, unlike obtain(int, int).
		this.coord = new Coord(x, y);
		this.parent = null;
		this.G = 0;
		this.H = 0;
	}

	public Node(Coord coord, Node parent, int g, int h) {
		super();
		this.coord = coord;
		this.parent = parent;
		this.G = g;
		this.H = h;
	}

	@Override
	public int compareTo(Node o) {
		// A null argument sorts after this node. Example: G=3, H=4 (sum 7) against G=5, H=1 (sum
		// 6) returns 1.
		if (o == null) return -1;
		final int otherG = o.G;
		final int otherH = o.H;
		if (G + H > otherG + otherH) return 1;
		if (G + H < otherG + otherH) return -1;
		return 0;
	}

	@Override
	public void reset() {
		// coord and parent are left as they are; obtain(int, int) and the four-argument obtain
		// overwrite both.
		G = 0;
		H = 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For coord (4, 2) the Coord hash is 33, so the result is 31*1+33 = 64.
		result = prime * result + ((coord == null) ? 0 : coord.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Node other = (Node) obj;
		if (coord == null) {
			if (other.coord != null) return false;
		} else if (!coord.equals(other.coord)) return false;
		return true;
	}

	public static Node obtain() {
		return pool.obtain();
	}

	public static Node obtain(int x, int y) {
		final Node node = pool.obtain();
		node.coord = Coord.obtain(x, y);
		node.parent = null;
		node.G = 0;
		node.H = 0;
		return node;
	}

	public static Node obtain(Coord coord, Node parent, int g, int h) {
		final Node node = pool.obtain();
		node.coord = coord;
		node.parent = parent;
		node.G = g;
		node.H = h;
		return node;
	}

	public static void free(Node node) {
		if (node != null) {
			pool.free(node);
		}
	}

	public static void free(Collection<Node> collection) {
		for (Node t : collection) {
			free(t);
		}
	}

	private static final NodePool pool = new NodePool();

	public static class NodePool extends Pool<Node> {

		@Override
		protected Node newObject() {
			return new Node();
		}

	}

}
