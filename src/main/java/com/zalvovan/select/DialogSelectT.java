/*
 * Builds a settings popup for inviting one online player, with a member-count selector, a map
 * selector with a preview image, and a send button. The calling dialog must fill the static target
 * player and kind fields before showing this one. On send, the selections are packed into an
 * InviteDto and sent over the socket as a PlayerCmd.INVITE request. The asynchronous reply then
 * decides whether to show a confirmation or drop the player from the home stage's online list, and
 * in both cases all dialogs are closed.
 */
package com.zalvovan.select;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.match.model.OnlinePlayerDto;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.GameType;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.viewt.stages.GameMapSelect;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;

public class DialogSelectT extends VDialog {
	/**
	 * Offers 2, 4, 6, 8 or 10 members and starts at 4; the selected value becomes
	 * InviteDto.memberSize.
	 */
	VSelectBox<Integer> memeberSizeSelect;
	VSelectBox<String> mapSelect;
	public static OnlinePlayerDto onlinePlayerDto;
	/**
	 * Holds 3 until a caller assigns it; because it is static, the last value set carries over to
	 * later dialogs.
	 */
	public static int kind=3;
	/**
	 * The preview image currently added to the dialog and the map index it shows (0 for the beach
	 * entry, 1 for the castle entry); the change listener compares against mapId so the same
	 * preview is not added twice.
	 */
	private Actor curActor;
	private int mapId;
	public DialogSelectT(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setAlignment(Align.center);
		setBackground(800,400,Color.GRAY);
		game.getLabel(R.strings.setting).touchOff().setFontScale(1.3f)
        .setPosition(this.getWidth()/2-100, this.getHeight()-30,Align.top).show();
		Button closeButton = game.getButton(R.ui.close).addClicAction().setPosition(getWidth()-2, getHeight()-2,Align.topRight).show();
		closeButton.addListener(new ClickListener(){   
            @Override      
            public void clicked(InputEvent event, float x, float y) { 
            	game.removeDialog();
            }
        });
		
		Button sendButton=game.getTextButton(R.strings.send,Color.WHITE,Color.valueOf("ff2266")).setSize(100, 40).addClicAction().setPosition(this.getWidth()*0.4f, 30,Align.bottom).show();
		
		sendButton.addListener(new ClickListener(){   
			@Override      
			public void clicked(InputEvent event, float x, float y) { 
				send();
			}
		});
		
		 game.getLabel(R.strings.playerNumber)
        .setPosition(this.getWidth()-300, this.getHeight()/2+60).show();
		 
		 memeberSizeSelect=game.getSelectBox(R.ui.button_grey).getActor();
		 memeberSizeSelect.setItems(new Integer[]{2,4,6,8,10});
		 memeberSizeSelect.setSelected(4);
		 memeberSizeSelect.setAlignment(Align.center);
		 memeberSizeSelect.setPosition(this.getWidth()-200, this.getHeight()/2+60);
		 this.addActor(memeberSizeSelect); 
		 
		 game.getLabel(R.strings.map)
        .setPosition(this.getWidth()-300, this.getHeight()/2-50).show();
		 
		 mapSelect=game.getSelectBox(R.ui.button_grey).getActor();
		 mapSelect.setItems(new String[]{R.strings.beach,R.strings.castle});
		 mapSelect.setSelected(R.strings.beach);
		 mapSelect.setAlignment(Align.center);
		 mapSelect.setPosition(this.getWidth()-200, this.getHeight()/2-60);
		 this.addActor(mapSelect); 
		 // The preview is swapped only when the chosen map differs from mapId. For example, going
		 // from beach to castle removes the map-0 image, adds GameMapSelect image 1 at quarter
		 // width and half height, and sets mapId to 1.
		 mapSelect.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					String selected=mapSelect.getSelected();
					if(selected.equals(R.strings.beach)) {
						if(mapId!=0) {
							removeActor(curActor);
							Actor image=GameMapSelect.getIamge(0);
							image.setPosition(getWidth()/4, getHeight()/2);
							addActor(image);
							curActor=image;
							mapId=0;
						}
						
					}else if(selected.equals(R.strings.castle)) {
						if(mapId!=1) {
							removeActor(curActor);
							Actor image=GameMapSelect.getIamge(1);
							image.setPosition(getWidth()/4, getHeight()/2);
							addActor(image);
							curActor=image;
							mapId=1;
						}
					}
				}
			});
		 
		 // The first preview is map 0, matching the beach default, so curActor is non-null before
		 // the first change.
		 createMapImg();
	}
	
	private void createMapImg() {
		Actor image=GameMapSelect.getIamge(0);
		image.setPosition(getWidth()/4, getHeight()/2);
		addActor(image);
		curActor=image;
		mapId=0;
	}
	
	private void send() {
		// With no target player, nothing is sent and the dialog stays open.
		if(onlinePlayerDto==null){
			return;
		}
		InviteDto inviteDto=new InviteDto();
		inviteDto.gameType=GameType.MOBA.id;
		inviteDto.kind=kind;
		inviteDto.playerId=onlinePlayerDto.playerId;
		inviteDto.name=onlinePlayerDto.name;
		inviteDto.memberSize=memeberSizeSelect.getSelected();
		// 45 * 1040 evaluates to 46800.
		inviteDto.maxFrameId=45*1040;
		String selected=mapSelect.getSelected();
		if(selected.equals(R.strings.beach)) {
			inviteDto.mapId=0;
		}else if(selected.equals(R.strings.castle)) {
			inviteDto.mapId=1;
		}
		Request request= Request.valueOf((byte)1, PlayerCmd.INVITE, inviteDto);
		SocketUtil.get().send(request, new ICallback<Response>(){
			@Override
			public void callback(Response r) {
				// A null response or null payload leaves every dialog open; otherwise the first
				// payload byte is a status code, and any code, including ones other than 0 and -1,
				// closes all dialogs.
				if(r!=null&&r.getValueBytes()!=null){
					byte code=r.getValueBytes()[0];
					if(code==0){
						game.showMessege(R.strings.invitesend);
					}
					if(code==-1){
						// Code -1 removes the invited player from the home stage's online list.
						StageHome stage=game.getStage(StageHome.class);
						stage.removeOnline(onlinePlayerDto.playerId);
					}
					game.removeAllDialog();
				}
			}
		});
	}

	@Override
	public void reStart() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void start() {
		
	}

	@Override
	public void show() {
		
	}
	
	@Override
	public void resume() {
		
	}
}
