/*
 * Stores the server clock's offset from the local clock, computed from one server timestamp.
 */
package com.zalvovan.viewt.utils;

/**
 * 服务器时间
 */
public class TimeUtil {

	/** 服务器时间 - 本地时间 */
	public static long offset;

	public static void init(long serverMillis) {
		// Server time is later System.currentTimeMillis() + offset. A server 2000 ms ahead gives
		// +2000.
		offset = serverMillis - System.currentTimeMillis();
	}
}
