/*
 * Base class for client-side handlers. The constructor stores the ISocketClient and then calls
 * init, where subclasses register their response processors through registerProcessor.
 */
package com.zalvovan.common.socket.handler;

import com.zalvovan.common.socket.ISocketClient;

/**
 * 封装handler（基于SocketClient）
 */
public abstract class HandlerSupport {
    private ISocketClient socketClient;//保留与服务器连接对象自行调用服务器

    public HandlerSupport(ISocketClient socketClient) {
        this.socketClient = socketClient;
        // Runs after the client is assigned, because registerProcessor needs it. Subclass field
        // initializers have not run yet at this point.
        init();
    }

    /* 注册响应处理器 */
    public void registerProcessor(ResponseProcessor responseProcessor) {
        this.socketClient.registerResponseProcessor(responseProcessor);
    }

    public abstract void init();
}
