/*
 * Chat input dialog. The text field's return key and the send button both pass the field's text to
 * join. join filters and throttles the text, runs single-player command words, then adds the line
 * to the game stage's chat list and, outside single-player, sends it over the socket. The time
 * field holds the last accepted send and is shared by both entry points. join calls methods on the
 * StageGameT from game.getStage without a null check, so that stage must exist when text is sent.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.handler.MobaCmd;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VTextField;

public class DialogChatT extends VDialog {
	private VTextField field_chat;
	// 上次发送时间
	private long time;

	public DialogChatT(VGame game) {
		super(game);
	}

	@Override
	public void start() {

	}

	@Override
	public void reStart() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void init() {
		this.setAlignment(Align.center);
		this.setEndAlpha(0.8f);
		this.setBackground(400, 100, Color.GRAY);
		// 关闭按钮
		game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
		field_chat = game.getTextField("").setSize(200, 40).setPosition(this.getWidth() / 2 - 50, 5, Align.bottom).show();
		field_chat.setKeyboardType(KeyboardType.ASCIICapable);
		field_chat.setReturnKeyType(ReturnKeyType.Next);
		field_chat.setVTextFieldListener(new VTextField.VTextFieldListener() {
			@Override
			public void keyboardWillShow(VTextField field, boolean keyboardVisible, float keyboardHeightInScreen) {
			}

			// The return key sends through the same path as the send button, always reading
			// field_chat.
			@Override
			public boolean shouldReturn(VTextField field) {
				// 回车
				join(field_chat.getText());
				return true;
			}

			@Override
			public void didEndEditing(VTextField field) {
			}

			@Override
			public void didBeginEditing(VTextField field) {
			}

			@Override
			public String onEditingChanged(VTextField field) {
				return null;
			}
		});
		game.getTextButton(R.strings.send, Color.WHITE, Color.valueOf("ff2266")).setSize(80, 40).addClicAction().setPosition(this.getWidth() - 50, 5, Align.bottom).show().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				join(field_chat.getText());
			}
		});
	}

	protected void join(String text) {
		// Rejects null, empty, and any text whose trimmed length exceeds 20. For example, 21
		// letters is dropped and stays in the field, because the field is only cleared at the end.
		if (text == null || text.equals("") || text.trim().length() > 20) {
			return;
		}
		// time starts at 0, so the first send skips this check. Example: last send at 1000 ms and
		// a new one at 1300 ms gives 300 < 500, so it is dropped.
		if (time > 0 && System.currentTimeMillis() - time < 500) {
			// 太快
			return;
		}
		// Stamped before the command checks, so command words also count toward the 500 ms gap.
		time = System.currentTimeMillis();

		StageGameT stage = game.getStage(StageGameT.class);

		// Command words are matched case-insensitively and only in single-player. They still fall
		// through and get posted as chat.
		if (StageGameT.singlePlayer && "god".equalsIgnoreCase(text)) { // 切换无敌
			stage.getMyHero().isGod = !stage.getMyHero().isGod;
		}
		if (StageGameT.singlePlayer && "gold".equalsIgnoreCase(text)) { // 送钱钱
			stage.getMyHero().gold += 10000;
		}
		if (StageGameT.singlePlayer && "exp".equalsIgnoreCase(text)) { // 加经验
			stage.getMyHero().addExp(1000);
		}
		if (StageGameT.singlePlayer && "pause".equalsIgnoreCase(text)) {
			for (int i = 0; i < StageGameT.units.size; i++) {
				GameBlockT block_target = StageGameT.units.get(i);
				// Only units with type 0 are touched; every other unit is skipped.
				if (block_target.type != 0) {
					continue;
				}
				block_target.noActionCnt = -1000000;
				block_target.idle();
			}
		}
		if (StageGameT.singlePlayer && "start".equalsIgnoreCase(text)) {
			for (int i = 0; i < StageGameT.units.size; i++) {
				GameBlockT block_target = StageGameT.units.get(i);
				if (block_target.type != 0) {
					continue;
				}
				// 可以移动
				block_target.noActionCnt = 500;
			}
		}
		// Not limited to single-player. Turning profiling on replaces text with a stats line,
		// which is then posted and, in multiplayer, sent. Turning it off posts the word itself.
		if ("debug".equalsIgnoreCase(text)) { // 查看信息
			GLProfiler profiler = stage.profiler;

			if (profiler.isEnabled()) {
				profiler.disable();
			} else {
				profiler.enable();
				float dc = profiler.getDrawCalls();
				float tb = profiler.getTextureBindings();
				int ss = profiler.getShaderSwitches();
				text = "c = " + profiler.getCalls() + " dc= " + dc + " tb= " + tb + " ss= " + ss + " v=" + profiler.getVertexCount().value;
			}
		}
		// 截取前9个字
		String myName = Self.player.getName();
		// Names longer than 9 characters are cut; a 12-character name keeps its first 9.
		myName = myName.length() > 9 ? myName.substring(0, 9) : myName;
		stage.addChat(new ChatDto(0, myName, text));
		stage.refreshChatView();
		// 发给服务器
		if (!StageGameT.singlePlayer) {
			// 发聊天
			SocketUtil.get().sendAsync(Request.valueOf((byte) 20, MobaCmd.CHAT, text));
		}

		// Reached only after a send passes every check, so rejected input is left in the field.
		field_chat.setText("");
	}

	@Override
	public void show() {
	}
}
