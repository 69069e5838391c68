/*
 * Shows a challenge prompt that names the inviting player and lets the user accept it or dismiss
 * it. The static dto must be assigned before the dialog is shown, because show reads it to build
 * the name label and the agree button. init only lays out the fixed title and close button.
 * Accepting ends any running StageGameT match, sends the agree request carrying that same dto, and
 * then closes the dialog.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VTextButton;

public class DialogInvite extends VDialog {

	/**
	 * Static, so every instance shares it and it is read at show time rather than at construction;
	 * when it is null, no name label or agree button is drawn.
	 */
	public static InviteDto dto;

	public DialogInvite(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setAlignment(Align.center);
		setEndAlpha(0.1f);
		this.setBackground(400, 200, Color.GRAY);

		game.getLabel(R.strings.challenge)
				.touchOff()
				.setPosition(this.getWidth() / 2.0f, this.getHeight() - 30,
						Align.top).show();

		final Button close = game.getButton(R.ui.close)
				.setSize(40, 40).addClicAction()
				.setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight)
				.show();

		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.removeDialog();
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
		// All dto-dependent widgets are built here rather than in init, so they reflect whatever
		// dto holds when the dialog appears.
		viewInfo();
	}

	private void viewInfo() {
		if (dto == null)
			return;

		game.getLabel(dto.name).touchOff()
				.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, Align.center)
				.setScale(4.0f)
				.show();

		VTextButton agree = game.getTextButton(R.strings.agree,
				Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40)
				.addClicAction()
				.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 60, Align.center)
				.show();
		agree.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				// 退出
				StageGameT stage = game.getStage(StageGameT.class);
				// Checked so that forceExitGame runs only when that stage exists and a game is
				// still in progress.
				if (stage != null && stage.running) {
					stage.forceExitGame();
				}

				// sendAsync takes no callback, so the dialog closes without waiting for any reply.
				SocketUtil.get().sendAsync(
						Request.valueOf((byte)1, PlayerCmd.AGREE, dto));

				game.removeDialog();
			}
		});
	}
}
