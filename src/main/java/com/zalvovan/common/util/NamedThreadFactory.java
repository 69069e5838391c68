/*
 * Creates threads in a given group, naming each after the group, the given name and a counter.
 */
package com.zalvovan.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

	final AtomicInteger threadNumber = new AtomicInteger(1);
	final ThreadGroup group;
	final String namePrefix;

	public NamedThreadFactory(ThreadGroup group, final String name) {
		this.group = group;
		this.namePrefix = group.getName() + ":" + name;
	}

	@Override
	public Thread newThread(Runnable r) {
		// For group main and name pool, threads are named main:pool1, main:pool2, and so on; stack
		// size 0 leaves the size to the JVM.
		return new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
	}

}
