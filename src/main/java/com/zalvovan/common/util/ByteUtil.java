/*
 * Converts ints, shorts and longs to and from big-endian byte arrays, most significant byte first.
 */
package com.zalvovan.common.util;

/**
 * 整数与字节数组转换(大端)
 */
public class ByteUtil {

	public static byte[] intToByteArr(int value) {
		// Example: 258 becomes {0, 0, 1, 2}.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static byte[] shortToByteArr(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] longToByteArr(long value) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			bytes[i] = (byte) (value >> (56 - i * 8));
		}
		return bytes;
	}

	/**
	 * Reads only the first four bytes, so a longer array such as a receive buffer is fine.
	 */
	public static int byteArrToInt(byte[] bytes) {
		// The & 0xff masks stop sign extension. Without them, byte -1 would fill the high bits
		// with ones. {-1,-1,-1,-2} gives -2.
		return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
	}

	public static short byteArrToShort(byte[] bytes) {
		return (short) ((bytes[0] & 0xff) << 8 | bytes[1] & 0xff);
	}

	public static long byteArrToLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = value << 8 | bytes[i] & 0xff;
		}
		return value;
	}
}
