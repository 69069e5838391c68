/*
 * Serialises any object with protostuff, using a runtime schema derived from its class. It also
 * parses bytes back into a new instance of a given class.
 */
package com.zalvovan.common.util;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

/**
 * protostuff序列化工具
 */
public class ProtoUtil {

	@SuppressWarnings("unchecked")
	public static byte[] toPbBytes(Object object) {
		// The schema comes from the object's runtime class, not a declared type.
		Schema<Object> schema = (Schema<Object>) RuntimeSchema.getSchema(object.getClass());
		// A fresh LinkedBuffer is allocated per call, so concurrent callers share none.
		return ProtostuffIOUtil.toByteArray(object, schema, LinkedBuffer.allocate());
	}

	/* 空或错误的数据返回null */
	public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		try {
			Schema<T> schema = RuntimeSchema.getSchema(clazz);
			T object = schema.newMessage();
			ProtostuffIOUtil.mergeFrom(bytes, object, schema);
			return object;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
