/*
 * Lets the user pick a player count and a map, then start a match room. The map select box swaps a
 * preview image and records the choice in mapId. The create button branches on the static
 * singlePlayer flag: single play builds the room locally with a seeded random hero for each slot,
 * while otherwise the same choices are sent to the server and its room reply is used. Both paths
 * close all dialogs, hand the room and the singlePlayer value to StageTeamSelectT through its
 * static fields, and switch to that stage. modeType and singlePlayer are read only when the button
 * is clicked, so they must be set before then.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.RandomUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.moba.handler.MobaCmd;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.ReqCreateMobaRoom;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.stages.GameMapSelect;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import java.util.Random;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;
import var3d.net.center.VTextButton;

public class DialogRoomViewT extends VDialog {

	public DialogRoomViewT(VGame game) {
		super(game);
	}

	/**
	 * Offers 2 to 10 players in steps of 2, starting at 6; the chosen value becomes the member
	 * count in both paths.
	 */
	VSelectBox<Integer> memeberSizeSelect;
	public static int modeType;
	public static boolean singlePlayer;

	@SuppressWarnings("unchecked")
	@Override
	public void init() {
		setAlignment(Align.center);
		this.setBackground(800, 400, Color.GRAY);

		game.getLabel(R.strings.createGame).touchOff().setFontScale(1.3f)
				.setPosition(this.getWidth() / 2f - 100, this.getHeight() - 30, Align.top)
				.show();

		final Button close = game.getButton(R.ui.close).addClicAction()
				.setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight)
				.show();

		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.removeDialog();
			}
		});

		VTextButton btn = game.getTextButton(R.strings.createGame, Color.WHITE,
				Color.valueOf("ff2266")).setSize(100, 40).addClicAction()
				.setPosition(this.getWidth() * 0.4f, 30, Align.bottom)
				.show();
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				// The flag is read at click time, not in init, so it can change between opening
				// the dialog and pressing create.
				if (singlePlayer) {
					MobaRoomDto dto = createMobaRoomDto();
					game.removeAllDialog();
					StageTeamSelectT.roomDto = dto;
					StageTeamSelectT.singlePlayer = true;
					game.setStage(StageTeamSelectT.class);
				} else {
					getMobaRoomFromServer();
				}
			}
		});
		game.getLabel(R.strings.playerNumber).setPosition(getWidth() - 300, getHeight() / 2.0f + 60)
				.show();

		memeberSizeSelect = game.getSelectBox(R.ui.button_grey).getActor();
		
		memeberSizeSelect.setItems(2, 4, 6, 8, 10);
		memeberSizeSelect.setSelected(6);
		
		memeberSizeSelect.setAlignment(Align.center);
		memeberSizeSelect.setPosition(getWidth() - 200, getHeight() / 2.0f + 60);
		addActor(memeberSizeSelect);

		game.getLabel(R.strings.map).setPosition(getWidth() - 300, getHeight() / 2.0f - 50)
				.show();

		mapSelect = game.getSelectBox(R.ui.button_grey).getActor();
		mapSelect.setItems(R.strings.beach, R.strings.castle);
		mapSelect.setSelected(R.strings.beach);
		mapSelect.setAlignment(Align.center);
		mapSelect.setPosition(getWidth() - 200, getHeight() / 2.0f - 60);
		addActor(mapSelect);

		mapSelect.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				String key = mapSelect.getSelected();
				// Work happens only when the map really changes; the mapId guard stops the same
				// preview from being removed and added again.
				if (key.equals(R.strings.beach)) {
					if (mapId != 0) {
						// curActor is the preview currently on screen; it is removed before the
						// new one is added so that previews do not stack.
						removeActor(curActor);
						Actor a = GameMapSelect.getIamge(0);
						a.setPosition(getWidth() / 4f, getHeight() / 2f);
						addActor(a);
						curActor = a;
						mapId = 0;
					}
				} else if (key.equals(R.strings.castle)) {
					if (mapId != 1) {
						removeActor(curActor);
						Actor a = GameMapSelect.getIamge(1);
						a.setPosition(getWidth() / 4f, getHeight() / 2f);
						addActor(a);
						curActor = a;
						mapId = 1;
					}
				}
			}
		});

		// Places the first preview and sets mapId to 0, which matches the beach entry selected by
		// default above.
		createMapImg();
	}

	VSelectBox<String> mapSelect;
	private Actor curActor;
	private int mapId;

	private void createMapImg() {
		Actor a = GameMapSelect.getIamge(0);
		a.setPosition(getWidth() / 4f, getHeight() / 2f);
		addActor(a);
		curActor = a;
		mapId = 0;
	}

	/**
	 * Builds a room without the server: the local player fills slot 0, and slots 1 onward get
	 * placeholder names p1, p2 and so on, with percent 100.
	 */
	private MobaRoomDto createMobaRoomDto() {
		// The seed is stored in the room and also seeds r, so the hero picks can be repeated from
		// room.seed.
		int seed = RandomUtil.nextInt(20000000);
		MobaRoomDto room = new MobaRoomDto();
		room.seed = seed;
		room.myRoomIndex = 0;
		room.maxFrameId = 46800;
		room.type = modeType;
		
		Random r = new Random(seed);

		// count comes from the select box and is at least 2; for example, 6 gives members with
		// indexes 0 to 5.
		int count = memeberSizeSelect.getSelected();
		String key = mapSelect.getSelected();
		if (key.equals(R.strings.beach)) {
			room.mapId = 0;
		} else if (key.equals(R.strings.castle)) {
			room.mapId = 1;
		}

		MobaMemberDto[] members = new MobaMemberDto[count];
		for (int i = 0; i < count; i++) {
			MobaMemberDto m = new MobaMemberDto();
			m.index = i;
			if (i == 0) {
				m.isMy = true;
				PlayerDto p = Self.player;
				m.playerId = p.getId();
				m.playerName = p.getName();
				m.headId = p.getHeadId();
				// Only slot 0 carries a real name, and that name is passed to the game font's
				// appendText.
				game.getFont().appendText(m.playerName);
			} else {
				m.playerName = "p" + i;
				m.percent = 100;
			}
			
			// One draw is made per member in order, so the same seed and count give each slot the
			// same hero id from armyIds.
			int index = r.nextInt(UnitTypeHelper.armyIds.length);
			m.heroId = UnitTypeHelper.armyIds[index];
			
			members[i] = m;
		}
		
		room.members = members;

		return room;
	}

	private void getMobaRoomFromServer() {
		ReqCreateMobaRoom rc = new ReqCreateMobaRoom();
		rc.memberSize = memeberSizeSelect.getSelected();
		// Uses the same maxFrameId and mode type as the local room, so both paths describe the
		// match the same way.
		rc.maxFrameId = 46800;
		rc.type = modeType;
		String key = mapSelect.getSelected();
		if (key.equals(R.strings.beach)) {
			rc.mapId = 0;
		} else if (key.equals(R.strings.castle)) {
			rc.mapId = 1;
		}

		SocketUtil.get().send(Request.valueOf((byte)20, MobaCmd.CREATE,
				rc), new ICallback<Response>() {
			@Override
			public void callback(Response response) {
				// If the reply is missing or cannot be parsed, nothing happens and this dialog
				// stays open.
				if (response == null || response.getValueBytes() == null)
					return;
				MobaRoomDto dto = ProtoUtil.parseObject(response.getValueBytes(), MobaRoomDto.class);
				if (dto == null)
					return;
				for (int i = 0; i < dto.members.length; i++) {
					MobaMemberDto m = dto.members[i];
					// Members with playerId 0 have no player behind them and get percent 100, like
					// the placeholder slots in the local path.
					if (m.playerId != 0)
						continue;
					m.percent = 100;
				}

				game.removeAllDialog();
				
				// Status 1 marks the room as a reconnect before it is handed on; any other status
				// leaves reconnect as it arrived.
				if (dto.status == 1) {
					dto.reconnect = true;
				}
				
				StageTeamSelectT.roomDto = dto;
				StageTeamSelectT.singlePlayer = false;
				game.setStage(StageTeamSelectT.class);
			}
		});
	}

	@Override
	public void start() {

	}

	@Override
	public void reStart() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}
}
