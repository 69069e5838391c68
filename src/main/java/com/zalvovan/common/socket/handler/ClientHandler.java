/*
 * Client-side MINA handler for incoming Response messages. It first decompresses the payload if
 * flagged. A response with a sequence number of 0 or more completes the waiting Request held in
 * the shared requestContext map. Other responses are treated as pushes: they are routed by module
 * and cmd to a registered ResponseProcessor. Both collaborators must be set through the setters
 * before messages arrive, because messageReceived uses them without null checks.
 */
package com.zalvovan.common.socket.handler;

import com.zalvovan.common.socket.converter.ProtostuffConverter;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.GZIPUtil;

import java.util.Map;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 客户端接收消息的处理器
 */
public class ClientHandler extends IoHandlerAdapter {
    /**
     * Keyed by sequence number. Each entry is removed when its reply arrives, so a Request is
     * completed at most once, and a late or duplicate reply finds nothing and is dropped.
     */
    private Map<Short, Request> requestContext;
    private ResponseProcessors responseProcessors;

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        /* 读写通道180秒内无操作进入空闲状态 */
        session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, 180);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (message == null) {
            return;
        }
        Response response = (Response) message;
        // A compressed flag of 1 means GZIP. The bytes are replaced before branching, so both
        // waiting requests and processors see plain bytes.
        if (response.getCompressed() == 1) {
            response.setValueBytes(GZIPUtil.uncompress(response.getValueBytes()));
        }

        short sn = response.getSn();
        // For example, sn 5 removes and completes request 5, while sn -1 goes to processor
        // dispatch.
        if (response.getSn() > -1) {
            Request request = requestContext.remove(sn);
            if (request != null) {
                // The response is attached before release, so whatever the release signals already
                // finds it set.
                request.setResponse(response);
                request.release();
            }
        } else {
            ResponseProcessor responseProcessor = responseProcessors.getProcessor(response.getModule(), response.getCmd());
            if (responseProcessor != null) {
                Class<?> type = responseProcessor.getType();
                // A processor with a null type gets no decoded value and must read the raw
                // valueBytes itself.
                if (type != null) {
                    response.setValue(ProtostuffConverter.decode(response.getValueBytes(), type));
                }
                responseProcessor.callback(session, response);
            } else {
                // Pushes with no matching processor are printed and discarded.
                System.out.println("没有对应的响应消息处理器[module= " + response.getModule() + " cmd= " + response.getCmd());
            }
        }
    }

    /**
     * Idle events are ignored, so an idle session is not closed here.
     */
    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        session.close(false);
        super.sessionClosed(session);
    }

    public ResponseProcessors getResponseProcessors() {
        return responseProcessors;
    }

    public void setResponseProcessors(ResponseProcessors responseProcessors) {
        this.responseProcessors = responseProcessors;
    }

    public Map<Short, Request> getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(Map<Short, Request> requestContext) {
        this.requestContext = requestContext;
    }
}
