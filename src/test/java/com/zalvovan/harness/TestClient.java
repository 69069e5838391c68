/*
 * Connects a second client to the test server over TCP with the client-side MessageCodecFactory,
 * gives each request a rising sn, and sorts incoming responses by the sign of their sn: negative
 * ones go to pushes, the rest to replies. send writes one request and takes the next queued reply,
 * so requests must go one at a time from a single thread for a reply to belong to its request.
 * login builds on send, and push searches the push queue for one command.
 */
package com.zalvovan.harness;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.zalvovan.common.socket.codec.MessageCodecFactory;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.GZIPUtil;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.player.model.ReqLogin;
import com.zalvovan.empire.modules.player.model.ResLogin;

/** Another player, played by the test over the client's codec. */
public class TestClient {
	public final BlockingQueue<Response> replies = new LinkedBlockingQueue<>();
	public final BlockingQueue<Response> pushes = new LinkedBlockingQueue<>();
	private final NioSocketConnector connector = new NioSocketConnector();
	private final IoSession session;
	private short sn;

	public TestClient(int port) {
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory(false)));
		connector.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) {
				Response response = (Response) message;
				// Compressed bodies are unpacked before queuing, so callers read plain bytes from
				// either queue.
				if (response.getCompressed() == 1) {
					response.setValueBytes(GZIPUtil.uncompress(response.getValueBytes()));
				}
				(response.getSn() < 0 ? pushes : replies).add(response);
			}
		});
		// The constructor blocks until the connect attempt ends.
		session = connector.connect(new InetSocketAddress("127.0.0.1", port)).awaitUninterruptibly().getSession();
	}

	public Response send(int module, int cmd, Object value) throws InterruptedException {
		Request request = Request.valueOf((byte) module, (byte) cmd, value);
		request.setSn(sn++);
		session.write(request);
		// Gives null after ten seconds without a reply; the reply returned is the oldest one
		// queued, not one matched by sn.
		return replies.poll(10, TimeUnit.SECONDS);
	}

	/** logs in as a new player */
	public ResLogin login() throws InterruptedException {
		ReqLogin login = new ReqLogin();
		login.setServerId(1);
		// The reply body is a Result whose content is the ResLogin; no user name is set, so the
		// server makes a new player, and a timed-out send gives null here and throws a
		// NullPointerException.
		Result<?> result = ProtoUtil.parseObject(send(1, 3, login).getValueBytes(), Result.class);
		return (ResLogin) result.getContent();
	}

	/** the next push of that command, skipping others */
	public Response push(int module, int cmd) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		Response push;
		// The ten-second deadline covers the whole search: each poll waits only for the time left,
		// and once none is left an empty queue gives null at once. Pushes of other commands taken
		// during the search are dropped.
		while ((push = pushes.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (push.getModule() == module && push.getCmd() == cmd) {
				return push;
			}
		}
		throw new AssertionError("no push " + module + "/" + cmd);
	}

	public void close() {
		connector.dispose();
	}
}
