/*
 * Builds the home screen: a row of game-mode buttons, settings, rename, rank, chat and scan
 * buttons, the player's name and gold, and two tables listing online players and open rooms. The
 * stage must have playerDto set before init runs. The online list is fetched first, and its
 * callback then always fetches the room list, so one scan refreshes both tables. Each list keeps
 * its entries in an Array, and every change clears and rebuilds the matching Table from that
 * Array. Pushed additions keep each list at no more than five entries by dropping the oldest.
 */
package com.zalvovan;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.match.model.OnlinePlayerDto;
import com.zalvovan.empire.modules.match.model.ResOnlinePlayer;
import com.zalvovan.empire.modules.moba.handler.MobaCmd;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomView;
import com.zalvovan.empire.modules.moba.model.ResMobaRoomList;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.select.DialogGameSelect;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.GameMapSelect;
import com.zalvovan.viewt.stages.StageAdapter;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.dialog.DialogChapterView;
import com.zalvovan.viewt.stages.dialog.DialogChat;
import com.zalvovan.viewt.stages.dialog.DialogConfig;
import com.zalvovan.viewt.stages.dialog.DialogHeadImage;
import com.zalvovan.viewt.stages.dialog.DialogRanking;
import com.zalvovan.viewt.stages.dialog.DialogRename;

import java.util.Iterator;

import var3d.net.center.UI;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VTextButton;

public class StageHome extends StageAdapter {

	/**
	 * Set by StageLogin.loginAction before this stage is shown; when it is null, initPlayerInfo
	 * draws nothing and the name, gold and head actors stay null.
	 */
	public static PlayerDto playerDto;
	
	private VLabel lb_name , lb_gold ;
	
	private Image image_head ;
	
	public Table onlineTable , roomTable ;
	
	/**
	 * Backing data for onlineTable and roomTable; each view method redraws its table from these
	 * arrays, so a change shows only after a redraw.
	 */
	private final Array<OnlinePlayerDto> onlines = new Array<OnlinePlayerDto>();
	private final Array<MobaRoomView> rooms = new Array<MobaRoomView>();
	
