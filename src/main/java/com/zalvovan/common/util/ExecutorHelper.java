/*
 * Holds one shared scheduler whose single thread runs submitted and delayed tasks one after
 * another.
 */
package com.zalvovan.common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHelper {
	
	/** 单线程调度池 */
	public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

}
