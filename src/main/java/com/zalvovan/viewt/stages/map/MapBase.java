/*
 * Contract for a map: initialise it, then read its int grid and its team and centre coordinates.
 */
package com.zalvovan.viewt.stages.map;

import com.badlogic.gdx.utils.Array;
import com.zalvovan.viewt.stages.astar.Coord;

public interface MapBase {

    void init();

    int[][] cloneArray();

    Array<Coord> getTeam1();

    Array<Coord> getTeam2();

    Array<Coord> getCenter();
}