	public StageHome(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		GameMapSelect.init();
		String[] names = {R.ui.single,R.ui.team , R.ui.chapter};
		String[] chn_name = {R.strings.singleMode , R.strings.teamMode , R.strings.chapter};
		Table table = new Table();
		table.setFillParent(true);
		table.align(Align.center);
		table.pad(10f);
		addActor(table);
		for (int i = 0; i < names.length; i++) {
			final int index = i ;
			Image image = game.getImage(names[i]).getActor();
			// The labels in the next row use the same 140-wide cells, so each caption sits under
			// its image.
			table.add(image).width(140f).height(80f).pad(4f);
			image.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(index == 0) game.showDialog(DialogSingle.class);
					if(index == 1) game.showDialog(DialogTeam.class);
					if(index == 2) game.showDialog(DialogChapterView.class);
				}
			});
		}
		table.row();
		for (int i = 0; i < chn_name.length; i++) {
			VLabel lb = game.getLabel(chn_name[i]).setAlignment(Align.center).getActor();
			table.add(lb).width(140f).height(10f).pad(4f);
		}
		
		final float boxSize = 40f ;
		
		// The icon is 40 * 0.43333334, about 17.3 pixels square, with its top-left corner at 80%
		// of the width and 5 pixels below the top.
		game.getImage(R.ui.setting, boxSize * 0.43333334f , boxSize * 0.43333334f).setPosition(getWidth() * 0.8f, getHeight() - boxSize/8, Align.topLeft).addClicAction().show().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The static flag is set before the dialog opens, so the dialog reads it as opened
				// from the home screen.
				DialogConfig.fromGame = false;
				game.showDialog(DialogConfig.class);
			}
		});
		
		// One right-edge x shared by the rename, rank, chat and scan buttons, which are stacked at
		// 100, 150, 300 and 350 below the top.
		float px = getRight() - Config.img_width / 2 - Config.img_offset ;
		
		game.getImage(R.ui.rename, Config.img_width, Config.img_height).setPosition(px , getHeight() - 100f , Align.right).addClicAction().show().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.showDialog(DialogRename.class);
			}
		});
		
		game.getImage(R.ui.rank, Config.img_width, Config.img_height).setPosition(px , getHeight() - 150f , Align.right).addClicAction().show().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.showDialog(DialogRanking.class);
			}
		});
		
		game.getImage(R.ui.chat, Config.img_width, Config.img_height).setPosition(px , getHeight() - 300f , Align.right).addClicAction().show().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.showDialog(DialogChat.class);
			}
		});
		
		game.getImage(R.ui.scan, Config.img_width, Config.img_height).setPosition(px , getHeight() - 350f , Align.right).addClicAction().show().addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				long tpm = System.currentTimeMillis();
				// Five-second cooldown: a click at t=1000 sets scanTime to 6000, and any click
				// before 6000 is ignored.
				if(scanTime > tpm) return ;
				scanTime = tpm + 5000 ;
				showOnliePlayers();
			}
		});
		
		// Both tables must exist before showOnliePlayers runs, because its callback and the
		// following room fetch redraw them.
		initPlayerInfo();
		initTable();
		initRoomTable();
		showOnliePlayers();
		
		
	}

	@Override
	public void show() {
		game.setBackgroundColor(Color.SLATE);
	}
	
	@Override
	public void reStart() {
		// Assumes initPlayerInfo built the labels, which happens only when playerDto was non-null
		// at init.
		refreshPlayerInfo();
		showOnliePlayers();
	}
	
	private void initPlayerInfo(){
		
		if(playerDto == null){
			return ;
		}
		
		String headPath = HeadImageUtil.getHeadPath(playerDto.getHeadId());
		image_head = game.getImage(headPath).setPosition(50f, getHeight() + 75f,Align.topLeft ).setScale(0.4f).show();
		image_head.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.showDialog(DialogHeadImage.class);
			}
		});
		lb_name = game.getLabel(playerDto.getName()).touchOff().setPosition( getWidth() * 0.15f, getHeight() - 5f , Align.topLeft).show();
		final float boxSize = 26 ;
		// The gold icon sits at 30% of the width, and the amount label that follows it sits at
		// 35%.
		game.getImage(R.ui.gold, boxSize, boxSize).touchOff().setPosition( getWidth() * 0.3f , getHeight() , Align.topLeft).show();
		lb_gold = game.getLabel("" + playerDto.getGold()).touchOff().setPosition(  getWidth() * 0.35f, getHeight() - 5f , Align.topLeft).show();
	}
	
	public void refreshPlayerInfo(){
		lb_name.setText(playerDto.getName());
		lb_gold.setText("" + playerDto.getGold());
	}
	
	public void refreshHead(){
		String headPath = HeadImageUtil.getHeadPath(playerDto.getHeadId());
		image_head.setDrawable(game.getDrawable(headPath));
	}

	private long scanTime ;
	
	/**
	 * The room fetch is chained after this reply, including failed or empty replies, so rooms
	 * refresh even when the online list does not.
	 */
	private void showOnliePlayers(){
		Request request = Request.valueOf((byte) 1, PlayerCmd.ONLINE_PLAYERS ,Self.player.getId());
		SocketUtil.get().send(request, new ICallback<Response>() {
			@Override
			public void callback(Response response) {
				if(response != null && response.getValueBytes() != null){
					ResOnlinePlayer ro = ProtoUtil.parseObject(response.getValueBytes(), ResOnlinePlayer.class);
					// On a parse failure the old online list and table are kept as they were.
					if(ro != null){
						onlines.clear();
						for (OnlinePlayerDto p : ro.players) {
							onlines.add(p);
						}
						viewOnlinePlayers();
					}
				}
				showRooms();
			}
		});
	}
	
	private void initTable(){
		onlineTable = new Table();
		onlineTable.setFillParent(true);
		onlineTable.left();
		addActor(onlineTable);
	}
	
	private void viewOnlinePlayers(){
		onlineTable.clear();
		// Each player gets one row with a name label and an invite button.
		for (final OnlinePlayerDto dto : onlines) {
			UI nameUI = game.getLabel(dto.name).setFontScale(0.5f);
			Actor nameLabel = nameUI.getActor();
			onlineTable.add(nameLabel).width(40f).height(20f).pad(5f);
			UI inviteUI = game.getTextButton(R.strings.invite, Color.BLACK, R.ui.button_grey).addClicAction();
			Actor inviteButton = inviteUI.getActor();
			onlineTable.add(inviteButton).width(60f).height(20f).pad(5f);
			inviteUI.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					long tpm = System.currentTimeMillis();
					// Per-player cooldown stored on the dto itself, so every listed player can be
					// invited at most once every five seconds.
					if(dto.inviteTime > tpm ){
						return ;
					}
					dto.inviteTime = tpm + 5000 ;
					// The target player is passed through a static field, which must be set before
					// showDialog.
					DialogGameSelect.onlinePlayerDto = dto;
					game.showDialog(DialogGameSelect.class);
				}
			});
			onlineTable.row();
		}
	}
	
	public void removeOnline(long playerId){
		boolean changed = false ;
		Iterator<OnlinePlayerDto> it = onlines.iterator();
		while (it.hasNext()) {
			// Every entry with this id is removed, not just the first, and the table is redrawn
			// only if something was removed.
			if(playerId == it.next().playerId) {
				it.remove();
				changed = true ;
			}
		}
		if(changed){
			viewOnlinePlayers();
		}
	}
	
	/** 推送新上线的玩家信息 */
	public void updateOnlinePlayers(OnlinePlayerDto dto){
		// A player already listed is ignored, so a repeated push changes nothing.
		for (OnlinePlayerDto ol : onlines) {
			if(ol.playerId == dto.playerId){
				return ;
			}
		}
		onlines.add(dto);
		// With five entries, a sixth is appended and index 0, the oldest, is dropped, leaving
		// five; lists loaded by showOnliePlayers are not capped this way.
		if(onlines.size > 5){
			onlines.removeIndex(0);
		}
		viewOnlinePlayers();
	}
	
	private void showRooms(){
		int gameType = 3;
		Request request = Request.valueOf((byte) 20 , MobaCmd.ROOM_LIST , gameType );
		SocketUtil.get().send(request, new ICallback<Response>() {
			@Override
			public void callback(Response response) {
				if(response != null && response.getValueBytes() != null){
					ResMobaRoomList ro = ProtoUtil.parseObject(response.getValueBytes(), ResMobaRoomList.class);
					// A null response, missing bytes or an unparseable body all empty both the
					// list and the table.
					if(ro == null){
						roomTable.clear();
						rooms.clear();
						return ;
					}
					rooms.clear();
					for(MobaRoomView v : ro.rooms){
						rooms.add(v);
					}
					viewRooms();
				}else{
					roomTable.clear();
					rooms.clear();
				}
			}
		});
	}
	
	private void initRoomTable(){
		roomTable = new Table();
		// The table sits at half the stage width, 20 pixels up, with its rows aligned to the
		// bottom.
		roomTable.setPosition(getWidth() / 2f, 20f);
		roomTable.bottom();
		addActor(roomTable);
	}
	
	private void viewRooms(){
		roomTable.clear();
		Iterator<MobaRoomView> it = rooms.iterator();
		while(it.hasNext()){
			final MobaRoomView dto = it.next();
			// One row per room: id, map name, room name, occupancy such as "3/4", mode and a join
			// button.
			Label roomId = game.getLabel(R.strings.room + dto.id).getActor();
			roomTable.add(roomId).width(80).height(25).pad(1);
			String mapname = getMapName(dto.mapId);
			Label mapID = game.getLabel(mapname).getActor();
			roomTable.add(mapID).width(80).height(25).pad(1);
			Label name = game.getLabel(dto.name).getActor();
			roomTable.add(name).width(120).height(25).pad(1);
			Label size = game.getLabel(dto.size + "/" + dto.maxSize).getActor();
			roomTable.add(size).width(40).height(25).pad(1);
			String typeName = R.strings.singleMode ;
			// Type 4 shows the team caption, and any other value shows the single caption.
			if(dto.type == 4) typeName = R.strings.teamMode ;
			Label type = game.getLabel(typeName).getActor();
			roomTable.add(type).width(80).height(25).pad(1);
			UI<VTextButton> joinUI = game.getTextButton(R.strings.join, Color.BLACK, R.ui.button_grey).addClicAction();
			TextButton joinButton = joinUI.getActor();
			roomTable.add(joinButton).width(80).height(25).pad(1);
			joinUI.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Request rs = Request.valueOf((byte) 20, MobaCmd.JOIN, dto.id);
					SocketUtil.get().send(rs, new ICallback<Response>() {
						@Override
						public void callback(Response response) {
							// With no response at all, the room is left listed.
							if(response == null){
								return ;
							}
							byte[] bytes = response.getValueBytes();
							if(bytes == null){
								// An empty or unusable reply removes the room from the local list
								// only, by identity, and redraws.
								rooms.removeValue(dto, true);
								viewRooms();
								return ;
							}
							MobaRoomDto roomDto = ProtoUtil.parseObject(bytes, MobaRoomDto.class);
							if(roomDto == null || roomDto.members == null){
								rooms.removeValue(dto, true);
								viewRooms();
								return ;
							}
							if(roomDto.status == 1){
								roomDto.reconnect = true ;
							}
							// Dialogs are closed and StageTeamSelectT's static fields are filled
							// before the stage switch, so the new stage can read the room.
							game.removeAllDialog();
							StageTeamSelectT.singlePlayer = false ;
							StageTeamSelectT.roomDto = roomDto ;
							game.setStage(StageTeamSelectT.class);
						}
					});
				}
			});
			roomTable.row();
		}
	}
	
	private String getMapName(int id){
		// Id 1 maps to castle; 0 and every other id fall back to beach.
		if(id == 0){
			return R.strings.beach ;
		}else if(id == 1){
			return R.strings.castle;
		}
		return R.strings.beach ;
	}
	
	public void onNewRoomEvent(MobaRoomView room){
		// Same duplicate check and five-entry cap as updateOnlinePlayers, keyed on room id.
		for(MobaRoomView p : rooms){
			if(p.id == room.id){
				return ;
			}
		}
		rooms.add(room);
		if(rooms.size > 5){
			rooms.removeIndex(0);
		}
		viewRooms();
	}

	/**
	 * Only the first matching room is removed, and nothing is redrawn when no room matches.
	 */
	public void removeRoom(int roomId) {
		Iterator<MobaRoomView> it = rooms.iterator();
		while(it.hasNext()){
			MobaRoomView room = it.next();
			if(room.id == roomId){
				it.remove();
				viewRooms();
				return ;
			}
		}
	}
	
}
