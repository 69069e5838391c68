/*
 * Holds one outgoing or decoded request. The client factory encodes the value with protostuff at
 * creation. The decode factory keeps only the raw bytes. A one-shot latch lets the sending thread
 * block in await() until another thread stores the response and calls release().
 */
package com.zalvovan.common.socket.model;

import com.zalvovan.common.socket.converter.ProtostuffConverter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 请求消息
 */
public class Request {
    private byte module;
    private byte cmd;
    private short sn;
    private Object value;
    private byte[] valueBytes;
    private Response response;
    /**
     * Count of one: after a single release(), every later await() returns true at once.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    public static Request valueOf(byte module, byte cmd, Object value) {
        Request request = new Request();
        request.module = module;
        request.cmd = cmd;
        request.value = value;
        // Bytes are fixed here, so setValue afterwards does not change what the codec sends.
        request.valueBytes = ProtostuffConverter.encode(value);
        return request;
    }

    /* 解码得到的请求 */
    public static Request valueOf(byte module, byte cmd, short sn, byte[] valueBytes) {
        // Value stays null here; only the undecoded bytes are kept.
        Request request = new Request();
        request.module = module;
        request.cmd = cmd;
        request.sn = sn;
        request.valueBytes = valueBytes;
        return request;
    }

    /* 等待响应, 超时返回false */
    public boolean await(long millis) throws InterruptedException {
        // Returns false if millis pass without release(). Throws InterruptedException if the
        // waiting thread is interrupted.
        return latch.await(millis, TimeUnit.MILLISECONDS);
    }

    public void release() {
        latch.countDown();
    }

    public byte getModule() {
        return module;
    }

    public byte getCmd() {
        return cmd;
    }

    public short getSn() {
        return sn;
    }

    /**
     * Assigned by the client just before writing, so that the reply's sn can be matched back to
     * this request.
     */
    public void setSn(short sn) {
        this.sn = sn;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
