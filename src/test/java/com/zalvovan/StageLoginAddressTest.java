package com.zalvovan;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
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
		start();
		waitUntil("login", () -> game.getStage() instanceof StageLogin);
	}

	private static void secretTouches() {
		for (int i = 0; i < 10; i++) {
			gl(() -> {
				Gdx.input.getInputProcessor().touchDown(10, 10, 2, 0);
				Gdx.input.getInputProcessor().touchUp(10, 10, 2, 0);
			});
		}
	}

	private static void enterPort(String port) {
		clickText(game.getStage(), "select");
		waitUntil("the address dialog", () -> game.getDialog(DialogAddress.class) != null && game.getDialog(DialogAddress.class).getStage() != null);
		VDialog dialog = game.getDialog(DialogAddress.class);
		click(gl(() -> find(dialog, a -> a instanceof VTextField && a.getY() < dialog.getHeight() / 2)));
		type("\b\b\b\b\b\b\u007f\u007f\u007f\u007f\u007f\u007f" + port + "\r");
	}

	@Test
	public void theHiddenSwitchOpensTheAddressDialogWhichSavesAndReconnects() {
		secretTouches();
		assertTrue(Config.test);
		enterPort("");
		waitUntil("the dialog closed", () -> game.getDialog(DialogAddress.class).getStage() == null);
		assertEquals(10001, (int) gl(() -> game.save.getInteger("port", 0)));

		enterPort(String.valueOf(tcpPort));
		assertEquals("127.0.0.1", gl(() -> game.save.getString("ip")));
		assertEquals(tcpPort, (int) gl(() -> game.save.getInteger("port", 0)));
		// the new connection answers
		CountDownLatch answered = new CountDownLatch(1);
		waitUntil("the new connection", () -> {
			SocketUtil.get().send(Request.valueOf((byte) 1, (byte) 0, null), r -> answered.countDown());
			return answered.await(200, TimeUnit.MILLISECONDS);
		});
	}

}
