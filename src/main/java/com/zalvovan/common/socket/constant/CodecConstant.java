package com.zalvovan.common.socket.constant;

import java.nio.charset.Charset;

/**
 * 编解码常量
 */
public interface CodecConstant {
    /** 编码格式 */
    Charset CHARSET = Charset.forName("UTF-8");
    /** 协议包头标识 */
    short PACKAGE_HEADER_ID = -18240;
    /** 协议包头标识长度 */
    int PACKAGE_HEADER_LENGTH = 2;
    /** 协议包体最大长度 64K */
    int PACKAGE_BODY_MAX_LENGTH = 64 * 1024;
}
