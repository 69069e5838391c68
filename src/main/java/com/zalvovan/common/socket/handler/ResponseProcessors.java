/*
 * Routes responses to processors through a two-level map keyed first by module byte and then by
 * cmd byte. registerProcessor fills the map and getProcessor reads it; both levels are concurrent
 * maps, so registration and lookup can happen on different threads.
 */
package com.zalvovan.common.socket.handler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 响应处理器集合
 */
public class ResponseProcessors {
	private static final Logger 					logger 			= LoggerFactory.getLogger(ResponseProcessors.class);
	
	/**
	 * Outer key is the module and inner key the cmd; a module's inner map exists only once a
	 * processor of that module has been registered.
	 */
	private final ConcurrentMap<Byte, ConcurrentMap<Byte,ResponseProcessor>> processorMap = new ConcurrentHashMap<>();
	
	/**
	 * 注册响应处理器
	 * @param processor
	 */
	public void registerProcessor(ResponseProcessor processor) {
		// A null processor is ignored without logging.
		if(processor == null) {
			return;
		}
		byte module = processor.getModule();
		ConcurrentMap<Byte, ResponseProcessor> cmdProcessors = processorMap.get(module);
		if(cmdProcessors == null) {
			
			cmdProcessors = new ConcurrentHashMap<Byte, ResponseProcessor>();
			
			// If another thread created this module's inner map first, putIfAbsent returns that
			// map and it is used instead, so no registration ends up in a map that was dropped.
			ConcurrentMap<Byte, ResponseProcessor> old = processorMap.putIfAbsent(module, cmdProcessors);
			
			if(old != null) {
				cmdProcessors = old;
			}
		}
		byte cmd = processor.getCmd();
		// A second processor for the same module and cmd replaces the first; the replacement is
		// logged as an error but still takes effect.
		if(cmdProcessors.put(processor.getCmd(),processor) != null) {
			logger.error("响应处理器[module: {}, cmd: {}]被覆盖！", module, cmd);
		}
	}
	
	/**
	 * 获取响应处理器
	 * @param module
	 * @param cmd
	 * @return
	 */
	public ResponseProcessor getProcessor(byte module,byte cmd) {
		ConcurrentMap<Byte, ResponseProcessor> cmdProcessors = processorMap.get(module);
		// Null when either the module or the cmd has no processor.
		return cmdProcessors != null ? cmdProcessors.get(cmd) : null;
	}
}
