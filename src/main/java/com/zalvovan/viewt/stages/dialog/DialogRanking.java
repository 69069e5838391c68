/*
 * Fetches the player chapter ranking from the server and lists it as rows of position, name and
 * level inside a table. init builds the title, the close button and an empty table, then requests
 * the data at once. The reply callback stores the parsed list in the list field and fills the
 * table only when the list has entries. reStart redraws from the stored list, and viewBlocks
 * requests the data again instead of drawing when that list is still empty.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.ranking.handler.RankingCmd;
import com.zalvovan.empire.modules.ranking.model.RankDto;

import java.util.List;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogRanking extends VDialog {
	/**
	 * Holds the last ranking received; it is null until the first reply carrying data arrives.
	 */
	public List<RankDto> list;
	Table table;

	public DialogRanking(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setAlignment(Align.center);
		setEndAlpha(0.2f);
		this.setBackground(300, 350, Color.GRAY);

		game.getLabel(R.strings.ranking).touchOff()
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

		initTable();
	}

	private void initTable() {
		table = new Table();
		// Align.top anchors the table's top edge 30 units below the dialog centre, so the rows
		// grow downward from there.
		table.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 30, Align.top);
		addActor(table);
		syncRanking();
	}

	private void syncRanking() {
		SocketUtil.get().send(Request.valueOf((byte)4, RankingCmd.GET_PLAYER_CHAPTER_RANKING,
				null), new ICallback<Response>() {
			@SuppressWarnings("unchecked")
			@Override
			public void callback(Response response) {
				// A missing reply or an empty body leaves the table as it is and the list
				// unchanged.
				if (response == null || response.getValueBytes() == null)
					return;
				Result result = ProtoUtil.parseObject(response.getValueBytes(), Result.class);
				// The cast is unchecked, so the content is taken to be a list of RankDto.
				list = (List<RankDto>) result.getContent();
				if (list != null && !list.isEmpty()) {
					viewBlocks();
				}
			}
		});
	}

	private void viewBlocks() {
		if (list == null || list.isEmpty()) {
			// With no data yet, a redraw triggers a fresh request whose callback draws the table
			// once entries arrive.
			syncRanking();
			return;
		}

		// Clearing first stops a redraw from appending a second copy of the rows.
		table.clear();

		// rank counts only the rows that are drawn: for a list [A, null, B], A shows as 1 and B as
		// 2, because the null entry is skipped before rank++.
		int rank = 1;
		for (RankDto dto : list) {
			if (dto == null)
				continue;

			UI ui = game.getLabel("" + rank)
					.setFontScale(0.6f)
					.setAlignment(Align.left);
			table.add(ui.getActor()).width(10).height(20).padLeft(5);

			ui = game.getLabel(dto.name)
					.setFontScale(0.6f)
					.setAlignment(Align.left);
			table.add(ui.getActor()).width(80).height(20).padLeft(5);

			ui = game.getLabel("" + dto.level)
					.setFontScale(0.6f)
					.setAlignment(Align.left);
			table.add(ui.getActor()).width(10).height(20).padLeft(5);
			// Each row holds three cells (rank, name, level) before row() closes it.
			table.row();
			rank++;
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
		viewBlocks();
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
