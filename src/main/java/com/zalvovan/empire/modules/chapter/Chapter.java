/*
 * Serializable chapter record that carries only a level, as protostuff field 1.
 */
package com.zalvovan.empire.modules.chapter;

import io.protostuff.Tag;

public  class Chapter{

    @Tag(1)
    public int level;
}
