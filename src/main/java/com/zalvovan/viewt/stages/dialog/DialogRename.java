/*
 * Lets the player type a new name and pay gold to rename. The rename button and the return key on
 * the text field both pass the current text into join. join runs local checks in order (name
 * unchanged, gold of at least 10, forbidden punctuation, emoji, trimmed length of 2 to 10) and
 * shows a message on the first one that fails. A name that passes goes to the server trimmed; on a
 * success status with a zero first byte, the local player's name and gold are updated, the home
 * stage refreshes its player info, and the dialog closes. show and pause give keyboard focus to
 * the field and take it away again.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.socket.model.ResponseStatus;
import com.zalvovan.common.util.EmojiUtils;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.Self;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VTextButton;
import var3d.net.center.VTextField;

public class DialogRename extends VDialog {

	/**
	 * Assigned in init after the button listener that reads it; that listener runs only on a later
	 * click, so the field is set by then.
	 */
	private VTextField field_user;

	public DialogRename(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setBackground(400, 200, Color.GRAY);

		// 标题
		VLabel textForTitle = game.getLabel(R.strings.inputNewName).touchOff()
				.setFontScale(1.3f)
				.setPosition(this.getWidth() / 2.0f, this.getHeight() - 30,
						Align.top).show();

		final Button close = game.getButton(R.ui.close)
				.setSize(40, 40).addClicAction()
				.setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight)
				.show();

		// 关闭按钮
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.removeDialog();
			}
		});

		// 改名按钮
		VTextButton rename = game.getTextButton(R.strings.rename,
				Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40)
				.addClicAction()
				.setPosition(this.getWidth() * 0.5f, 30, Align.bottom)
				.show();
		rename.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				join(field_user.getText());
			}
		});

		// 输入框
		field_user = game.getTextField("").setSize(200, 40)
				.setPosition(this.getWidth() / 2.0f, textForTitle.getY() - 20, Align.top)
				.show();
		field_user.setMessageText(R.strings.inputNewName);
		field_user.setKeyboardType(KeyboardType.ASCIICapable);
		field_user.setReturnKeyType(ReturnKeyType.Next);
		field_user.setVTextFieldListener(new VTextField.VTextFieldListener() {
			@Override
			public String onEditingChanged(VTextField textField) {
				return null;
			}

			@Override
			public boolean shouldReturn(VTextField textField) {
				// Pressing return submits the text in the same way as the rename button.
				join(field_user.getText());
				return true;
			}

			@Override
			public void didBeginEditing(VTextField textField) {
			}

			@Override
			public void didEndEditing(VTextField textField) {
			}

			@Override
			public void keyboardWillShow(VTextField textField,
					boolean isEnabled, float keyboardHeight) {
			}
		});

	}

	public void join(final String name) {
		if (name == null)
			return;

		// The comparison uses the untrimmed text, so " Bob" is not equal to "Bob" and still goes
		// through the other checks.
		if (name.equals(Self.player.getName()))
			return;

		// The same 10 gold is deducted locally after a successful reply, so this check keeps the
		// local gold from going below zero.
		if (Self.player.getGold() < 10) {
			game.showMessege("not enough gold");
			return;
		}

		if (stringFilter(name)) {
			game.showMessege("name is illegal");
			return;
		}
		
		if (EmojiUtils.isContainEmoji(name)) {
			game.showMessege("not allow emoji");
			return;
		}

		// Length is measured after trimming: "  ab  " passes with length 2, while "a" and any
		// 11-character name fail.
		if (name.trim().length() < 2 || name.trim().length() > 10) {
			game.showMessege("name is too long or too short");
			return;
		}

		SocketUtil.get().send(Request.valueOf((byte)1, PlayerCmd.RENAME, name.trim()), new ICallback<Response>() {
			@Override
			public void callback(Response response) {
				if (response == null || response.getValueBytes() == null)
					return;

				// A non-success status ends the call silently, with no message shown.
				if (response.getStatus() != ResponseStatus.SUCCESS.getValue()) {
					return;
				}

				byte[] buf = response.getValueBytes();
				// The first reply byte is a result code; any nonzero value is shown as its number
				// and nothing local changes.
				byte code = buf[0];

				if (code != (byte) 0) {
					game.showMessege("" + code);
					return;
				}

				Self.player.setName(name.trim());
				// Gold is reduced locally by the fixed 10 rather than read from the reply.
				int gold = Self.player.getGold() - 10;
				Self.player.setGold(gold);
				game.getStage(StageHome.class).refreshPlayerInfo();
				game.removeDialog();
			}
		});
	}

	/**
	 * Returns true when the string contains any one of the listed punctuation characters, both
	 * ASCII and full-width; find matches anywhere in the string, so one such character is enough.
	 */
	private boolean stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
	}

	@Override
	public void pause() {
		// Releases keyboard focus while the dialog is paused; show takes it back the next time the
		// dialog appears.
		field_user.resignFirstResponder();
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		field_user.becomeFirstResponder();
	}

}
