/*
 * Finds grid paths for land units with an A* search over eight directions. Straight steps cost 10
 * and diagonal steps cost 14. start() looks up a path cache keyed by endpoints and searches only
 * on a miss. It frees the pooled start and end nodes and coords, and returns a clone of the cached
 * road. Ties between open nodes go to the earliest added, so the same map and endpoints always
 * give the same path. Subclasses change the walkability rule and the cache through canPass(int)
 * and cache().
 */
package com.zalvovan.viewt.stages.astar;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 陆地单位寻路: 8方向, 整数代价, 帧同步中运行所以结果必须确定(同代价取先加入的).
 * 建筑(mid > 49)不可通过, 斜走不能穿过不可通过的格子. 路径按(start,end)缓存.
 */
public class AStar {

	/**
	 * Shared by every caller and never cleared here, so it grows with each new endpoint pair
	 * found.
	 */
	public static final Map<RoadKey, Road> path_map = new HashMap<RoadKey, Road>();

	private static final AStar ins = new AStar();

	/**
	 * Indices 0 to 3 are orthogonal steps and 4 to 7 diagonal; the search relies on this when it
	 * checks d >= 4.
	 */
	private static final int[] DX = { 0, 1, 0, -1, 1, 1, -1, -1 };
	private static final int[] DY = { 1, 0, -1, 0, 1, -1, 1, -1 };

	public static AStar get() {
		return ins;
	}

	protected Map<RoadKey, Road> cache() {
		return path_map;
	}

	protected boolean canPass(int mid) {
		return mid <= 49;
	}

	public Road start(MapInfo mi) {
		Coord from = mi.start.coord;
		Coord to = mi.end.coord;
		// The pooled lookup key is freed right after get, so a new key is built for put.
		RoadKey key = RoadKey.toPathKey(mi.start, mi.end);
		Road road = cache().get(key);
		RoadKey.free(key);
		if (road == null) {
			road = search(mi, from.x, from.y, to.x, to.y);
			if (road != null) {
				cache().put(RoadKey.toPathKey(from.x, from.y, to.x, to.y), road);
			}
		}
		// The MapInfo's start and end nodes and their coords go back to their pools here. Callers
		// must not reuse them after start().
		Coord.free(from);
		Coord.free(to);
		Node.free(mi.start);
		Node.free(mi.end);
		// A clone is returned so the caller never holds the cached Road itself.
		return road == null ? null : road.clone();
	}

	private boolean canPass(MapInfo mi, int x, int y) {
		return x >= 0 && y >= 0 && x < mi.width && y < mi.height && canPass(mi.maps[y][x]);
	}

	private static int calcH(int x, int y, int ex, int ey) {
		int dx = Math.abs(x - ex);
		int dy = Math.abs(y - ey);
		// Uses the octile distance. For dx=3 and dy=1: 10*3 + 4*1 = 34, the same as one diagonal
		// plus two straight steps (14+10+10).
		return 10 * Math.max(dx, dy) + 4 * Math.min(dx, dy);
	}

	private Road search(MapInfo mi, int sx, int sy, int ex, int ey) {
		// A blocked or off-map end gives null without searching; the start cell is not checked.
		if (!canPass(mi, ex, ey)) {
			return null;
		}
		// Per-cell index of nodes already created, so a neighbour reached twice is updated, not
		// duplicated.
		Node[][] opened = new Node[mi.height][mi.width];
		boolean[][] closed = new boolean[mi.height][mi.width];
		ArrayList<Node> open = new ArrayList<Node>();
		ArrayList<Node> used = new ArrayList<Node>();
		Node node = Node.obtain(Coord.obtain(sx, sy), null, 0, calcH(sx, sy, ex, ey));
		open.add(node);
		opened[sy][sx] = node;
		Road road = null;
		while (!open.isEmpty()) {
			int best = 0;
			// A linear scan with strict < keeps the earlier node on ties; this keeps paths stable
			// across clients.
			for (int i = 1; i < open.size(); i++) {
				if (open.get(i).compareTo(open.get(best)) < 0) {
					best = i;
				}
			}
			Node current = open.remove(best);
			used.add(current);
			int x = current.coord.x;
			int y = current.coord.y;
			closed[y][x] = true;
			if (x == ex && y == ey) {
				road = toRoad(current);
				break;
			}
			for (int d = 0; d < DX.length; d++) {
				int nx = x + DX[d];
				int ny = y + DY[d];
				if (!canPass(mi, nx, ny) || closed[ny][nx]) {
					continue;
				}
				boolean diagonal = d >= 4;
				// A diagonal step needs both orthogonal neighbours passable, so paths never cut a
				// blocked corner.
				if (diagonal && (!canPass(mi, nx, y) || !canPass(mi, x, ny))) {
					continue;
				}
				int g = current.G + (diagonal ? 14 : 10);
				Node next = opened[ny][nx];
				if (next == null) {
					next = Node.obtain(Coord.obtain(nx, ny), current, g, calcH(nx, ny, ex, ey));
					opened[ny][nx] = next;
					open.add(next);
				} else if (g < next.G) {
					next.G = g;
					next.parent = current;
				}
			}
		}
		// Every node created, whether closed or still open, goes back to its pool.
		used.addAll(open);
		for (Node n : used) {
			Coord.free(n.coord);
			Node.free(n);
		}
		// Null when the open list runs out before reaching the end.
		return road;
	}

	/* 终点在前, 起点在最后 */
	private static Road toRoad(Node end) {
		Array<Coord> coords = new Array<Coord>();
		for (Node n = end; n != null; n = n.parent) {
			// New unpooled Coords are made so the path survives the pool frees after the search.
			coords.add(new Coord(n.coord.x, n.coord.y));
		}
		Road road = new Road();
		road.coords = coords;
		road.reset();
		return road;
	}
}
