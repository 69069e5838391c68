/*
 * Runs the login screen: a login button sends a login request with the saved user name, and a
 * successful reply stores the derived user name, fills Self.player, sets the heartbeat flag and
 * switches to StageHome. A hidden multi-touch gesture in the top-left corner toggles Config.test,
 * saves it, and shows a select button that opens an address dialog.
 */
package com.zalvovan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.db.pk.ServerEntityIdRule;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.socket.model.ResponseStatus;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.ReqLogin;
import com.zalvovan.empire.modules.player.model.ResLogin;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.StageAdapter;
import com.zalvovan.viewt.stages.dialog.DialogAddress;
import com.zalvovan.viewt.utils.TimeUtil;

import var3d.net.center.VGame;

public class StageLogin extends StageAdapter {

	private Button btn_select ;
	
	public StageLogin(VGame game) {
		super(game , false);
	}

	@Override
	public void init() {
		
		setBackground(R.ui.loginbg);
		
		Button loginButton = game.getTextButton(R.strings.login , Color.WHITE , Color.valueOf("ff2266")).setSize(100, 40).addClicAction().setPosition(getWidth() / 2, getHeight() / 4 , Align.bottom).show();
		loginButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				login();
			}
		});
		
		btn_select = game.getTextButton("select" , Color.WHITE , Color.valueOf("ff2266")).setSize(100, 40).addClicAction().setPosition(getWidth() / 2, getHeight() / 16 , Align.bottom).show();
		btn_select.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.showDialog(DialogAddress.class);
			}
		});
		// The select button stays hidden until the touch gesture turns test mode on.
		btn_select.setVisible(false);
		
		game.playMusic("audio/bg.mp3");

		// A non-empty saved name is reused for login; otherwise Self.userName keeps its earlier
		// value.
		String name = game.save.getString("userName");
		if(name!=null && !name.equals("")){
			Self.userName = name;
		}
		
		UdpClient.get().start();
		
		game.showFps();
	}
	
	private void login(){
		if(Config.test){
			return ;
		}
		ReqLogin rg = new ReqLogin();
		rg.setGameId(1);
		rg.setServerId(1);
		rg.setUserName(Self.userName);
		// The platform is sent only when no user name is known.
		if(Self.userName == null){
			rg.setPlatform(Config.platform);
		}
		Request request = Request.valueOf((byte) 1, PlayerCmd.LOGIN, rg);
		SocketUtil.get().send(request, new ICallback<Response>() {
			@Override
			public void callback(Response response) {
				// The reply is handled only when it has a body and a SUCCESS status, and then only
				// when the inner Result code is SUCCESS; any other reply is ignored.
				if(response != null && response.getValueBytes() != null && response.getStatus() == ResponseStatus.SUCCESS.getValue()){
					Result result = ProtoUtil.parseObject(response.getValueBytes(), Result.class);
					if(result == null){
						return ;
					}
					if(result.getCode() != Result.SUCCESS){	
						return ;
					}
					ResLogin rLogin = (ResLogin)result.getContent();
					// The saved user name is the auto-increment part of the player id, as a
					// string, so later logins use it.
					String userName = String.valueOf(ServerEntityIdRule.getAutoIncrPartFromUser(rLogin.getPlayerDto().getId()));
					game.save.putString("userName", userName);
					game.save.flush();
					Self.userName = userName;
					// The player's name is added to the font's text before StageHome draws it in a
					// label.
					game.getFont().appendText(rLogin.getPlayerDto().getName());
					loginAction(rLogin);
				}
			}
		});
	}

	public void loginAction(ResLogin rLogin) {
        long serverTime = rLogin.getServerTime();
        // TimeUtil is initialized only from a positive server time; otherwise the time is left as
        // it was and a log line is written.
        if (serverTime > 0) TimeUtil.init(serverTime);
        if (serverTime <= 0) {
        	Gdx.app.log("trance", "同步服务器时间错误");
        }
        PlayerDto dto = Self.player = rLogin.getPlayerDto();
        //启动心跳包
        SocketUtil.heartbeat = true;
        // Must come before setStage, because StageHome.initPlayerInfo draws nothing when playerDto
        // is null.
        StageHome.playerDto = dto;
        game.setStage(StageHome.class);
	}

	private int downcnt ; // 按键测试
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Counts only touches from a third or later finger (pointer above 1) in the top-left third
		// of the screen.
		if(pointer > 1 && screenX < getWidth()/3f && screenY < getHeight()/3f){
			downcnt ++ ;
			// Five counted touches show the touch details, and ten toggle test mode; downcnt is
			// never reset, so the toggle happens once per stage instance.
			if(downcnt == 5){
				game.showMessege(screenX + "  " + screenY + "   "+ pointer + "  " +button + "  = " +downcnt);
			}
			if(downcnt == 10){
				game.showMessege(" " + downcnt);
				if(Config.test){
					Config.test = false ;
					game.save.putBoolean("test", false);
				}else{
					Config.test = true ;
					btn_select.setVisible(true);
					game.showFps();
					game.save.putBoolean("test", true);
				}
				game.save.flush();
			}
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

}
