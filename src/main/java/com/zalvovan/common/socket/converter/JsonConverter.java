/*
 * Converts objects to JSON bytes with Fastjson and parses them back, passing a null byte array or
 * object straight through as null.
 */
package com.zalvovan.common.socket.converter;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据格式转换，使用Fastjson
 */
@Deprecated
public class JsonConverter {
	private static final Logger logger = LoggerFactory.getLogger(JsonConverter.class);
	public static byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		return JSON.toJSONBytes(object);
	}

	public static Object decode(byte[] bytes, Object type) {
		if (bytes == null) {
			return null;
		}
		if(type.equals(void.class)){
			return null;
		}else if(type instanceof Type){
			return JSON.parseObject(bytes, (Type)type);
		}
		logger.error("不支持的类型参数[{}]", type);
		return null;
	}
}
