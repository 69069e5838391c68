/*
 * Carries a decoded reply or push: header fields plus the raw value bytes. The compressed flag is
 * stored as received, and nothing in this class decompresses the bytes. The typed value is filled
 * in later through setValue.
 */
package com.zalvovan.common.socket.model;

/**
 * 响应消息, sn小于0为服务器推送
 */
public class Response {
    private byte module;
    private byte cmd;
    private short sn;
    private byte status;
    private byte compressed;
    /**
     * Null when the frame had no value bytes after the six-byte prefix.
     */
    private byte[] valueBytes;
    /**
     * Stays null until setValue is called; the constructor never fills it.
     */
    private Object value;

    public Response(byte module, byte cmd, short sn, byte status, byte compressed, byte[] valueBytes) {
        this.module = module;
        this.cmd = cmd;
        this.sn = sn;
        this.status = status;
        this.compressed = compressed;
        this.valueBytes = valueBytes;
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

    public byte getStatus() {
        return status;
    }

    public byte getCompressed() {
        return compressed;
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }

    public void setValueBytes(byte[] valueBytes) {
        this.valueBytes = valueBytes;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
