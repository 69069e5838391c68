/*
 * Runs the pre-match room screen of a team game. It shows the room's members in two side columns,
 * a grid of heroes to pick from, a rotating 3D preview of the local player's hero drawn over the
 * map image, and a short chat strip. The static roomDto and singlePlayer are set before the stage
 * opens and are passed to StageGameT when a match begins. In network mode a repeating task sends
 * UDP registration packets until onRisterSucces sets registered. A match needs both the owner's
 * START reply and a finished registration, and whichever of the two arrives last calls
 * onServerGameStart. Server pushes (updateSelectHero, changeIndex, add, exit, addNewChat) change
 * roomDto.members or the chat and then redraw.
 */
package com.zalvovan.viewt.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ExecutorHelper;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.RandomUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.handler.MobaCmd;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.ResHeroUpdate;
import com.zalvovan.empire.modules.moba.model.ResIndexChange;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.shader.MyShaderProvider;
import com.zalvovan.sorter.MyRenderableSorter;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.base.BaseEnvironmentT;
import com.zalvovan.viewt.utils.UnitFatoryT;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.UI;
import var3d.net.center.VGame;
import var3d.net.center.VTextField;

public class StageTeamSelectT extends StageAdapter{
	/**
	 * Room snapshot that init and initTeamSelect read without a null check, so it must be assigned
	 * before the stage initialises. The START reply replaces it.
	 */
	public static MobaRoomDto roomDto;
	/**
	 * When true, hero picks, starting and leaving happen locally with no server requests, and no
	 * UDP registration is scheduled.
	 */
	public static boolean singlePlayer;//单机
	
	Button btn_start;
	
	
	/**
	 * Hero preview models keyed by hero id, so switching back to a hero reuses the model
	 * UnitFatoryT.create built for it.
	 */
	private final Map<Integer, GameBlockT> hero_map = new HashMap<Integer, GameBlockT>();
	private Texture texture;

	private Environment environment;
	private ModelBatch modelBatch;
	private Camera camera;

	private Table table1, table2, chatTable;

	private VTextField field_chat;
	
	/**
	 * Time of the last chat message accepted by join, used for its one-second throttle. 0 means no
	 * message has been sent yet.
	 */
	private long time;
	
	private long startClickCd;
	
	/**
	 * Hero model that is rendered and turned by drags. It is null until selectHero runs.
	 */
	private GameBlockT select;
	
	public int roomId;
	/**
	 * Last horizontal touch position. It is only updated in touchDragged, so the first step of a
	 * new drag compares against where the previous drag ended.
	 */
	private int dragX;
	
	public StageTeamSelectT(VGame game) {
		super(game);
	}
	
	/**
	 * Asks the server to start the match. This is allowed only for the member in slot 0, only
	 * after UDP registration succeeded, and not for a reconnecting room. A parsed reply replaces
	 * the room and marks it reconnect and allLoadingDone, which also lets a later onRisterSucces
	 * enter the game.
	 */
	public void startGameSendToServer() {
		if(roomDto==null||roomDto.reconnect)return;
		if(roomDto.members[0].playerId!=Self.player.getId()) return;
		if(!registered)return;
		// Example: a request sent at t=1000 blocks clicks at t=2500, while a click at t=3000 goes
		// through.
		if(startClickCd>0&&(startClickCd+2000)>System.currentTimeMillis()) return ;//同一面板防止频繁点击开始创建房间
		SocketUtil.get().send(Request.valueOf((byte) 20, MobaCmd.START, null), new ICallback<Response>() {
			@Override
			public void callback(Response resp) {
				if(resp!=null&&resp.getValueBytes()!=null){
					MobaRoomDto dto=ProtoUtil.parseObject(resp.getValueBytes(), MobaRoomDto.class);
					if(dto==null) return ;

					 roomDto=dto;
					 roomDto.reconnect=true;
					 roomDto.allLoadingDone=true;
					 
					 btn_start.setVisible(false);
					 //向服务器注册.
					 if(registered){//如果已经注册好
					   onServerGameStart();//
				      }
				}
			}
		});
		
		// The cooldown is stamped when the request is sent, not when the reply comes, so a lost
		// reply still blocks retries for two seconds.
		startClickCd=System.currentTimeMillis();
	}
	
