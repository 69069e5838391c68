package com.zalvovan.common.socket.handler;

import com.zalvovan.common.socket.model.Response;

import org.apache.mina.core.session.IoSession;

/**
 * 接收消息回调
 */
public interface ResponseProcessor {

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
	 * 消息接收回调
	 * 
	 * @param session
	 * @param response
	 */
	public void callback(IoSession session, Response response);
}
