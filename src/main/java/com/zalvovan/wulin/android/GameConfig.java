/*
 * Holds the platform tag as a constant, implicitly public static final.
 */
package com.zalvovan.wulin.android;

public interface GameConfig {
	String platform = "tap";
}
