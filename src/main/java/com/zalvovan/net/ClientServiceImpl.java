/*
 * Connects the client to the game server over TCP with MINA, and starts the UDP frame channel.
 * init() reads the address, builds a ClientHandler that shares requestContext and
 * responseProcessors, and creates the module handlers with this client. It then adds the codec and
 * reconnection filters and blocks on the first connect. send() tags a request with a sequence
 * number, parks it in requestContext, and waits up to five seconds for release(). sendAsync()
 * writes without waiting. Pushes reach the processors registered through registerProcessor.
 */
package com.zalvovan.net;

import com.zalvovan.common.socket.ISocketClient;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.codec.MessageCodecFactory;
import com.zalvovan.common.socket.filter.ReconnectionFilter;
import com.zalvovan.common.socket.handler.ClientHandler;
import com.zalvovan.common.socket.handler.ResponseProcessor;
import com.zalvovan.common.socket.handler.ResponseProcessors;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.chat.handler.ChatHandler;
import com.zalvovan.empire.modules.moba.handler.MobaHandler;
import com.zalvovan.empire.modules.player.handler.PlayerHandler;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import var3d.net.center.VGame;

public class ClientServiceImpl implements ClientService, ISocketClient {
    /* 同步请求等待响应的最长时间 */
    private static final long TIMEOUT = 5000;

    /**
     * Keyed by sn, it lets the handler find the waiting request when a reply with the same sn
     * arrives.
     */
    private final Map<Short, Request> requestContext = new ConcurrentHashMap<>();
    private final ResponseProcessors responseProcessors = new ResponseProcessors();
    /**
     * Only the low 15 bits are used, so sequence numbers stay in 0..32767.
     */
    private final AtomicInteger snMaker = new AtomicInteger();
    private NioSocketConnector connector;
    private InetSocketAddress address;
    private IoSession session;

    @Override
    public void init() {
        String ip = VGame.game.save.getString("ip", "203.0.113.10");
        int port = VGame.game.save.getInteger("port", 10001);
        address = new InetSocketAddress(ip, port);
        // UDP is started here too, with its own port setting.
        UdpClient.get().start();

        ClientHandler handler = new ClientHandler();
        handler.setRequestContext(requestContext);
        handler.setResponseProcessors(responseProcessors);
        // Each handler is given this client; processors are registered through registerProcessor.
        new ChatHandler(this);
        new MobaHandler(this);
        new PlayerHandler(this);

        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(3000);
        // The codec runs first, with false, so incoming bytes are decoded into Response objects.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory(false)));
        connector.getFilterChain().addLast("reconnection", new ReconnectionFilter());
        connector.setHandler(handler);
        // Blocks until the first connect succeeds or times out after 3000 ms. A failure leaves
        // session null.
        createNewSession();
    }

    @Override
    public Response send(Request request) {
        // Returns null at once when there is no live session, with no wait.
        if (session == null || !session.isConnected()) {
            return null;
        }
        // Example: counter 32768 gives 32768 & 0x7FFF = 0. Numbers wrap but never turn negative,
        // unlike the sn of a server push.
        short sn = (short) (snMaker.getAndIncrement() & 0x7FFF);
        request.setSn(sn);
        // Registered before writing, so a reply that arrives quickly still finds its request.
        requestContext.put(sn, request);
        session.write(request);
        try {
            // True only after release() on this request; the result is whatever setResponse
            // stored.
            if (request.await(TIMEOUT)) {
                return request.getResponse();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interrupt.
            Thread.currentThread().interrupt();
        }
        // After a timeout or interrupt the entry is dropped, so a late reply finds no waiting
        // request.
        requestContext.remove(sn);
        return null;
    }

    @Override
    public void sendAsync(Request request) {
        if (session != null && session.isConnected()) {
            // Not put in requestContext, so no reply can be matched back to this request.
            request.setSn((short) (snMaker.getAndIncrement() & 0x7FFF));
            session.write(request);
        }
    }

    @Override
    public void registerProcessor(ResponseProcessor processor) {
        responseProcessors.registerProcessor(processor);
    }

    @Override
    public void registerResponseProcessor(ResponseProcessor responseProcessor) {
        registerProcessor(responseProcessor);
    }

    @Override
    public void destroy() {
        connector.dispose();
    }

    @Override
    public boolean createNewSession() {
        ConnectFuture future = connector.connect(address);
        // Waits at most the 3000 ms connect timeout set in init().
        future.awaitUninterruptibly();
        if (!future.isConnected()) {
            return false;
        }
        session = future.getSession();
        return true;
    }

    @Override
    public ResponseProcessors getResponseProcessors() {
        return responseProcessors;
    }
}
