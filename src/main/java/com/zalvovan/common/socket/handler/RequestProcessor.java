package com.zalvovan.common.socket.handler;

import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;

import org.apache.mina.core.session.IoSession;

/**
 * 请求处理器
 */
public interface RequestProcessor {
	
	/**
	 * 获取模块
	 * @return
	 */
	public byte getModule();
	
	/**
	 * 获取命令
	 * @return
	 */
	public byte getCmd();
	
	/**
	 * 获取value的类型
	 * @return
	 */
	public Class<?> getType();
	
	/**
	 * 处理请求
	 * @param session
	 * @param request
	 * @param resp
	 */
	public void process(IoSession session, Request request, Response resp);
}
