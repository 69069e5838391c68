/*
 * Starts the game and the test server through GameHarness, then drives a separate
 * ClientServiceImpl directly: one shared instance logs in once for the whole class, and its send
 * returns the matching Response or null. The tests check that replies reach the right caller when
 * two requests are in flight, that a gzip-compressed history reply arrives readable, and that send
 * gives up against a port that accepts but never answers.
 */
package com.zalvovan.net;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.chat.model.ResChat;
import com.zalvovan.empire.modules.player.model.ReqLogin;
import com.zalvovan.harness.TestClient;

/** The client service against the server stand-in, the way SocketUtil uses it. */
public class ClientServiceImplTest {
	private static ClientServiceImpl client;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		client = new ClientServiceImpl();
		client.init();
		ReqLogin login = new ReqLogin();
		login.setServerId(1);
		// Logs this connection in as a new player before any test runs; the reply is not checked.
		client.send(Request.valueOf((byte) 1, (byte) 3, login));
	}

	@Test
	public void concurrentRequestsGetTheirOwnRepliesBySn() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(2);
		// Command 1/20 lists online players and 4/2 returns a ranking Result, so each reply's cmd
		// shows which request it answers.
		Callable<Response> online = () -> client.send(Request.valueOf((byte) 1, (byte) 20, 0L));
		Callable<Response> ranking = () -> client.send(Request.valueOf((byte) 4, (byte) 2, null));
		// Five rounds with two requests in flight at once; a mix-up by sn would hand a caller the
		// other command's reply.
		for (int i = 0; i < 5; i++) {
			Future<Response> a = pool.submit(online);
			Future<Response> b = pool.submit(ranking);
			assertEquals(20, a.get().getCmd());
			assertEquals(2, b.get().getCmd());
			assertEquals(0, ((Result<?>) ProtoUtil.parseObject(b.get().getValueBytes(), Result.class)).getCode());
		}
		pool.shutdown();
	}

	@Test
	public void aLongGzippedReplyIsUnpacked() throws Exception {
		TestClient other = new TestClient(tcpPort);
		other.login();
		// 150 x's per line, so ten lines are already 1500 bytes of text and the history reply
		// exceeds the server's 1024-byte limit and is sent gzipped.
		String line = new String(new char[150]).replace('\0', 'x');
		for (int i = 0; i < 10; i++) {
			// Each send waits for its reply, so all ten lines are stored before the history is
			// asked for.
			other.send(16, 12, line);
		}
		Response history = client.send(Request.valueOf((byte) 16, (byte) 11, 0));
		ResChat chats = ProtoUtil.parseObject(history.getValueBytes(), ResChat.class);
		assertEquals(10, chats.chats.size());
		// Only this test sends chat, so the history holds exactly these ten lines and the last one
		// is at index 9.
		assertEquals(line, chats.chats.get(9).getContent());
		other.close();
	}

	@Test
	public void sendGivesNullWhenNothingAnswers() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			// The new client is pointed at the silent socket through the saved port preference;
			// the finally block restores the server's port for the other tests.
			gl(() -> game.save.putInteger("port", silent.getLocalPort()));
			ClientServiceImpl mute = new ClientServiceImpl();
			mute.init();
			// accept returns once init has connected; the socket stays open without answering, so
			// send must give up by itself and return null.
			try (Socket accepted = silent.accept()) {
				assertNull(mute.send(Request.valueOf((byte) 1, (byte) 20, 0L)));
			}
			mute.destroy();
		} finally {
			gl(() -> game.save.putInteger("port", tcpPort));
		}
	}
}
