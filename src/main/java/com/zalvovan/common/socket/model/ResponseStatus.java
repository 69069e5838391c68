/*
 * Maps the status byte of a response to a named result. Each constant holds one byte code.
 */
package com.zalvovan.common.socket.model;

/**
 *
 * 响应结果的状态枚举
 */
public enum ResponseStatus {
	/**
	 * 0xff 请求失败
	 */
	ERROR((byte)0xff),
	/**
	 * 0x00 请求成功
	 */
	SUCCESS((byte)0x00),
	
	/**
	 * 0x02 服务器解析出错
	 */
	RESOLVE_ERROR((byte)0x02),
	
	/**
	 * 0x03 无权限
	 */
	NO_RIGHT((byte)0x03),
	
	/**
	 * 0x04 认证码错误
	 */
	AUTH_CODE_ERROR((byte)0x04)
	;
	
	final byte value;
	ResponseStatus(byte value) {
		this.value = value;
	}
	
	public byte getValue() {
		return value;
	}
	
	/**
	 * Linear scan over the constants. A byte with no match, such as 0x01, returns null instead of
	 * throwing.
	 */
	public static ResponseStatus valueOf(byte value) {
		for (ResponseStatus responseStatus : ResponseStatus.values()) {
			if(responseStatus.getValue() == value) {
				return responseStatus;
			}
		}
		return null;
	}
}
