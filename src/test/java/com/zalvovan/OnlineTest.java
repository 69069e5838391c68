/*
 * Plays games against a second player driven by the test itself: a TestClient speaks the TCP
 * protocol, and a plain DatagramSocket sends and reads frame datagrams. The game starts and logs
 * in once, and the other client logs in after it. The tests run in name order, each ending back on
 * home.
 */
package com.zalvovan;

import static com.zalvovan.BattleTest.lowest;
import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.zalvovan.common.util.ByteUtil;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomView;
import com.zalvovan.empire.modules.moba.model.ResHeroUpdate;
import com.zalvovan.empire.modules.moba.model.ResIndexChange;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.harness.TestClient;
import com.zalvovan.select.DialogGameSelect;
import com.zalvovan.select.DialogSelectT;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.UnitTypeHelper;
import com.zalvovan.viewt.stages.dialog.DialogChatT;
import com.zalvovan.viewt.stages.dialog.DialogFightResultT;
import com.zalvovan.viewt.stages.dialog.DialogInvite;
import com.zalvovan.viewt.stages.dialog.DialogRoomViewT;
import com.zalvovan.viewt.stages.dialog.DialogTipsT;

import var3d.net.center.VDialog;
import var3d.net.center.VTextField;

/** Games with another player, played by the test over the client's codec and UDP. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTest {
	/**
	 * Shared by both tests; it logs in after our player, so it appears in home's online list.
	 */
	private static TestClient other;
	private static PlayerDto otherPlayer;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		login();
		other = new TestClient(tcpPort);
		otherPlayer = other.login().getPlayerDto();
	}

	/** the next datagram from the server */
	private static byte[] next(BlockingQueue<byte[]> frames) throws InterruptedException {
		// Waits up to 10 seconds and fails the test on a timeout instead of returning null.
		byte[] push = frames.poll(10, TimeUnit.SECONDS);
		assertNotNull("a datagram from the server", push);
		return push;
	}

	private static void waitOpen(Class<? extends VDialog> cls) {
		waitUntil(cls.getSimpleName(), () -> game.getDialog(cls) != null && game.getDialog(cls).getStage() != null);
	}

	/** the first of a dialog's two mode images: the one for players */
	private static Image firstBlank(VDialog dialog) {
		// Returns the first image drawing the blank texture in the dialog's child order, which the
		// note above takes as the players' mode.
		Texture blank = BattleTest.texture(R.ui.blank);
		return gl(() -> find(dialog, a -> BattleTest.shows(a, blank)));
	}

	@Test
	public void t1_invitesAreSentAndAnAcceptedOneTakesBothToTeamSelect() throws Exception {
		StageHome home = game.getStage(StageHome.class);
		waitUntil("the other player on home", () -> find(home.onlineTable, text(otherPlayer.getName())) != null);
		clickText(home.onlineTable, R.strings.invite);
		waitOpen(DialogGameSelect.class);
		click(firstBlank(game.getDialog(DialogGameSelect.class)));
		waitOpen(DialogSelectT.class);
		clickText(game.getDialog(DialogSelectT.class), R.strings.send);
		// The invite is checked where the other client receives it: it must name our player id.
		InviteDto sent = ProtoUtil.parseObject(other.push(1, 105).getValueBytes(), InviteDto.class);
		assertEquals(Self.player.getId(), sent.playerId);
		waitUntil("the answer to ours closes the dialogs", () -> game.getDialog(DialogSelectT.class).getStage() == null);

		// Now the other player invites us, addressing the invite by our player id.
		InviteDto invite = new InviteDto();
		invite.playerId = Self.player.getId();
		invite.kind = 3;
		invite.memberSize = 2;
		invite.maxFrameId = 46800;
		other.send(1, 21, invite);
		waitOpen(DialogInvite.class);
		assertNotNull(gl(() -> find(game.getDialog(DialogInvite.class), text(otherPlayer.getName()))));
		clickText(game.getDialog(DialogInvite.class), R.strings.agree);
		waitUntil("team select", () -> game.getStage() instanceof StageTeamSelectT);
		// After we accept, the other client must receive the same room that our team select shows.
		MobaRoomDto room = ProtoUtil.parseObject(other.push(20, 110).getValueBytes(), MobaRoomDto.class);
		assertEquals(room.id, StageTeamSelectT.roomDto.id);
		StageTeamSelectT select = (StageTeamSelectT) game.getStage();
		int seat = StageTeamSelectT.roomDto.myRoomIndex;
		// The swap must move us to the other of the two seats: the expected seat 1 - seat turns 0
		// into 1 and 1 into 0, both in the room and in the stage's index.
		ResIndexChange swap = new ResIndexChange();
		swap.toIndex = 1;
		gl(() -> select.changeIndex(swap));
		assertEquals("a seat swap moves our seat", 1 - seat, StageTeamSelectT.roomDto.myRoomIndex);
		assertEquals(1 - seat, select.index);

		// Back is the first Button found with x below 100.
		click(gl(() -> find(game.getStage(), a -> a instanceof Button && a.getX() < 100)));
		waitUntil("home", () -> game.getStage() instanceof StageHome);
		other.push(20, 108);
		other.send(20, 8, null);
	}

	@Test
	public void t2_aRoomIsCreatedJoinedAndStartedAndItsFramesCarryBothPlayersActions() throws Exception {
		// Creating a room makes the server push its view to the other client, which joins by that
		// id; the reply is the room, whose id the UDP registration uses.
		click(lowest(game.getStage().getRoot(), R.ui.single));
		waitOpen(DialogSingle.class);
		click(firstBlank(game.getDialog(DialogSingle.class)));
		waitOpen(DialogRoomViewT.class);
		clickText(game.getDialog(DialogRoomViewT.class), R.strings.createGame);
		waitUntil("team select", () -> game.getStage() instanceof StageTeamSelectT);
		StageTeamSelectT select = (StageTeamSelectT) game.getStage();

		MobaRoomView view = ProtoUtil.parseObject(other.push(20, 107).getValueBytes(), MobaRoomView.class);
		MobaRoomDto room = ProtoUtil.parseObject(other.send(20, 7, view.id).getValueBytes(), MobaRoomDto.class);
		waitUntil("the joined player", () -> find(select, text(otherPlayer.getName())) != null);
		// The joined player takes member index 1.
		assertEquals(otherPlayer.getId(), StageTeamSelectT.roomDto.members[1].playerId);

		other.send(20, 12, UnitTypeHelper.armyIds[4]);
		waitUntil("the other's hero", () -> StageTeamSelectT.roomDto.members[1].heroId == UnitTypeHelper.armyIds[4]);
		other.send(20, 4, "ready");
		waitUntil("the other's chat", () -> find(select, text("ready")) != null);
		// Our hero click must reach the other client as a hero update carrying armyIds[1].
		click(lowest(select.getRoot(), UnitTypeHelper.images[1]));
		ResHeroUpdate hero = ProtoUtil.parseObject(other.push(20, 109).getValueBytes(), ResHeroUpdate.class);
		assertEquals(UnitTypeHelper.armyIds[1], hero.heroId);

		// the other player's frames
		DatagramSocket udp = new DatagramSocket();
		// Each datagram received on the other player's socket is copied out of the shared buffer
		// at its length and queued for next.
		BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
		Thread receiver = new Thread(() -> {
			byte[] buffer = new byte[4096];
			while (!udp.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try {
					udp.receive(packet);
				} catch (Exception e) {
					return;
				}
				frames.add(Arrays.copyOf(buffer, packet.getLength()));
			}
		});
		receiver.start();
		InetSocketAddress server = new InetSocketAddress("127.0.0.1", udpPort);
		// The registration is 18 bytes: -1 in bytes 0 to 3, the room id in 4 to 7, bytes 8 and 9
		// set to 1 and 6, and the other's player id in 10 to 17.
		byte[] register = new byte[18];
		Arrays.fill(register, 0, 4, (byte) -1);
		System.arraycopy(ByteUtil.intToByteArr(room.id), 0, register, 4, 4);
		register[8] = 1;
		register[9] = 6;
		System.arraycopy(ByteUtil.longToByteArr(otherPlayer.getId()), 0, register, 10, 8);
		udp.send(new DatagramPacket(register, 18, server));
		// The reply's first four bytes must read as the int -1.
		assertEquals(-1, ByteUtil.byteArrToInt(next(frames)));
		waitUntil("our udp registration", () -> select.registered);

		clickText(select, R.strings.start);
		waitUntil("the battle", () -> game.getStage() instanceof StageGameT);
		StageGameT stage = (StageGameT) game.getStage();
		waitOpen(DialogTipsT.class);
		clickText(game.getDialog(DialogTipsT.class), "OK");
		other.push(20, 106);
		other.send(20, 5, 100);
		other.push(20, 101);
		waitUntil("frames from the server", () -> stage.running && stage.frameId > 5);

		// heros[1] belongs to the other player, matching member index 1.
		GameBlockT otherHero = gl(() -> stage.heros[1]);
		Vector3 otherStart = gl(() -> otherHero.position.cpy());
		Touchpad touchpad = gl(() -> find(stage, a -> a instanceof Touchpad));
		// Presses the touchpad's centre and drags it 60 pixels along the screen's y axis.
		gl(() -> {
			Vector2 p = touchpad.localToStageCoordinates(new Vector2(touchpad.getWidth() / 2, touchpad.getHeight() / 2));
			stage.stageToScreenCoordinates(p);
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
			Gdx.input.getInputProcessor().touchDragged((int) p.x, (int) p.y - 60, 0);
		});
		// Loops until our action has been seen in a frame and the other's hero has moved, or until
		// 20 seconds have passed.
		boolean ourAction = false;
		long end = System.currentTimeMillis() + 20000;
		while (!(ourAction && !otherStart.equals(gl(() -> otherHero.position.cpy()))) && System.currentTimeMillis() < end) {
			byte[] push = next(frames);
			// After a 4-byte int, each entry holds 4 bytes and then one byte per member. i + 6 <=
			// length requires both member bytes to be present; with two members the step is 6, so
			// a 16-byte push has entries at 4 and 10. A member-0 byte, ours, other than 127 counts
			// as our action.
			for (int i = 4; i + 6 <= push.length; i += 4 + room.members.length) {
				ourAction |= push[i + 4] != 127;
			}
			// The push's leading int is taken as the latest frame. The other's move is a 5-byte
			// datagram: that frame plus one as an int, then the byte 30 in the zero-padded fifth
			// slot.
			int latest = ByteUtil.byteArrToInt(push);
			byte[] move = Arrays.copyOf(ByteUtil.intToByteArr(latest + 1), 5);
			move[4] = 30;
			udp.send(new DatagramPacket(move, 5, server));
		}
		gl(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
		assertTrue("our touchpad action comes back in the frames", ourAction);
		assertNotEquals("the other player's action moves its hero", otherStart, gl(() -> otherHero.position.cpy()));

		other.send(20, 4, "gg");
		waitUntil("in-game chat", () -> find(stage, text("gg")) != null);
		click(lowest(stage.getRoot(), R.ui.chat));
		waitOpen(DialogChatT.class);
		click(gl(() -> find(game.getDialog(DialogChatT.class), a -> a instanceof VTextField)));
		type("god\r");
		// In a game with players, the typed word god travels as a plain chat line to the other
		// client.
		assertEquals("god", ProtoUtil.parseObject(other.push(20, 102).getValueBytes(), ChatDto.class).getContent());
		assertFalse("a chat word makes no god in a game with players", gl(() -> stage.getMyHero().isGod));
		gl(() -> game.removeDialog());

		// Leaves every enemy unit of type 0 at 1 hp and calls onBurning, then waits for the result
		// dialog.
		gl(() -> {
			for (GameBlockT unit : StageGameT.units) {
				if (unit.type == 0 && !unit.isMy) {
					unit.hp = 1;
					unit.onBurning();
				}
			}
		});
		waitOpen(DialogFightResultT.class);
		clickText(game.getDialog(DialogFightResultT.class), "OK");
		waitUntil("home", () -> game.getStage() instanceof StageHome);
		other.push(20, 108);
		udp.close();
	}
}
