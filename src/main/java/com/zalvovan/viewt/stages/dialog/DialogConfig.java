/*
 * Settings dialog built once in init. It has checkboxes for sound, music and FPS display, a select
 * box for the drawcall value, a close button and an exit-game button. Sound and music changes go
 * straight to the game object. FPS and drawcall changes are also written to game.save and flushed
 * on each change, and drawcall is copied into Config.drawcall. The static fromGame flag decides in
 * show whether the exit button is visible, so show depends on init having assigned btn_exit.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.stages.StageGameT;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VSelectBox;

public class DialogConfig extends VDialog {
	/**
	 * Read in show each time the dialog appears; nothing in this class assigns it.
	 */
	public static boolean fromGame;
	private Button btn_exit;

	public DialogConfig(VGame game) {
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
		this.setEndAlpha(0.5f);
		this.setBackground(400, 300, Color.GRAY);
		game.getLabel(R.strings.setting).touchOff().setFontScale(1.3f).setPosition(this.getWidth() / 2, this.getHeight() - 30, Align.top).show();
		
		// 关闭按钮
		game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(this.getWidth() - 2, this.getHeight() - 2, Align.topRight).show().addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			};
		});
		
		// One style shared by all three checkboxes: the game's font and the two checkbox images.
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
		style.checkboxOn = game.getDrawable("image/checkbox_on.png");
		style.checkboxOff = game.getDrawable("image/checkbox_off.png");
		style.font = game.getFont();
		
		// 音效
		game.getFont().appendText(R.strings.sound);
		final CheckBox soundCheckBox = new CheckBox(R.strings.sound,style);
		soundCheckBox.setPosition(this.getLeft() + 50, this.getHeight() - 50, Align.topLeft);
		this.addActor(soundCheckBox);
		soundCheckBox.setChecked(game.isSound());
		soundCheckBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setIsSound(soundCheckBox.isChecked());
			}
		});
		// 音乐
		game.getFont().appendText(R.strings.music);
		final CheckBox musicCheckBox = new CheckBox(R.strings.music,style);
		musicCheckBox.setPosition(this.getLeft() + 50, this.getHeight() - 100, Align.topLeft);
		this.addActor(musicCheckBox);
		musicCheckBox.setChecked(game.isMusic());
		musicCheckBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setIsMusic(musicCheckBox.isChecked());
				// Ticking music stores the setting, then starts the background track; unticking
				// stops it.
				if (musicCheckBox.isChecked()) {
					game.playMusic("audio/bg.mp3");
				} else {
					game.stopMusic();
				}
			}
		});
		// 是否显示fps
		game.getFont().appendText("FPS");
		final CheckBox fpsCheckBox = new CheckBox("FPS",style);
		// The saved flag defaults to false and is pushed into VGame.game while building. The FPS
		// state follows the save even if the box is never touched.
		boolean isSelect = game.save.getBoolean("isShowFps", false);
		VGame.game.isShowFps = isSelect;
		fpsCheckBox.setChecked(isSelect);
		fpsCheckBox.setPosition(this.getLeft() + 50, this.getHeight() - 150, Align.topLeft);
		this.addActor(fpsCheckBox);
		fpsCheckBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				VGame.game.isShowFps = fpsCheckBox.isChecked();
				game.save.putBoolean("isShowFps", VGame.game.isShowFps);
				game.save.flush();
			}
		});
		// drawCall
		game.getLabel("drawcall").setPosition(this.getLeft() + 50, this.getHeight() - 200, Align.left).show();
		// The stored value defaults to 32; the list offers 0 and powers of two up to 32.
		final int cnt = game.save.getInteger("drawcall", 32);
		final VSelectBox<Integer> drawCallSelectBox = game.getSelectBox(R.ui.button_grey).getActor();
		drawCallSelectBox.setItems(0, 1, 2, 4, 8, 16, 32);
		drawCallSelectBox.setSelected(cnt);
		drawCallSelectBox.setAlignment(Align.top);
		drawCallSelectBox.setPosition(this.getLeft() + 250, this.getHeight() - 160, Align.top);
		drawCallSelectBox.setWidth(100);
		drawCallSelectBox.setHeight(20);
		this.addActor(drawCallSelectBox);
		drawCallSelectBox.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				int selection = drawCallSelectBox.getSelected();
				// Set only when the selection changes, then persisted under the same key read
				// while building.
				Config.drawcall = selection;
				game.save.putInteger("drawcall", selection);
				game.save.flush();
			}
		});
		// 登出游戏
		btn_exit = game.getTextButton(R.strings.exitGame,Color.WHITE, Color.valueOf("ff2266")).setSize(120, 40).addClicAction().setPosition(this.getWidth() / 2 - 50, 0, Align.bottom).show();
		btn_exit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// With no game stage, this just closes the dialog. Otherwise single-player uses
				// forceExitGame and any other mode uses exitGame.
				StageGameT stage = game.getStage(StageGameT.class);
				if (stage != null) {
					if (StageGameT.singlePlayer) {
						stage.forceExitGame();
					} else {
						stage.exitGame();
					}
				}
				game.removeDialog();
			};
		});
	}
	
	@Override
	public void show() {
		if(fromGame){
			btn_exit.setVisible(true);	
		}else{
			btn_exit.setVisible(false);
		}
	}
}
