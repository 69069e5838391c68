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
		ConcurrentMap<Byte, RequestProcessor> processMap2 = processorMap.get(module);
		if(processMap2 == null) {
			
			processMap2 = new ConcurrentHashMap<Byte, RequestProcessor>();
			
			ConcurrentMap<Byte, RequestProcessor> old = processorMap.putIfAbsent(module, processMap2);
			
			if(old != null) {
				processMap2 = old;
			}
		}
		byte cmd = processor.getCmd();
		if(processMap2.put(processor.getCmd(),processor) != null) {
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
		ConcurrentMap<Byte, RequestProcessor> processMap2 = processorMap.get(module);
		return processMap2 != null ? processMap2.get(cmd) : null;
	}
}
