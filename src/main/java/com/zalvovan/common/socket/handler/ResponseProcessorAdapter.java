/*
 * Default ResponseProcessor with module 0, cmd 0, no decode type and an empty callback. Subclasses
 * pass their module, cmd and payload class and override callback.
 */
package com.zalvovan.common.socket.handler;

import com.zalvovan.common.socket.model.Response;

import org.apache.mina.core.session.IoSession;

/**
 * 消息处理适配器：设置默认的module与cmd
 */
public class ResponseProcessorAdapter<T> implements ResponseProcessor {
	private byte module = 0;
	private byte cmd = 0;
	/**
	 * When null, ClientHandler skips decoding, leaving only the raw value bytes.
	 */
	private Class<?> type = null;

	public ResponseProcessorAdapter() {
	}

	public ResponseProcessorAdapter(byte module, byte cmd, Class<T> type) {
		this.module = module;
		this.cmd = cmd;
		this.type = type;
	}

	/**
	 * For processors that need no decoded payload.
	 */
	public ResponseProcessorAdapter(byte module, byte cmd) {
		this(module, cmd, null);
	}


	@Override
	public byte getModule() {
		return this.module;
	}

	@Override
	public byte getCmd() {
		return this.cmd;
	}

	@Override
	public Class<?> getType() {
		return this.type;
	}

	@Override
	public void callback(IoSession session, Response response) {
	}
}
