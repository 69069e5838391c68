/*
 * Plain stand-in for the game's server, which is not part of this code: a MINA acceptor on
 * 127.0.0.1 using the client's own codec, Request and Response, dispatching through the project's
 * RequestProcessors, plus the UDP frame relay (FrameRelay). All state lives in memory.
 * Start: server.GameServer <tcpPort> <udpPort>
 */
package server;

import com.zalvovan.common.socket.codec.MessageCodecFactory;
import com.zalvovan.common.socket.converter.ProtostuffConverter;
import com.zalvovan.common.socket.handler.RequestProcessor;
import com.zalvovan.common.socket.handler.RequestProcessors;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.GZIPUtil;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class GameServer extends IoHandlerAdapter {
	/* replies longer than this go gzip-compressed */
	static final int COMPRESS_OVER = 1024;

	/** what a request does: returns the reply value (null for none) */
	interface Action<T> {
		Object run(IoSession session, T value);
	}

	final RequestProcessors processors = new RequestProcessors();
	private final Lobby lobby;

	public GameServer(int udpPort) throws Exception {
		lobby = new Lobby(this, udpPort);
	}

	public static void main(String[] args) throws Exception {
		new GameServer(Integer.parseInt(args[1])).start(Integer.parseInt(args[0]));
	}

	public void start(int tcpPort) throws Exception {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory(true)));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("127.0.0.1", tcpPort));
		System.out.println("game server stand-in on 127.0.0.1:" + tcpPort);
	}

	<T> void on(final int module, final int cmd, final Class<T> type, final Action<T> action) {
		processors.registerProcessor(new RequestProcessor() {
			public byte getModule() {
				return (byte) module;
			}

			public byte getCmd() {
				return (byte) cmd;
			}

			public Class<?> getType() {
				return type;
			}

			@SuppressWarnings("unchecked")
			public void process(IoSession session, Request request, Response resp) {
				resp.setValue(action.run(session, (T) request.getValue()));
			}
		});
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		Request request = (Request) message;
		RequestProcessor processor = processors.getProcessor(request.getModule(), request.getCmd());
		if (processor == null) {
			System.out.println("no processor for " + request.getModule() + "/" + request.getCmd());
			return;
		}
		if (processor.getType() != null) {
			request.setValue(ProtostuffConverter.decode(request.getValueBytes(), processor.getType()));
		}
		Response resp = new Response(request.getModule(), request.getCmd(), request.getSn(), (byte) 0, (byte) 0, null);
		synchronized (lobby) {
			processor.process(session, request, resp);
			write(session, request.getModule(), request.getCmd(), request.getSn(), resp.getValue());
		}
	}

	/** a push has a negative sn */
	void push(IoSession session, int module, int cmd, Object value) {
		if (session != null && session.isConnected()) {
			write(session, (byte) module, (byte) cmd, (short) -1, value);
		}
	}

	private void write(IoSession session, byte module, byte cmd, short sn, Object value) {
		byte[] bytes = ProtostuffConverter.encode(value);
		byte compressed = 0;
		if (bytes != null && bytes.length > COMPRESS_OVER) {
			bytes = GZIPUtil.compress(bytes);
			compressed = 1;
		}
		session.write(new Response(module, cmd, sn, (byte) 0, compressed, bytes));
	}

	@Override
	public void sessionClosed(IoSession session) {
		synchronized (lobby) {
			lobby.offline(session);
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		System.out.println("session " + session.getId() + ": " + cause);
	}
}
