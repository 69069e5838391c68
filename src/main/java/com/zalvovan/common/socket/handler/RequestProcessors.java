/*
 * Keeps request processors in a two-level map, keyed by module and then by command. getProcessor
 * finds one by that pair of bytes and returns null when either level is absent.
 */
package com.zalvovan.common.socket.handler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求处理器集合
 */
public class RequestProcessors {
	private static final Logger 					logger 			= LoggerFactory.getLogger(RequestProcessors.class);
	
	private final ConcurrentMap<Byte, ConcurrentMap<Byte,RequestProcessor>> processorMap = new ConcurrentHashMap<>();
	
	/**
	 * 注册请求处理器
	 * @param processor
	 */
	public void registerProcessor(RequestProcessor processor) {
		if(processor == null) {
			return;
		}
		byte module = processor.getModule();
		ConcurrentMap<Byte, RequestProcessor> cmdProcessors = processorMap.get(module);
		if(cmdProcessors == null) {
			
			cmdProcessors = new ConcurrentHashMap<Byte, RequestProcessor>();
			
			// putIfAbsent settles a race between threads registering the same module: the map that
			// landed first is used, so no registration is lost.
			ConcurrentMap<Byte, RequestProcessor> old = processorMap.putIfAbsent(module, cmdProcessors);
			
			if(old != null) {
				cmdProcessors = old;
			}
		}
		byte cmd = processor.getCmd();
		// A second processor with the same module and command replaces the first; the old one is
		// only logged, not kept.
		if(cmdProcessors.put(processor.getCmd(),processor) != null) {
			logger.error("请求处理器[module: {}, cmd: {}]被覆盖！", module, cmd);
		}
	}
	
	/**
	 * 获取请求处理器
	 * @param module
	 * @param cmd
	 * @return
	 */
	public RequestProcessor getProcessor(byte module,byte cmd) {
		ConcurrentMap<Byte, RequestProcessor> cmdProcessors = processorMap.get(module);
		return cmdProcessors != null ? cmdProcessors.get(cmd) : null;
	}
}
