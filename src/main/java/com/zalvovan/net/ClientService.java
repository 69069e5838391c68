package com.zalvovan.net;

import com.zalvovan.common.socket.handler.ResponseProcessor;
import com.zalvovan.common.socket.handler.ResponseProcessors;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;

/**
 * Client-side socket contract: init sets it up, send blocks until a Response returns, sendAsync
 * returns without one, destroy tears it down, and processors are registered and read through the
 * ResponseProcessors accessor.
 */
public interface ClientService {

    /**
     * 初始化
     */
    public void init();

    /**
     * 发送请求,并同步等待结果
     *
     * @param request
     * @return
     */
    public Response send(Request request);

    /**
     * 发送请求,并异步返回结果
     *
     * @param request
     */
    public void sendAsync(Request request);

    public void registerProcessor(ResponseProcessor processor);

    public void destroy();

    public boolean createNewSession();

    public ResponseProcessors getResponseProcessors();
}
