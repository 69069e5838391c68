/*
 * Map edit reply that carries the map grid as rows of ints.
 */
package com.zalvovan.empire.modules.mapedit.model;

import io.protostuff.Tag;

public class ResEditMap {

    @Tag(1)
    public int[][] data;
}