	/**
	 * Hands the room to StageGameT as a networked match and switches stage. A reconnect room gets
	 * allLoadingDone set before the switch.
	 */
	public void onServerGameStart() {//服务器广播开始了.
		if(roomDto==null) return;
		System.out.println("服务器开始了。。");
		
		StageGameT.roomDto=roomDto;
	    
		StageGameT.singlePlayer = false;
		
		if(StageGameT.roomDto.reconnect){
			 StageGameT.roomDto.allLoadingDone=true;
		}
		
		game.setStage(StageGameT.class);
	}
	
	public void onAllLoadingDone(){//服务器发出全员加载完毕。
		if(roomDto!=null) roomDto.allLoadingDone=true;
	}
	

    /**
     * Handle of the repeating registration task. It stops registerTick from starting a second task
     * while one is running, and lets a -2 result cancel it.
     */
    ScheduledFuture<?> regFuture;
	/**
	 * Set by onRisterSucces(-1) and cleared by initTeamSelect. The tick also clears it after 20
	 * seconds of UDP silence in a running game, so the next tick registers again.
	 */
	public boolean registered;
	/**
	 * Runs every 3000 ms after a 1 ms delay. While not registered, each tick sends a registration
	 * packet. Once registered, and while StageGameT runs a networked match, it checks
	 * UdpClient.receiveTime. Example: last packet at t=10000 and a tick at t=30500 gives 20500 >
	 * 20000, so registered drops.
	 */
	public void registerTick() {
		if(regFuture!=null&&!regFuture.isDone()) return ;
		
		regFuture=ExecutorHelper.executor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				  if (!registered) {
					  registerUdp();//注册到服务器.
					  return ;
				   }
				  
				   //注册成功。 检测下UDP 是否超时。
				   if(roomDto!=null){
					   StageGameT stage_game_t = VGame.game.getStage(StageGameT.class);
					   if(stage_game_t!=null&&stage_game_t.running){//如果已经在游戏中。
						   if (StageTeamSelectT.singlePlayer == false) {//联网游戏了开始
							   long cur_time=System.currentTimeMillis();
							   long last_receive_udp = UdpClient.get().receiveTime;//最后收到udp的时间
			
							   if (cur_time - last_receive_udp > 20000) {//20秒没有收到消息,说明已经断了.
								  registered = false;//重新发起注册
								  System.out.println("游戏过程断线了,发起重连, 即重新注册.");
							   }
						   }
					   }
				   }
			}
		}, 1, 3000, TimeUnit.MILLISECONDS);
		System.out.println("发起定时注册");
	}
	
	/**
	 * A code of -1 marks registration done and, for a room already started, enters the game. A
	 * code of -2 cancels the repeating task. Any other value is ignored, so the task keeps
	 * retrying.
	 */
	public void onRisterSucces(int resultCode){
		if (resultCode == -1) {//成功
			System.out.println("注册成功");
			registered = true;
			
			if(roomDto!=null&&roomDto.reconnect){//如果在游戏中. 断线重连.于是开始游戏.
				onServerGameStart();
			}
			
		} else if (resultCode == -2) {//失败了
			if(regFuture!=null){//取消注册. 因为没有房间了。
				regFuture.cancel(true);
				System.out.println("no room info so regFuture.cancel");
			}
		}
	}
	
	/**
	 * initTeamSelect runs only after btn_start exists, because it sets that button's visibility.
	 */
	@Override
	public void init() {
		//返回按钮.
		Button btn_back = game.getButton(R.ui.back).setSize(60, 40).addClicAction().setPosition(getLeft()+20, getHeight()-30, Align.left).show();
		btn_back.addListener(new ClickListener() {			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// In network mode the stage leaves when the EXIT reply's first byte is 0 or the
				// reply has no body (null included). A reply with any other first byte keeps the
				// player here.
				if (singlePlayer) {// 单机
					game.goBack();
				} else {
					SocketUtil.get().send(Request.valueOf((byte) 20, MobaCmd.EXIT, null), new ICallback<Response>() {
						@Override
						public void callback(Response resp) {
							if(resp!=null&&resp.getValueBytes()!=null){
								if(resp.getValueBytes()[0]==0){//成功.
									game.goBack();
							    }
							}else{
								game.goBack();
							}
						}
					});
				}
			}
		});
		
		//开始按钮.
		btn_start=game.getTextButton(R.strings.start, Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40).addClicAction().
				setPosition(getWidth()*0.8f, 30, Align.bottom).show();
		
		btn_start.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Single player goes straight to StageGameT with the local room. Network mode goes
				// through the server START request instead.
				if (singlePlayer) {// 单机
					if (roomDto!=null) {
						StageGameT.singlePlayer = true;
						StageGameT.roomDto = roomDto;
						game.setStage(StageGameT.class);
					}
				} else {// 联网
					startGameSendToServer();
				}
			}
		});
		// The button stays hidden until initTeamSelect decides whether the local player owns the
		// room.
		btn_start.setVisible(false);
		
		initModelView();

		initTableCenter();
		
		initChatView();

		initTeamSelect();
		
		resetTexture();
	}
	
	/**
	 * Sets up a shader config with one directional light and no point lights, using GLSL loaded
	 * from internal assets. The camera sits at (-4,2,-4) and looks at (0,2,0), so the preview is
	 * seen from a diagonal.
	 */
	private void initModelView() {
		//光源
		environment=BaseEnvironmentT.get();
		//shader
		final DefaultShader.Config config=new DefaultShader.Config();	    
		config.numDirectionalLights=1;
		config.numPointLights=0;
		config.fragmentShader=Gdx.files.internal("shader/default.fragment.glsl").readString();
		config.vertexShader=Gdx.files.internal("shader/default.vertex.glsl").readString();
		final	MyShaderProvider shaderProvider=new MyShaderProvider(config);
		//modelBatch
		modelBatch= new ModelBatch(shaderProvider, new MyRenderableSorter());

		//相机
		camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(-4f, 2f, -4f);
		camera.lookAt(0, 2,0);
		camera.near = 0.1f;
		camera.far = 100f;
		camera.update();
	}

    /**
     * Makes the hero's model the preview, building and caching it on first use. It then plays one
     * randomly chosen animation of that model once, with a 0.2 s blend. A model with no animations
     * is shown still.
     */
    private void selectHero(int heroId) {
		GameBlockT template = hero_map.get(heroId);
		if (template == null) {
			template = UnitFatoryT.create(0, 0, 0, heroId);
			hero_map.put(heroId, template);
		}
        select = template;
        
		int index=select.animations.size;
		if(index>0){//随机播放动作。
			
			Animation anim=select.animations.get(RandomUtil.nextInt(index));
			select.animationController.animate(anim.id, 1, 1, null, 0.2f);
		}
	}

	/**
	 * Drawing order matters: the map image first with the stage batch, then the 3D hero, then
	 * super.draw so the UI actors end up on top.
	 */
	@Override
	public void draw() {
		//绘制地图
				if (texture != null) {
					getBatch().begin();
					// The texture's lower-left corner sits 120 px left of the screen centre, at
					// mid height.
					getBatch().draw(texture, getWidth()/2-120, getHeight()/2);
					getBatch().end();
				}
			
		float delta=Gdx.graphics.getDeltaTime();	
		modelBatch.begin(camera);
	
		if (select != null) {
			select.render(modelBatch, environment, delta);
		}
		modelBatch.end();
		super.draw();
	}
	
	/**
	 * Only the sign of the move counts. Each drag event turns the preview a fixed 2 degrees left
	 * or right, normalised by FixedMath.norDegrees. Dividing by the screen width never changes the
	 * sign, and a zero move leaves the yaw as it is.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(select!=null){
			
			float dif=screenX-dragX;
			float ceb=dif/Gdx.graphics.getWidth();
			dragX=screenX;
			if(ceb<0){//向左移动的
				select.setYaw(FixedMath.norDegrees(select.yaw - 2));
			}else if(ceb>0){//向右的
				select.setYaw(FixedMath.norDegrees(select.yaw + 2));
			}
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	/**
	 * Reused 18-byte registration packet. Offsets 0-3 hold fixed bytes, 4-7 the room id
	 * big-endian, 8 the slot index, 9 the registration kind, and 10-17 the player id big-endian.
	 */
	byte[] bytes = new byte[18]; // 不要扰动这个范围

	// 向UDP 服务器注册
	public void registerUdp() {
		bytes[0] = (byte) 255;
		bytes[1] = (byte) 255;
		bytes[2] = (byte) 255;
		bytes[3] = (byte) 255;

		// Example: roomId 258 gives bytes 4-7 as 0, 0, 1, 2.
		int rid = roomId;
		bytes[4] = (byte) ((rid >> 24) & 0xFF);
		bytes[5] = (byte) ((rid >> 16) & 0xFF);
		bytes[6] = (byte) ((rid >> 8) & 0xff);
		bytes[7] = (byte) (rid & 0xFF);

		bytes[8] = (byte)index;

		bytes[9] = 6;// 注册类型
		
		long pid = Self.player.getId();
		
		bytes[10] = (byte) (pid >> 56);
		bytes[11] = (byte) (pid >> 48);
		bytes[12] = (byte) (pid >> 40);
		bytes[13] = (byte) (pid >> 32);
		bytes[14] = (byte) (pid >> 24);
		bytes[15] = (byte) (pid >> 16);
		bytes[16] = (byte) (pid >> 8);
		bytes[17] = (byte) pid;

		UdpClient.get().send(bytes);

		System.out.println("registerUdp() kind = " + bytes[9]);
	}

	/**
	 * Local player's slot in roomDto.members, kept equal to roomDto.myRoomIndex. It keeps its
	 * previous value if the player is not found among the members.
	 */
	public int index;

	/**
	 * Re-runs the team setup for a reused stage, and empties both the chat history and its table.
	 */
	@Override
	public void reStart() {
		initTeamSelect();
		
		chatQueue.clear();
		chatTable.clearChildren();
		
		resetTexture();
	}

	@Override
	public void dispose() {
		modelBatch.dispose();
	}

	/**
	 * The map image follows the room's mapId, so it must be refreshed whenever roomDto changes.
	 */
	private void resetTexture(){
		texture=GameMapSelect.getTexture(roomDto.mapId);
	}

	/**
	 * Resets registration and, on reconnect, marks the other occupied slots as fully loaded. It
	 * then finds the local slot, shows start only to slot 0 outside reconnect, redraws the
	 * columns, schedules registration in network mode and previews the local hero.
	 */
	public void initTeamSelect() {
		registered = false;

		roomId = roomDto.id;
		
		if(roomDto.reconnect){
			roomDto.allLoadingDone=true;
			
			for (MobaMemberDto m : roomDto.members) {
				if (m.playerId > 0 && m.playerId != Self.player.getId()) {
					m.percent = 100;
				}
			}
		}

		// Names are appended to the font up to and including the local player's slot, since the
		// loop breaks there.
		for (MobaMemberDto m : roomDto.members) {
			game.getFont().appendText(m.playerName);
			if (m.playerId== Self.player.getId()) {
				index = m.index;
				m.isMy = true;
				break;
			}
		}
		btn_start.setVisible(index == 0);
		if (roomDto.reconnect) {
			btn_start.setVisible(false);
		}
		
		roomDto.myRoomIndex=index;

		refreshMemberView();
		if (!singlePlayer) {
			registerTick();
		}
		
		// Uses the myRoomIndex just assigned, so the preview shows the hero stored in the player's
		// own slot.
		this.selectHero(roomDto.members[roomDto.myRoomIndex].heroId);
	}

	

	/**
	 * Builds the hero grid along the bottom, raised 80 px, with one 50x50 image per armyIds entry.
	 * In network mode a pick applies only after a SELECT_HERO_IN_WULIN reply whose first byte is
	 * 0.
	 */
	public void initTableCenter() {
		Table table=new Table();
		table.setFillParent(true);
		table.align(Align.bottom);
		table.setY(80);		
		table.pad(10);
		addActor(table);

		UI child;		
		for (int i=0;i<UnitTypeHelper.armyIds.length;i++) {
			final int heroId=UnitTypeHelper.armyIds[i];
			String path=UnitTypeHelper.images[i];
			child= game.getImage(path);
			Image actor = (Image) child.getActor();
			table.add(actor).width(50).height(50).pad(2);
			
			// The row break comes after the cell is added, so the first row holds six images (0-5)
			// and each later row holds five.
			if(i>0&&i%5==0){
				table.row();
			}
			
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (singlePlayer) {
						changeHero(roomDto.myRoomIndex, heroId);// heroId 先用着
					} else {
						SocketUtil.get().send(Request.valueOf((byte) 20, MobaCmd.SELECT_HERO_IN_WULIN, Integer.valueOf(heroId)), new ICallback<Response>() {
							@Override
							public void callback(Response resp) {
								if(resp!=null&&resp.getValueBytes()!=null){
									if(resp.getValueBytes()[0]==0){	
										changeHero(roomDto.myRoomIndex, heroId);
									}
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Rebuilds both columns from roomDto.members: even slots on the left, odd slots on the right,
	 * each as a hero image plus name, in gold for the local player. The tables are created once
	 * and cleared on each call, so repeated calls do not stack tables. Example: six slots give 0,
	 * 2, 4 on the left and 1, 3, 5 on the right.
	 */
	public void refreshMemberView() {
		/******* 左边 *******/
		if (table1 == null) {
			table1 = new Table();
			table1.setFillParent(true);
			table1.align(Align.topLeft);
			table1.pad(80);
			addActor(table1);
		}
		table1.clearChildren();

		for (int memberIndex = 0; memberIndex < roomDto.members.length; memberIndex++) {
			MobaMemberDto m = roomDto.members[memberIndex];
			if (memberIndex % 2 == 0) {
				String path= UnitTypeHelper.getHeroPath(m.heroId);
				UI image = game.getImage(path);
				image.setScale(0.8f);
				
				table1.add(image.getActor()).width(50).height(50);
				UI label = game.getLabel(m.playerName).setFontScale(0.5f);

				if (m.playerId == Self.player.getId()) {
					label.setColor(Color.GOLD);
					image.setColor(Color.GOLD);
				}

				table1.add(label.getActor()).width(60).height(60).pad(2);
				table1.row();
			}
		}

		/******* 右边 *******/
		
		if (table2 == null) {
			table2= new Table();
			table2.setFillParent(true);
			table2.align(Align.topRight);
			table2.pad(80);
			addActor(table2);
		}
		table2.clearChildren();

		for(int memberIndex=0;memberIndex<roomDto.members.length;memberIndex++){
			MobaMemberDto m=roomDto.members[memberIndex];
			if(memberIndex%2==1){
				String path= UnitTypeHelper.getHeroPath(m.heroId);
				UI image = game.getImage(path);
				image.setScale(0.8f);
				
				table2.add(image.getActor()).width(50).height(50);
				UI label = game.getLabel(m.playerName).setFontScale(0.5f);
				if (m.playerId == Self.player.getId()) {
					label.setColor(Color.GOLD);
					image.setColor(Color.GOLD);
				}

				table2.add(label.getActor()).width(60).height(60).pad(2);
				table2.row();
			}
		}
	}

	/**
	 * Server push of a member's pick. It goes through changeHero, so the preview changes only when
	 * the slot is the player's own.
	 */
	public void updateSelectHero(ResHeroUpdate heroUpdate){
		changeHero(heroUpdate.index, heroUpdate.heroId);
	}
	
	public void changeHero(int index, int heroId) {
		if(roomDto!=null){
			roomDto.members[index].heroId = heroId;
			refreshMemberView();
			
			if(index==roomDto.myRoomIndex){
				this.selectHero(heroId);
			}
		}
	}

	/**
	 * Swaps two members' slots and rewrites each member's index field to its new slot. If either
	 * one is the local player, index and myRoomIndex follow. Example: a player moved from slot 1
	 * to slot 4 ends with index 4, and the former slot-4 member sits in slot 1.
	 */
	public void changeIndex(ResIndexChange r) {
		int index1 = r.index;
		int index2 = r.toIndex;
		if (roomDto != null) {
			MobaMemberDto member1 = roomDto.members[index1];
			MobaMemberDto member2 = roomDto.members[index2];

			member1.index = index2;
			member2.index = index1;

			roomDto.members[index1] = member2;
			roomDto.members[index2] = member1;
			if (member1.playerId == Self.player.getId()) {
				index = roomDto.myRoomIndex = index2;
			} else if (member2.playerId == Self.player.getId()) {
				index = roomDto.myRoomIndex = index1;
			}

			refreshMemberView();
		}
	}

	/**
	 * Puts the joining member into the slot named by its own index field.
	 */
	public void add(MobaMemberDto member) {
		if (roomDto != null) {
			roomDto.members[member.index] = member;
			refreshMemberView();
		}
	}

	/**
	 * A leaving member's slot is blanked in place (ids 0, empty name) rather than removed, so the
	 * array keeps its length and order. The heroId is left untouched.
	 */
	public void exit(MobaMemberDto member) {
		if (roomDto != null) {
			MobaMemberDto mi = roomDto.members[member.index];
			mi.playerId = 0;
			mi.headId = 0;
			mi.playerName = "";
			refreshMemberView();
		}
	}

	/**
	 * Builds a text field and a send button at the bottom centre. The keyboard's return key and
	 * the button both go through join.
	 */
	private void initChatView() {
		field_chat = game.getTextField("").setSize(80, 30).setPosition(getWidth()/2, 2, Align.bottom).show();
		field_chat.setKeyboardType(KeyboardType.ASCIICapable);
		field_chat.setReturnKeyType(ReturnKeyType.Next);
		field_chat.setVTextFieldListener(new VTextField.VTextFieldListener() {

			@Override
			public boolean shouldReturn(VTextField textField) {
				join(field_chat.getText());
				return true;
			}

			@Override
			public void didBeginEditing(VTextField textField) {

			}

			@Override
			public void didEndEditing(VTextField textField) {

			}

			@Override
			public void keyboardWillShow(VTextField textField, boolean showing, float height) {

			}

			@Override
			public String onEditingChanged(VTextField textField) {
				return null;
			}
		});

		Button btn = game.getTextButton(R.strings.send, Color.WHITE, Color.valueOf("ff2266")).setSize(60, 30).
				addClicAction().setPosition(getWidth()/2+100,  2, Align.bottom).show();
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				join(field_chat.getText());
			}
		});

		initChatTable();
	}

	/**
	 * Rejects empty text, text over 20 characters after trimming, and sends within 1000 ms of the
	 * last one. Accepted text is shown at once under the player's name cut to 9 characters, and
	 * the field is cleared. In network mode the untrimmed content is then sent without waiting for
	 * a reply.
	 */
	protected void join(String content) {
		if (content == null || content.equals(""))
			return;
		
		if(content.trim().length()>20)return;
		
		// Example: a send at t=5000 blocks attempts until t=6000.
		if(time>0&&(System.currentTimeMillis()-time)<1000){
			return ;
		}
		
		time=System.currentTimeMillis();
		
		String name=Self.player.getName();
		if(name.length()>9){
			name=name.substring(0, 9);
		}
			
		this.addChat(new ChatDto(0, name, content));
		this.refreshChatView();

		field_chat.setText("");

		if (!singlePlayer) {
			SocketUtil.get().sendAsync(Request.valueOf((byte) 20, MobaCmd.CHAT, content));
		}
	}

	/**
	 * Incoming chat gets the same 9-character name cap as local messages. A null name is left as
	 * it is.
	 */
	public void addNewChat(ChatDto c) {
		if (c.getName() != null && c.getName().length() > 9) {
			c.setName(c.getName().substring(0, 9));
		}

		addChat(c);

		refreshChatView();
	}

	private void initChatTable() {
		chatTable = new Table();
		chatTable.bottom();
		chatTable.padLeft(getWidth()/2-50).padBottom(2);
		addActor(chatTable);
	}

	/**
	 * Holds at most the last 4 messages. addChat drops the oldest one when a fifth arrives.
	 */
	public LinkedList<ChatDto> chatQueue = new LinkedList<>();

	public void addChat(ChatDto c) {
		chatQueue.add(c);
		if (chatQueue.size() > 4) {
			chatQueue.removeFirst();
		}
	}

	/**
	 * Rebuilds the chat table from the queue, one row per message, with the name followed by the
	 * content in green. Null entries are skipped.
	 */
	public void refreshChatView() {
		chatTable.clearChildren();

		if (chatQueue.isEmpty()) {
			return;
		}

		UI label_name;
		UI label_content;
		for (ChatDto c : chatQueue) {
			if (c == null)
				continue;

			label_name = game.getLabel(c.getName() + ": ").setFontScale(0.7f).setAlignment(Align.topLeft);
			chatTable.add(label_name.getActor()).minSize(20);

			label_content = game.getLabel(c.getContent()).setColor(Color.GREEN).setFontScale(0.7f).setAlignment(Align.topLeft);
			chatTable.add(label_content.getActor()).minSize(20).padLeft(60);

			chatTable.row();
		}
	}
}
