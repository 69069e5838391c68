/*
 * Checks home's icons and their dialogs on a game started with userName 7 already saved, so login
 * reuses that player, shown as player7. The tests run in name order and build on each other: t2
 * renames the player to wushi, and t3 then expects that name in the ranking. t4 uses a second
 * client to exchange chat lines.
 */
package com.zalvovan;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.modules.chat.model.ResChat;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.harness.TestClient;
import com.zalvovan.viewt.stages.dialog.DialogChat;
import com.zalvovan.viewt.stages.dialog.DialogConfig;
import com.zalvovan.viewt.stages.dialog.DialogHeadImage;
import com.zalvovan.viewt.stages.dialog.DialogRanking;
import com.zalvovan.viewt.stages.dialog.DialogRename;

import var3d.net.center.VDialog;
import var3d.net.center.VSelectBox;
import var3d.net.center.VTextField;

/** Home's icons and their dialogs, for a player whose name was saved by an earlier start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeDialogsTest {

	@BeforeClass
	public static void startGame() throws Exception {
		// Seeds the save with a userName before the game starts, as an earlier login would have
		// done.
		start("userName", "7");
	}

	/** the icon on home's right edge at that height */
	private static void clickIcon(float y) {
		// Tells the right-edge icons apart by their centre height, within 2 pixels, among images
		// placed right of x 700.
		click(gl(() -> find(game.getStage(), a -> a instanceof Image && a.getX() > 700 && Math.abs(a.getY(Align.center) - y) < 2)));
	}

	private static void waitOpen(Class<? extends VDialog> cls) {
		waitUntil(cls.getSimpleName(), () -> game.getDialog(cls) != null && game.getDialog(cls).getStage() != null);
	}

	private static void waitMessage(String text) {
		// Waits for that text on the top stage, then clears the stage, so an old message cannot
		// satisfy the next wait.
		waitUntil(text, () -> find(game.getTopStage(), text(text)) != null);
		gl(() -> game.getTopStage().clear());
	}

	@Test
	public void t0_theSavedUserNameLogsInAsTheSamePlayer() {
		login();
		assertNotNull(gl(() -> find(game.getStage(), text("player7"))));
	}

	@Test
	public void t1_settingsAreKeptInSave() {
		// The settings icon is the image placed right of x 680 and above y 450.
		click(gl(() -> find(game.getStage(), a -> a instanceof Image && a.getX() > 680 && a.getY() > 450)));
		waitOpen(DialogConfig.class);
		VDialog dialog = game.getDialog(DialogConfig.class);
		// One click on each box flips it away from its default: sound and music off, FPS on.
		for (String box : new String[] { "sound", "music", "FPS" }) {
			click(gl(() -> find(dialog, a -> a instanceof CheckBox && box.contentEquals(((CheckBox) a).getText()))));
		}
		// Selecting index 3 must store a drawcall of 4, as the assertion below expects.
		gl(() -> ((VSelectBox<?>) find(dialog, a -> a instanceof VSelectBox)).setSelectedIndex(3));
		// Each default passed to the getter is the opposite of the expected value, so a key that
		// was never written fails the check.
		assertFalse(gl(() -> game.save.getBoolean("isSound", true)));
		assertFalse(gl(() -> game.save.getBoolean("isMusic", true)));
		assertTrue(gl(() -> game.save.getBoolean("isShowFps", false)));
		assertEquals(4, (int) gl(() -> game.save.getInteger("drawcall", 32)));
		gl(() -> game.removeDialog());
	}

	@Test
	public void t2_aGoodNameIsSentAndEachRuleRefusesWithItsMessage() {
		clickIcon(380);
		waitOpen(DialogRename.class);
		DialogRename dialog = (DialogRename) game.getDialog(DialogRename.class);
		// join is called directly with bad names; each rule must refuse with its own message,
		// checked in turn.
		gl(() -> dialog.join("a!b"));
		waitMessage("name is illegal");
		gl(() -> dialog.join("wu\ud83d\ude00"));
		waitMessage("not allow emoji");
		gl(() -> dialog.join("w"));
		waitMessage("name is too long or too short");
		// With 5 gold the rename is refused. Gold is then set back to 100, which the later check
		// for 90 on home starts from.
		gl(() -> Self.player.setGold(5));
		gl(() -> dialog.join("wushi"));
		waitMessage("not enough gold");
		gl(() -> Self.player.setGold(100));

		// The valid name goes through the text field and the rename button, the path a player
		// would take.
		click(gl(() -> find(dialog, a -> a instanceof VTextField)));
		type("wushi");
		clickText(dialog, "rename");
		waitUntil("the new name on home", () -> find(game.getStage(), text("wushi")) != null);
		assertNotNull(gl(() -> find(game.getStage(), text("90"))));
	}

	@Test
	public void t3_rankingListsThePlayers() {
		clickIcon(330);
		waitOpen(DialogRanking.class);
		waitUntil("the ranking", () -> find(game.getDialog(DialogRanking.class), text("wushi")) != null);
		gl(() -> game.removeDialog());
	}

	@Test
	public void t4_chatShowsHistorySaysALineAndReceivesOthers() throws Exception {
		// The other client says a line before the dialog opens, so that line must appear as
		// history.
		TestClient other = new TestClient(tcpPort);
		other.login();
		other.send(16, 12, "hello before");
		clickIcon(180);
		waitOpen(DialogChat.class);
		VDialog dialog = game.getDialog(DialogChat.class);
		waitUntil("the history", () -> find(dialog, text("hello before")) != null);

		click(gl(() -> find(dialog, a -> a instanceof VTextField)));
		type("hi all\r");
		// Our typed line must arrive at the other client as a push whose first chat carries the
		// text.
		ResChat said = ProtoUtil.parseObject(other.push(16, 110).getValueBytes(), ResChat.class);
		assertEquals("hi all", said.chats.get(0).getContent());

		// A line sent while the dialog is open must show up through the push.
		other.send(16, 12, "hello again");
		waitUntil("the pushed line", () -> find(dialog, text("hello again")) != null);
		other.close();
		gl(() -> game.removeDialog());
	}

	@Test
	public void t5_aNewHeadShowsOnHome() {
		// The head on home is found as the image scaled to 0.4.
		Actor head = gl(() -> find(game.getStage(), a -> a instanceof Image && a.getScaleX() == 0.4f));
		click(head);
		waitOpen(DialogHeadImage.class);
		Texture head5 = gl(() -> game.getTextureRegion(HeadImageUtil.getHeadPath(5)).getTexture());
		click(gl(() -> find(game.getDialog(DialogHeadImage.class), a -> a instanceof Image && texture(a) == head5)));
		// Waits on the same actor found earlier, so home must change that image's texture rather
		// than only add a new image.
		waitUntil("the new head on home", () -> texture(head) == head5);
		assertEquals(5, Self.player.getHeadId());
		gl(() -> game.removeDialog());
	}

	/**
	 * Assumes the actor is an Image drawn by a TextureRegionDrawable; anything else throws
	 * ClassCastException.
	 */
	private static Texture texture(Actor image) {
		return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
	}
}
