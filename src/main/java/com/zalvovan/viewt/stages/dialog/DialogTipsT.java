/*
 * Guide dialog: init places the guide tips text and an OK button whose click removes the dialog.
 * Every other lifecycle method is empty, so showing the dialog again changes nothing.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogTipsT extends VDialog {
    public DialogTipsT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setAlignment(Align.center);
        // Transparent 600 by 360 background; the button and the label are positioned relative to
        // this size.
        setBackground(600, 360, Color.CLEAR);
        Button button = game.getTextButton("OK", Color.WHITE, Color.valueOf("ff2266"))
                .setSize(100, 40)
                .addClicAction()
                .setPosition(getWidth() / 2, 10, Align.bottom).show();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.removeDialog();
            }
        });
        // The label is placed 60 units in from the left edge and 120 units below the top, above
        // the bottom-anchored button.
        game.getLabel(R.strings.guideTips)
                .touchOff()
                .setPosition(getLeft() + 60, getHeight() - 120)
                .show();
    }

    @Override
    public void reStart() {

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
