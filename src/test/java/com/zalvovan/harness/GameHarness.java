package com.zalvovan.harness;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.mina.core.session.IoSession;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalvovan.StageHome;
import com.zalvovan.StageLogin;
import com.zalvovan.wulin.WulinGame;
import com.zalvovan.wulin.desktop.DesktopLauncher;

import server.GameServer;
import var3d.net.center.VGame;

/**
 * The game started by DesktopLauncher against the server stand-in on 127.0.0.1, with its
 * preferences in a fresh folder; the test drives it through the input processor.
 */
public class GameHarness {
	public static Server server;
	public static WulinGame game;
	public static int tcpPort, udpPort;

	/** the server stand-in, counting the connections and requests that reach it */
	public static class Server extends GameServer {
		/**
		 * login waits on sessions. It counts every connection, TestClient ones too, and never goes
		 * down.
		 */
		public final AtomicInteger sessions = new AtomicInteger(), requests = new AtomicInteger();
		public final int tcpPort, udpPort;

		public Server() throws Exception {
			this(freePorts());
		}

		private Server(int[] ports) throws Exception {
			// GameServer's constructor takes the UDP port, which Lobby hands to Rooms. freePorts
			// has already closed its probing sockets, so both ports can be bound again.
			super(ports[1]);
			tcpPort = ports[0];
			udpPort = ports[1];
			start(tcpPort);
		}

		private static int[] freePorts() throws Exception {
			try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(0)) {
				return new int[] { s.getLocalPort(), d.getLocalPort() };
			}
		}

		@Override
		public void sessionOpened(IoSession session) {
			// Counts without calling super. A connection reaching the server is all that login
			// needs to see.
			sessions.incrementAndGet();
		}

		@Override
		public void messageReceived(IoSession session, Object message) {
			// Counted before dispatch, so requests with no processor count too.
			requests.incrementAndGet();
			super.messageReceived(session, message);
		}
	}

	/** the stand-in, then DesktopLauncher.main with user.home in a fresh folder holding the preferences */
	public static void start(String... prefs) throws Exception {
		server = new Server();
		tcpPort = server.tcpPort;
		udpPort = server.udpPort;
		// libGDX's desktop backend keeps preferences as a properties XML under user.home/.prefs,
		// in a file named after the preferences. This writes the one named after WulinGame.
		File home = Files.createTempDirectory("home").toFile();
		File dir = new File(home, ".prefs");
		dir.mkdir();
		Properties properties = new Properties();
		properties.put("ip", "127.0.0.1");
		properties.put("port", String.valueOf(tcpPort));
		properties.put("udpPort", String.valueOf(udpPort));
		// prefs are key, value pairs put after the defaults, so they can override ip or port. An
		// odd count throws on the last key.
		for (int i = 0; i < prefs.length; i += 2) {
			properties.put(prefs[i], prefs[i + 1]);
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, WulinGame.class.getName()))) {
			properties.storeToXML(out, null);
		}
		// Must be set before the launcher starts, since the preferences file is found from
		// user.home.
		System.setProperty("user.home", home.getAbsolutePath());
		Thread thread = new Thread(() -> DesktopLauncher.main(new String[0]), "gdx");
		// Daemon, so the JVM can exit when the tests end without the window being closed.
		thread.setDaemon(true);
		thread.start();
		// Gdx.app stays null until the backend is up, and waitUntil skips the check until then.
		waitUntil("the first stage", () -> VGame.game.getStage() != null);
		game = (WulinGame) VGame.game;
	}

	/** once the game has connected, clicks login and waits for home */
	public static void login() {
		waitUntil("login", () -> game.getStage() instanceof StageLogin);
		// The login stage alone does not prove the game is connected. Waiting on sessions makes
		// sure its connection reached the server before login is clicked.
		waitUntil("the game's connection", () -> server.sessions.get() > 0);
		clickText(game.getStage(), "login");
		waitUntil("home", () -> game.getStage() instanceof StageHome);
	}

	/** runs on the GL thread and returns its result */
	public static <T> T gl(Callable<T> call) {
		final AtomicReference<T> result = new AtomicReference<>();
		final AtomicReference<Throwable> error = new AtomicReference<>();
		final CountDownLatch done = new CountDownLatch(1);
		// Must not be called on the GL thread: the runnable would queue behind the caller, and the
		// 30 s assertion would fail.
		Gdx.app.postRunnable(() -> {
			try {
				result.set(call.call());
			} catch (Throwable e) {
				error.set(e);
			}
			done.countDown();
		});
		try {
			assertTrue("GL thread answers", done.await(30, java.util.concurrent.TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (error.get() != null) {
			throw new RuntimeException(error.get());
		}
		return result.get();
	}

	public static void gl(Runnable run) {
		gl(() -> {
			run.run();
			return null;
		});
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** waits (up to 20 s) until the condition, checked on the GL thread, holds */
	public static void waitUntil(String what, Condition condition) {
		// Polls every 100 ms for 20 s. An exception from the condition is not retried; it is
		// thrown out of gl.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && gl(() -> condition.holds())) {
				return;
			}
			sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** a press and release in the middle of the actor, through the game's input processor */
	public static void click(Actor actor) {
		gl(() -> {
			// Takes the actor's middle in stage coordinates, then converts it to y-down screen
			// coordinates, which the input processor expects.
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			actor.getStage().stageToScreenCoordinates(p);
			// Pointer 0, button 0. Down and up use the same point, so it reads as a click, not a
			// drag.
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		});
	}

	public static void type(String text) {
		gl(() -> {
			for (char c : text.toCharArray()) {
				// Sends only keyTyped, with no keyDown or keyUp. The text goes to whatever has
				// keyboard focus.
				Gdx.input.getInputProcessor().keyTyped(c);
			}
		});
	}

	public interface Match {
		boolean is(Actor actor);
	}

	/** the first actor under the group that matches, or null */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(Group group, Match match) {
		// Depth first, a parent before its children. A matching group is returned without looking
		// inside it.
		for (Actor actor : group.getChildren()) {
			if (match.is(actor)) {
				return (T) actor;
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, match);
				if (found != null) {
					return (T) found;
				}
			}
		}
		return null;
	}

	public static <T extends Actor> T find(Stage stage, Match match) {
		return find(stage.getRoot(), match);
	}

	/** a visible label or text button showing that text */
	public static Match text(String text) {
		// contentEquals because getText gives a CharSequence, not a String. Only the actor's own
		// visibility is checked, not its parents'.
		return a -> a.isVisible() && (a instanceof Label && text.contentEquals(((Label) a).getText())
				|| a instanceof TextButton && text.contentEquals(((TextButton) a).getText()));
	}

	public static void clickText(Stage stage, String text) {
		clickText(stage.getRoot(), text);
	}

	/** clicks the visible button, else label, with that text in the group */
	public static void clickText(Group group, String text) {
		Match match = text(text);
		// Buttons go first. A TextButton holds a Label with the same text, and a label elsewhere
		// could come earlier in the walk.
		Actor actor = gl(() -> find(group, a -> a instanceof TextButton && match.is(a)));
		if (actor == null) {
			actor = gl(() -> find(group, match));
		}
		assertTrue("no " + text, actor != null);
		click(actor);
	}
}
