/*
 * Packs the frames present in an inclusive id range into one byte array. It starts with the end id
 * as 4 big-endian bytes, then adds each present frame's 4-byte id followed by width*height bytes.
 */
package com.zalvovan.common.util;

import java.util.Map;

public class FrameHelper {

	public static final int FRAME_ID_SIZE = 4;

	public static byte[] getPushBytes(Map<Integer, byte[]> frameMap, int start, int end, int width, int height) {
		// Example: width 2, height 3, and frames 1 and 3 present in 1..3 give 4 + 2*(4+6) = 24
		// bytes.
		int frameSize = width * height;
		int itemSize = frameSize+FRAME_ID_SIZE;
		int size = FRAME_ID_SIZE;
		for (int i = start; i <= end; i++) {
			byte[] msg = frameMap.get(i);
			if (msg != null) {
				size += itemSize;
			}
		}
		
		byte[] push = new byte[size];
		int index = 0;
		push[index++] = (byte) (end >> 24 & 0xFF);
		push[index++] = (byte) (end >> 16 & 0xFF);
		push[index++] = (byte) (end >> 8 & 0xFF);
		push[index++] = (byte) (end & 0xFF);		
		
		for (int i = start; i <= end; i++) {
			byte[] msg = frameMap.get(i);
			if (msg != null) {
				push[index++] = (byte) (i >> 24 & 0xFF);
				push[index++] = (byte) (i >> 16 & 0xFF);
				push[index++] = (byte) (i >> 8 & 0xFF);
				push[index++] = (byte) (i & 0xFF);				
				System.arraycopy(msg, 0, push, index++, frameSize);
				// Undoes the extra increment above, so index moves forward by exactly frameSize.
				index = index - 1 + frameSize;
			}
		}
		
		return push;
		
	}

}
