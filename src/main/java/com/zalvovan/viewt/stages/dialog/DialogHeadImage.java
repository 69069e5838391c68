/*
 * Head-picture chooser. init adds a close button and a table of 12 head images, 4 per row.
 * Clicking an image other than the current head asks the server to change it. On a zero result
 * code the client updates Self.player and refreshes the home stage's head.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.HeadImageUtil;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.Self;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogHeadImage extends VDialog {
	Table table;

	public DialogHeadImage(VGame game) {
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
		this.setEndAlpha(0.1f);
		this.setBackground(600, 400, Color.GRAY);
		// 关闭按钮
		game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			};
		});
		initTable();
		viewBlocks();
	}

	private void initTable() {
		table = new Table();
		table.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.top);
		this.addActor(table);
	}

	private void viewBlocks() {
		for (int i = 1; i <= 12; i++) {
			String path = HeadImageUtil.getHeadPath(i);
			UI image = game.getImage(path);
			table.add(image.getActor()).width(40).height(40).pad(10);
			// Final copy of i for the listener, so each image keeps its own id.
			final int headId = i;
			image.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Picking the current head sends nothing.
					if (Self.player.getHeadId() == headId) {
						return;
					}
					// 请求更换头像
					SocketUtil.get().send(Request.valueOf((byte) 1, PlayerCmd.CHANGE_HEAD, headId), new ICallback<Response>() {
						@Override
						public void callback(Response result) {
							// A null response or null value bytes ends silently. The first byte is
							// the result code: 0 means success, and any other value is shown to
							// the user as a number.
							if (result != null && result.getValueBytes() != null) {
								byte code = result.getValueBytes()[0];
								if (code != 0) {
									game.showMessege(code + "");
									return;
								}
								// 成功则替换
								Self.player.setHeadId(headId);
								game.getStage(StageHome.class).refreshHead();
							}
						}
					});
				}
			});
			// 每行4个
			if (i % 4 == 0) {
				table.row();
			}
		}
	}

	@Override
	public void show() {
	}
}
