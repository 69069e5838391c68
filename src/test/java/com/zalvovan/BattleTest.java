/*
 * Drives the running game through offline games with robots: a room and team select, a full battle
 * up to its result dialog, and a chapter whose win is checked from a second client. The tests run
 * in name order on one game that is started and logged in once; t1 and t2 end back on home, where
 * the next test starts. Screen elements are found by the texture they draw or by their position,
 * and most reads of game state are wrapped in gl.
 */
package com.zalvovan;

import static com.zalvovan.harness.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.ranking.model.RankDto;
import com.zalvovan.harness.TestClient;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.UnitTypeHelper;
import com.zalvovan.viewt.stages.dialog.DialogChapterView;
import com.zalvovan.viewt.stages.dialog.DialogChatT;
import com.zalvovan.viewt.stages.dialog.DialogFightResultT;
import com.zalvovan.viewt.stages.dialog.DialogRoomViewT;
import com.zalvovan.viewt.stages.dialog.DialogTipsT;

import var3d.net.center.VDialog;
import var3d.net.center.VTextField;

/** Offline games with robots: the room, team select, the battle to its end, and a chapter. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		login();
	}

	/**
	 * Looks up the texture behind a path's texture region, so images can be matched by the texture
	 * they draw.
	 */
	static Texture texture(String path) {
		return gl(() -> game.getTextureRegion(path).getTexture());
	}

	/**
	 * True only for an Image whose drawable is a TextureRegionDrawable drawing exactly this
	 * texture; the comparison is by identity, so any region of the same texture matches.
	 */
	static boolean shows(Actor a, Texture texture) {
		return a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == texture;
	}

	/** the lowest image on screen showing that file */
	static Image lowest(Group group, String path) {
		// The texture is fetched in its own gl call before the tree walk runs in another.
		Texture texture = texture(path);
		return gl(() -> lowest(group, texture));
	}

	/**
	 * Walks the group depth-first into every child group and keeps the match with the smallest
	 * stage y, which in scene2d's y-up coordinates is the lowest on screen. Returns null when
	 * nothing matches; on equal heights the first one found stays, because the comparison is
	 * strict.
	 */
	private static Image lowest(Group group, Texture texture) {
		Image best = null;
		for (Actor a : group.getChildren()) {
			// A group itself is never a match; only its descendants are checked.
			Actor found = a instanceof Group ? lowest((Group) a, texture) : shows(a, texture) ? a : null;
			if (found != null && (best == null || y(found) < y(best))) {
				best = (Image) found;
			}
		}
		return best;
	}

	private static float y(Actor a) {
		// Converts the actor's local origin into stage coordinates, so actors nested at different
		// depths are compared on one scale.
		return a.localToStageCoordinates(new Vector2()).y;
	}

	/**
	 * Goes from home to the single dialog, then the room view, then create game. Each wait also
	 * requires the dialog to be on a stage, because a dialog object can exist before it is shown.
	 */
	static void openRobotRoom() {
		click(lowest(game.getStage().getRoot(), R.ui.single));
		waitUntil("DialogSingle", () -> game.getDialog(DialogSingle.class) != null && game.getDialog(DialogSingle.class).getStage() != null);
		click(lowest(game.getDialog(DialogSingle.class), R.ui.blank));
		waitUntil("DialogRoomViewT", () -> game.getDialog(DialogRoomViewT.class) != null && game.getDialog(DialogRoomViewT.class).getStage() != null);
		clickText(game.getDialog(DialogRoomViewT.class), R.strings.createGame);
		waitUntil("team select", () -> game.getStage() instanceof StageTeamSelectT);
	}

	static void startGameFromTeamSelect() {
		clickText(game.getStage(), R.strings.start);
		waitUntil("the battle", () -> game.getStage() instanceof StageGameT && ((StageGameT) game.getStage()).running);
	}

	@Test
	public void t1_aRobotRoomOpensTeamSelectWhereAHeroIsChosenAndBackGoesHome() {
		openRobotRoom();
		// Index 2 of armyIds and of images are used together as the same hero.
		int heroId = UnitTypeHelper.armyIds[2];
		click(lowest(game.getStage().getRoot(), UnitTypeHelper.images[2]));
		// The click must set the hero of our own member, the one at our seat index.
		assertEquals(heroId, StageTeamSelectT.roomDto.members[StageTeamSelectT.roomDto.myRoomIndex].heroId);

		// The back button is taken to be the first Button found with x below 100.
		click(gl(() -> find(game.getStage(), a -> a instanceof Button && a.getX() < 100)));
		waitUntil("home", () -> game.getStage() instanceof StageHome);
	}

	@Test
	public void t2_aRobotBattleRunsItsJobsUntilItsEndAndReturnsHome() {
		openRobotRoom();
		// Capping the room at 200 frames makes the battle end on its own, which the wait for the
		// result dialog further down relies on.
		StageTeamSelectT.roomDto.maxFrameId = 200;
		startGameFromTeamSelect();
		StageGameT stage = (StageGameT) game.getStage();
		waitUntil("the first-run tips", () -> game.getDialog(DialogTipsT.class) != null && game.getDialog(DialogTipsT.class).getStage() != null);
		clickText(game.getDialog(DialogTipsT.class), "OK");

		GameBlockT hero = gl(() -> stage.getMyHero());
		// Our hero's position comes first, followed by the other heroes (see positions).
		List<Vector3> before = gl(() -> positions());
		int frame = gl(() -> stage.frameId);
		Touchpad touchpad = gl(() -> find(stage, a -> a instanceof Touchpad));
		// Presses the touchpad's centre and drags it 60 pixels along the screen's x axis,
		// converting from stage to screen coordinates so the input processor receives it as a real
		// touch.
		gl(() -> {
			Vector2 p = touchpad.localToStageCoordinates(new Vector2(touchpad.getWidth() / 2, touchpad.getHeight() / 2));
			stage.stageToScreenCoordinates(p);
			Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
			Gdx.input.getInputProcessor().touchDragged((int) p.x + 60, (int) p.y, 0);
		});
		// The drag is held until more than 10 frames have passed, which gives the hero time to
		// move.
		waitUntil("frames advance", () -> stage.frameId > frame + 10);
		gl(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
		assertNotEquals("the touchpad moves the hero", before.get(0), gl(() -> hero.position.cpy()));
		waitUntil("the robots' search for each other (frame 101)", () -> stage.frameId > 140);
		List<Vector3> after = gl(() -> positions());
		int moved = 0;
		// Index 0 is our hero, so only the others are counted; at least one of them must have
		// moved.
		for (int i = 1; i < before.size(); i++) {
			moved += before.get(i).equals(after.get(i)) ? 0 : 1;
		}
		assertTrue("robots move", moved > 0);

		click(gl(() -> find(stage, a -> a instanceof Image && a.getWidth() == 120)));
		click(lowest(stage.getRoot(), R.ui.chat));
		waitUntil("DialogChatT", () -> game.getDialog(DialogChatT.class) != null && game.getDialog(DialogChatT.class).getStage() != null);
		VDialog chat = game.getDialog(DialogChatT.class);
		click(gl(() -> find(chat, a -> a instanceof VTextField)));
		// The trailing \r submits the chat line.
		type("god\r");
		assertTrue("the chat word makes the hero a god", gl(() -> hero.isGod));
		gl(() -> game.removeDialog());

		// No further input is given here; the result comes from the 200-frame cap set above.
		waitUntil("the result by maxFrameId", () -> game.getDialog(DialogFightResultT.class) != null && game.getDialog(DialogFightResultT.class).getStage() != null);
		clickText(game.getDialog(DialogFightResultT.class), "OK");
		waitUntil("home", () -> game.getStage() instanceof StageHome);
	}

	/**
	 * Our hero's position first, then every unit of type 0 that is not ours. Each entry is a copy,
	 * so later movement leaves the saved values unchanged.
	 */
	private static List<Vector3> positions() {
		List<Vector3> list = new java.util.ArrayList<>();
		StageGameT stage = game.getStage(StageGameT.class);
		list.add(stage.getMyHero().position.cpy());
		for (GameBlockT unit : StageGameT.units) {
			if (unit.type == 0 && !unit.isMy) {
				list.add(unit.position.cpy());
			}
		}
		return list;
	}

	@Test
	public void t3_aWonChapterIsSavedAndSent() throws Exception {
		click(lowest(game.getStage().getRoot(), R.ui.chapter));
		waitUntil("DialogChapterView", () -> game.getDialog(DialogChapterView.class) != null && game.getDialog(DialogChapterView.class).getStage() != null);
		clickText(game.getDialog(DialogChapterView.class), R.strings.chapter + 1);
		waitUntil("team select", () -> game.getStage() instanceof StageTeamSelectT);
		startGameFromTeamSelect();
		// Sets every enemy unit of type 0 to 1 hp and calls onBurning on it; the test then waits
		// until the save records chapter 1.
		gl(() -> {
			for (GameBlockT unit : StageGameT.units) {
				if (unit.type == 0 && !unit.isMy) {
					unit.hp = 1;
					unit.onBurning();
				}
			}
		});
		waitUntil("the chapter saved", () -> game.save.getInteger("chapter", 0) == 1);
		// A second client logs in and asks for the ranking. The first entry of the returned list
		// must show level 1; this is polled because the server's ranking can lag behind the save.
		TestClient other = new TestClient(tcpPort);
		other.login();
		waitUntil("the ranking has the chapter", () -> ((RankDto) ((List<?>) ProtoUtil.parseObject(
				other.send(4, 2, null).getValueBytes(), Result.class).getContent()).get(0)).level == 1);
		other.close();
	}
}
