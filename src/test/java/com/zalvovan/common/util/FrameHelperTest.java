/*
 * Checks the byte layout that getPushBytes builds from a map of stored frames.
 */
package com.zalvovan.common.util;

import static org.junit.Assert.assertArrayEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FrameHelperTest {

	@Test
	public void pushBytesCarryTheLastFrameThenEachStoredFrameInOrder() {
		Map<Integer, byte[]> frames = new HashMap<>();
		frames.put(3, new byte[] { 1, 2 });
		frames.put(5, new byte[] { -100, 127 });
		byte[] push = FrameHelper.getPushBytes(frames, 2, 6, 2, 1);
		// Expected bytes: 6 as a four-byte big-endian int, then frame 3 and frame 5, each as a
		// four-byte id followed by its two action bytes; frames 2, 4 and 6 have no entry and add
		// nothing.
		assertArrayEquals(new byte[] { 0, 0, 0, 6, 0, 0, 0, 3, 1, 2, 0, 0, 0, 5, -100, 127 }, push);
	}
}
