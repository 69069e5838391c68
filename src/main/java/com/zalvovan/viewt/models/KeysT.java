/*
 * Byte codes for input actions; NONE takes the largest byte value.
 */
package com.zalvovan.viewt.models;

public interface KeysT {

    //内部交互
    byte NONE = Byte.MAX_VALUE;
    byte STOP = 121;

    byte ONE = -101;
    byte TWO = -102;
    byte THREE = -103;
    byte FOUR = -104;
    byte SPEED_UP = -105;

    byte FIRE_STOP = -99;
    byte SPACE = -100;

}
