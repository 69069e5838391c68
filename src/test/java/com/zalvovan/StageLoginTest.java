/*
 * Covers the start of a fresh game: login creates player1, shows 100 on home and saves user name
 * 1, and home's online list and room list are then checked against second clients. The tests run
 * in name order on one game, and t2 and t3 rely on the home stage that t1's login opens.
 */
package com.zalvovan;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomView;
import com.zalvovan.empire.modules.moba.model.ReqCreateMobaRoom;
import com.zalvovan.empire.modules.player.model.ResLogin;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.harness.TestClient;
import com.zalvovan.viewt.stages.StageTeamSelectT;

/** The start: login, and home with the lobby and its rooms. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageLoginTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void t1_loginOpensHomeWithTheNewPlayerAndSavesItsName() {
		login();
		assertNotNull(gl(() -> find(game.getStage(), text("player1"))));
		assertNotNull(gl(() -> find(game.getStage(), text("100"))));
		// The name the server gave this player is saved under userName for later starts.
		assertEquals("1", gl(() -> game.save.getString("userName")));
	}

	@Test
	public void t2_homeListsOnlinePlayersAndTheScanIconRefreshesThem() throws Exception {
		TestClient other = new TestClient(tcpPort);
		ResLogin login = other.login();
		String name = login.getPlayerDto().getName();
		StageHome home = game.getStage(StageHome.class);
		// The other client's login must be pushed into home's online table.
		waitUntil("the pushed player", () -> find(home.onlineTable, text(name)) != null);

		// The table is cleared first, so only the scan icon's refresh can bring the name back;
		// that icon sits at centre height 130.
		gl(() -> home.onlineTable.clear());
		click(gl(() -> find(home, a -> a instanceof Image && a.getX() > 700 && Math.abs(a.getY(Align.center) - 130) < 2)));
		waitUntil("the scanned player", () -> find(home.onlineTable, text(name)) != null);
		other.close();
	}

	@Test
	public void t3_aRoomOnHomesListIsJoinedThroughItsButton() throws Exception {
		StageHome home = game.getStage(StageHome.class);
		// This room is added on home alone. The first join click must drop it while the owner's
		// room stays, and a second click joins the owner's room.
		MobaRoomView gone = new MobaRoomView();
		gone.id = 9999;
		gone.name = "gone";
		gl(() -> home.onNewRoomEvent(gone));
		TestClient owner = new TestClient(tcpPort);
		String name = owner.login().getPlayerDto().getName();
		ReqCreateMobaRoom create = new ReqCreateMobaRoom();
		// A two-member room of type 3, created by the owner through the server, so home's room
		// list shows the owner's name.
		create.memberSize = 2;
		create.type = 3;
		MobaRoomDto room = ProtoUtil.parseObject(owner.send(20, 2, create).getValueBytes(), MobaRoomDto.class);
		waitUntil("the room", () -> find(home.roomTable, text(name)) != null);

		clickText(home.roomTable, R.strings.join);
		waitUntil("the gone room dropped", () -> find(home.roomTable, text("gone")) == null);
		assertNotNull("the other room stays", gl(() -> find(home.roomTable, text(name))));
		clickText(home.roomTable, R.strings.join);
		waitUntil("team select", () -> game.getStage() instanceof StageTeamSelectT);
		// We must be in the owner's room and seated as ourselves.
		assertEquals(room.id, StageTeamSelectT.roomDto.id);
		assertEquals(Self.player.getId(), StageTeamSelectT.roomDto.members[StageTeamSelectT.roomDto.myRoomIndex].playerId);
		owner.close();
	}
}
