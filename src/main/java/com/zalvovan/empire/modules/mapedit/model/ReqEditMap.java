/*
 * Map edit request: a map id and its grid as rows of ints.
 */
package com.zalvovan.empire.modules.mapedit.model;

import io.protostuff.Tag;

public class ReqEditMap {
    @Tag(1)
    public int id;
    @Tag(2)
    public int[][] data;
}
