/*
 * Shares one java.util.Random; nextInt throws for bounds of zero or less.
 */
package com.zalvovan.common.util;

import java.util.Random;

public class RandomUtil {

	private static final Random random = new Random();

	/** [0, bound) */
	public static int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
