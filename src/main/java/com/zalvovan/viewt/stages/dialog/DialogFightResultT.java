/*
 * End-of-match ranking dialog. init adds a gold header label and an OK button, then showRank fills
 * a table from the static rank array; reStart refills it. Each non-null entry becomes a row of
 * position, hero image, name and score, and the header shows the position of the player's camp. OK
 * leaves the match through the game stage and removes every dialog.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.viewt.stages.RankInfo;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogFightResultT extends VDialog {
	UI<VLabel> label;
	Table table;
	// 排行榜
	public static RankInfo rank[];
	
	public DialogFightResultT(VGame game) {
		super(game);
	}

	@Override
	public void start() {

	}

	@Override
	public void reStart() {
		showRank();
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
		this.setBackground(600, 400, Color.CLEAR);
		label = game.getLabel("");
		label.touchOff().setFontScale(1.5f).setColor(Color.GOLD).setPosition(this.getWidth() / 2 - 60, this.getHeight() - 30, Align.top).show();
		
		game.getTextButton("OK", Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40).addClicAction().setPosition(this.getWidth() / 2, 10, Align.bottom).show().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				StageGameT stage = game.getStage(StageGameT.class);
				if (stage != null) {
					if (StageGameT.singlePlayer) {
						stage.forceExitGame();
					} else {
						stage.exitGame();
					}
				}
				game.removeAllDialog();
			}

		});
		showRank();
	}

	public void showRank() {
		// Nothing is drawn until rank is set; a later reStart picks it up.
		if (rank == null) {
			return;
		}
		// The table is made once and cleared on every call, so repeated calls don't stack rows.
		if (table == null) {
			table = new Table();
			table.setPosition(this.getWidth() / 2, this.getHeight() / 2);
			table.pad(1);
			this.addActor(table);
		}
		int me = -1;
		table.clearChildren();
		for (int i = 0; i < rank.length; i++) {
			// Positions come from the array index, so a null entry leaves a gap. With a null at
			// index 1, the next shown row reads 3.
			RankInfo info = rank[i];
			if (info != null) {
				UI<VLabel> label = game.getLabel(((i + 1) + ""));
				table.add(label.getActor()).width(40);

				UI image = game.getImage(UnitTypeHelper.getHeroPath(info.mid));
				table.add(image.getActor()).width(25).height(25);
				// 自己阵营高亮
				if (info.camp == StageGameT.myCamp) {
					image.setColor(Color.GOLD);
					me = i + 1;
				}
				label = game.getLabel("    " + info.name);
				table.add(label.getActor()).width(100);

				label = game.getLabel((info.score + "")).setColor(Color.GREEN);
				table.add(label.getActor()).width(100);
				
				table.row();
			}
		}
		// me stays -1 when no entry matches, which leaves the header text unchanged.
		if (me > 0) {
			// 当前排名
			this.label.getActor().setText((me));
		}
	}

	@Override
	public void show() {
	}
}
