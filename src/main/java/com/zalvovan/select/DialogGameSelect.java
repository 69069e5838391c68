/*
 * Shows a gray 600×360 popup with a close button and two clickable blank images, labelled single
 * mode and team mode, that open the invite settings dialog. The static onlinePlayerDto must be set
 * before this dialog is shown, because each mode click copies it into DialogSelectT's static field
 * along with a kind value (3 or 4) and then shows that dialog. All setup happens in init, and the
 * lifecycle overrides are empty.
 */
package com.zalvovan.select;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.empire.modules.match.model.OnlinePlayerDto;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogGameSelect extends VDialog{
	/**
	 * Shared by every instance and read only when a mode image is clicked, so a later assignment
	 * also affects a dialog that is already open.
	 */
	public static OnlinePlayerDto onlinePlayerDto;
	public DialogGameSelect(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setAlignment(Align.center);
		setEndAlpha(0.5f);
		setBackground(600,360,Color.GRAY);
		// The top-right corner of the button sits 2 pixels inside the dialog's top-right corner,
		// and a click removes the current dialog.
		Button closeButton = game.getButton(R.ui.close).setSize(40,40).addClicAction().setPosition(getWidth()-2, getHeight()-2,Align.topRight).show();
		closeButton.addListener(new ClickListener(){   
            @Override      
            public void clicked(InputEvent event, float x, float y) { 
            	game.removeDialog();
            }
        });
		
		Image singleImg=game.getImage(R.ui.blank,120,40).setPosition(this.getWidth()/2-100, this.getHeight()/2+65,Align.center)
				.addClicAction().show();
		  game.getLabel(R.strings.singleMode)
	          .touchOff().setFontScale(0.7f).setPosition(this.getWidth()/2-100, this.getHeight()/2+60,Align.bottom).show();
		  singleImg.addListener(new ClickListener(){   
	            @Override      
	            public void clicked(InputEvent event, float x, float y) { 
	            	// Both static fields of DialogSelectT are set before showDialog because its
	            	// send method reads them; the single-mode image passes kind 3.
	            	DialogSelectT.onlinePlayerDto=onlinePlayerDto;
	            	DialogSelectT.kind=3;
	            	game.showDialog(DialogSelectT.class);
	            }
	        });
		
		Image teamImg=game.getImage(R.ui.blank,120,40).setPosition(this.getWidth()/2-100, this.getHeight()/2-20,Align.center)
				.addClicAction().show();
		  game.getLabel(R.strings.teamMode)
	          .touchOff().setFontScale(0.7f).setPosition(this.getWidth()/2-100, this.getHeight()/2-25,Align.bottom).show();
		  
		  teamImg.addListener(new ClickListener(){   
	            @Override      
	            public void clicked(InputEvent event, float x, float y) { 
	            	// This is the same handoff as the single-mode image, but it passes kind 4.
	            	DialogSelectT.onlinePlayerDto=onlinePlayerDto;
	            	DialogSelectT.kind=4;
	            	game.showDialog(DialogSelectT.class);
	            }
	        });
	}

	@Override
	public void reStart() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void start() {
		
	}

	@Override
	public void show() {
		
	}
	
	@Override
	public void resume() {
		
	}
}
