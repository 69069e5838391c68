/*
 * Builds a gray team-mode dialog with a close button and two clickable choices, one for players
 * and one for robots. Each choice writes the static singlePlayer flag and modeType 4 on
 * DialogRoomViewT before showing that dialog class, so those fields are set by the time it opens.
 * The lifecycle overrides are empty, and all layout and listeners are created in init.
 */
package com.zalvovan;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.viewt.stages.dialog.DialogRoomViewT;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogTeam extends VDialog{

	public DialogTeam(VGame game) {
		super(game);		
	}
	@Override
	public void pause() {		
	}
	@Override
	public void start() {		
	}
	@Override
	public void resume() {		
	}
	@Override
	public void show() {		
	}
	@Override
	public void reStart() {		
	}
	@Override
	public void init() {	
		setAlignment(Align.center);
		setBackground(600, 360, Color.GRAY);
		// The button is anchored at its top-right corner 2 units inside the dialog's top-right
		// corner.
		Button back = game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(getWidth()-2, getHeight()-2,Align.topRight).show();
		back.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}			
		});
		
		// If the dialog is 600 by 360, this blank image is centered at (200, 245).
		Image image_player = game.getImage(R.ui.blank, 120,40).setPosition(getWidth()/2-100, getHeight()/2+65,Align.center).addClicAction().show();
		// The caption shares the image's x and has its bottom edge 5 units below the image's
		// center, so it sits over the image.
		game.getLabel(R.strings.teamMode).touchOff().setFontScale(.7f).setPosition(getWidth()/2-100, getHeight()/2+60,Align.bottom).show();
		
		image_player.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// These fields are set before showDialog runs.
				DialogRoomViewT.singlePlayer = false;
				DialogRoomViewT.modeType = 4;
				game.showDialog(DialogRoomViewT.class);
			}			
		});
		
		
		Image image_robot = game.getImage(R.ui.blank, 120,40).setPosition(getWidth()/2-100, getHeight()/2-20,Align.center).addClicAction().show();
		// The caption is the team-mode string followed by the robot string in brackets.
		game.getLabel(R.strings.teamMode+"["+R.strings.robot+"]").touchOff().setFontScale(.7f).setPosition(getWidth()/2-100, getHeight()/2-25,Align.bottom).show();
		image_robot.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This differs from the player choice only in setting singlePlayer to true.
				DialogRoomViewT.singlePlayer = true;
				DialogRoomViewT.modeType = 4;
				game.showDialog(DialogRoomViewT.class);
			}			
		});
	}

}
