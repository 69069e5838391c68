/*
 * Checks the hidden test switch and the address dialog on a game started with an ip already in the
 * save, waiting on the login stage without logging in. Ten touches with pointer 2 must turn on
 * Config.test and offer the select control. The dialog then saves a new address, and both the TCP
 * and the UDP clients must follow it, shown by a second Server answering each of them.
 */
package com.zalvovan;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.dialog.DialogAddress;

import var3d.net.center.VDialog;
import var3d.net.center.VTextField;

/** The hidden test switch and the server address; test mode stops login, so it runs on its own. */
public class StageLoginAddressTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start("ip", "127.0.0.2");
		waitUntil("login", () -> game.getStage() instanceof StageLogin);
	}

	private static void secretTouches() {
		// Ten press-and-release pairs at 10,10 with pointer 2.
		for (int i = 0; i < 10; i++) {
			gl(() -> {
				Gdx.input.getInputProcessor().touchDown(10, 10, 2, 0);
				Gdx.input.getInputProcessor().touchUp(10, 10, 2, 0);
			});
		}
	}

	/** types into the dialog's upper (ip) or lower (port) field; Enter on the port joins */
	private static void enter(boolean ip, String text) {
		VDialog dialog = game.getDialog(DialogAddress.class);
		click(gl(() -> find(dialog, a -> a instanceof VTextField && a.getY() > dialog.getHeight() / 2 == ip)));
		// Twelve backspaces and twelve deletes empty a field of up to twelve characters wherever
		// the cursor sits. The port field also gets \r, which submits the dialog.
		type("\b\b\b\b\b\b\b\b\b\b\b\b\u007f\u007f\u007f\u007f\u007f\u007f\u007f\u007f\u007f\u007f\u007f\u007f" + text + (ip ? "" : "\r"));
	}

	private static void openDialog() {
		clickText(game.getStage(), "select");
		waitUntil("the address dialog", () -> game.getDialog(DialogAddress.class) != null && game.getDialog(DialogAddress.class).getStage() != null);
	}

	@Test
	public void theHiddenSwitchOpensTheAddressDialogWhichSavesAndReconnects() throws Exception {
		secretTouches();
		assertTrue(Config.test);
		openDialog();
		VDialog dialog = game.getDialog(DialogAddress.class);
		// The lower field must show the saved port when the dialog opens.
		assertEquals("the saved port", String.valueOf(tcpPort), gl(() -> ((VTextField) find(dialog, a -> a instanceof VTextField && a.getY() < dialog.getHeight() / 2)).getText()));
		// Submitting the non-numeric port abc still closes the dialog, and the save then holds
		// port 10001.
		enter(false, "abc");
		waitUntil("the dialog closed", () -> game.getDialog(DialogAddress.class).getStage() == null);
		assertEquals(10001, (int) gl(() -> game.save.getInteger("port", 0)));

		Server second = new Server();
		openDialog();
		enter(true, "localhost");
		enter(false, String.valueOf(second.tcpPort));
		// Both values are saved once Enter on the port field submits the dialog.
		assertEquals("localhost", gl(() -> game.save.getString("ip")));
		assertEquals(second.tcpPort, (int) gl(() -> game.save.getInteger("port", 0)));
		// the request goes after the reconnection, to the second stand-in, which answers
		CountDownLatch answered = new CountDownLatch(1);
		// The request must be answered and counted by the second server, showing the TCP client
		// reconnected to the new port.
		SocketUtil.get().send(Request.valueOf((byte) 1, (byte) 0, null), r -> answered.countDown());
		assertTrue("answered", answered.await(10, TimeUnit.SECONDS));
		assertEquals(1, second.requests.get());
		// and the frames go to the new address: a registration there is answered
		long before = UdpClient.get().receiveTime;
		// A registration in the same 18-byte layout that OnlineTest builds, with zero room and
		// player ids.
		UdpClient.get().send(new byte[] { -1, -1, -1, -1, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0 });
		waitUntil("the udp answer", () -> UdpClient.get().receiveTime != before);
	}

}
