package com.zalvovan.common.socket;

import com.zalvovan.common.socket.handler.ResponseProcessor;

/**
 * 与服务器的连接
 */
public interface ISocketClient {

    /* 注册响应处理器 */
    void registerResponseProcessor(ResponseProcessor responseProcessor);
}
