/*
 * End-of-match dialog. showRank fills a table from the static rank array, one row per non-null
 * entry, and sets the title to win or lost by comparing the first entry's camp with the player's
 * camp. The OK button leaves the game on StageGameT and then closes every dialog; single-player
 * mode uses a forced exit and other modes a normal exit. reStart rebuilds the rows, so a reused
 * dialog shows the current rank.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.stages.RankInfo;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogTeamResultT extends VDialog {

    UI<VLabel> label;
    Table table;

    public DialogTeamResultT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setAlignment(Align.center);
        setBackground(600, 400, Color.CLEAR);
        label = game.getLabel("");
        label.touchOff().setFontScale(1.5f).setPosition(getWidth() / 2 - 60, getHeight() - 30, Align.top).show();
        Button button = game.getTextButton("OK", Color.WHITE, Color.valueOf("ff2266"))
                .setSize(100, 40).addClicAction().setPosition(getWidth() / 2, 10, Align.bottom).show();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                StageGameT stage = game.getStage(StageGameT.class);
                if (stage != null) {
                    if (StageGameT.singlePlayer)
                        stage.forceExitGame();
                    else
                        stage.exitGame();
                }
                game.removeAllDialog();
            }
        });
        showRank();
    }

    /**
     * Must be set before init or reStart for any rows to appear; while it is null, showRank does
     * nothing and the title label keeps its empty text.
     */
    public static RankInfo[] rank;

    public void showRank() {
        if (rank == null) return;
        // The table is created once and cleared on every call, so repeated calls replace the rows
        // instead of stacking them.
        if (table == null) {
            table = new Table();
            table.setPosition(getWidth() / 2, getHeight() / 2);
            table.pad(1);
            addActor(table);
        }
        table.clearChildren();
        // This sentinel stays in place when entry 0 is null, so the title then reads lost unless
        // myCamp is also -99.
        int winCamp = -99;
        for (int i = 0; i < rank.length; i++) {
            RankInfo r = rank[i];
            if (r == null) continue;
            // The first slot is taken as the winner: with rank [camp 2, camp 1] and myCamp 2,
            // winCamp becomes 2 and the title shows win.
            if (i == 0) winCamp = r.camp;
            // The shown position comes from the array index, so a skipped null entry still uses up
            // a number.
            UI i_rank = game.getLabel(i + 1 + "");
            table.add(i_rank.getActor()).width(40);
            UI i_image = game.getImage(UnitTypeHelper.getHeroPath(r.mid));
            table.add(i_image.getActor()).width(25).height(25);
            // Units from the player's own camp get a gold tint on their portrait.
            if (r.camp == StageGameT.myCamp) {
                i_image.setColor(Color.GOLD);
            }
            UI i_name = game.getLabel("    " + r.name);
            table.add(i_name.getActor()).width(100);
            UI i_score = game.getLabel(r.score + "").setColor(Color.GREEN);
            table.add(i_score.getActor()).width(100);
            table.row();
        }
        if (winCamp == StageGameT.myCamp) {
            //胜利
            label.getActor().setText(R.strings.win);
        } else {
            label.getActor().setText(R.strings.lost);
        }
    }

    @Override
    public void reStart() {
        showRank();
    }

    @Override
    public void start() {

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
