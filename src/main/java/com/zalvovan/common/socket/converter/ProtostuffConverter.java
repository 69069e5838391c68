/*
 * Converts values to bytes and back. Byte, Integer, Short, Long and String values are written
 * directly, and every other object is handed to ProtoUtil. Decode must be given the same class
 * that was encoded so that it takes the matching branch.
 */
package com.zalvovan.common.socket.converter;

import com.zalvovan.common.util.ByteUtil;
import com.zalvovan.common.util.ProtoUtil;

import java.nio.charset.Charset;

/**
 * 数据格式转换
 * 使用protostuff的序列化/反序列化
 */
public class ProtostuffConverter {
    /**
     * One shared UTF-8 charset for both directions, so a String survives a round trip unchanged.
     */
    private static final Charset charset = Charset.forName("UTF-8");

    public static byte[] encode(Object object) {
        if (object == null) {
            return null;
        }
        // A boxed Byte becomes a one-element array, for example (byte) 7 gives {7}.
        if (object instanceof Byte) {
            return new byte[]{(Byte) object};
        }
        if (object instanceof Integer) {
            return ByteUtil.intToByteArr((Integer) object);
        }
        if (object instanceof Short) {
            return ByteUtil.shortToByteArr((Short) object);
        }
        if (object instanceof Long) {
            return ByteUtil.longToByteArr((Long) object);
        }
        if (object instanceof String) {
            return ((String) object).getBytes(charset);
        }
        return ProtoUtil.toPbBytes(object);
    }

    /**
     * Classes are matched by identity with the wrapper classes, so int.class does not match
     * Integer.class and falls through to ProtoUtil.
     */
    public static Object decode(byte[] bytes, Class<?> type) {
        if (bytes == null) {
            return null;
        }

        if (type == Byte.class) {
            // Only the first byte is read, mirroring the one-byte encoding.
            return bytes[0];
        }
        if (type == Integer.class) {
            return ByteUtil.byteArrToInt(bytes);
        }
        if (type == Short.class) {
            return ByteUtil.byteArrToShort(bytes);
        }
        if (type == Long.class) {
            return ByteUtil.byteArrToLong(bytes);
        }
        if (type == String.class) {
            return new String(bytes, charset);
        }

        return ProtoUtil.parseObject(bytes, type);
    }
}
