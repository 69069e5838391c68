/*
 * Builds two static lookups keyed by map id, 0 for beach and 1 for castle. One holds an Image
 * actor made through the game's getImage with touchOff, and the other holds a Texture loaded from
 * the same internal file. init must run before either getter is used.
 */
package com.zalvovan.viewt.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalvovan.R;

import java.util.HashMap;
import java.util.Map;

import var3d.net.center.VGame;

public class GameMapSelect {

	private static final Map<Integer, Actor> maps =new HashMap<Integer, Actor>();
	private static final Map<Integer, Texture> textures =new HashMap<Integer, Texture>(); 
	
	 public static void init() {
		 VGame game =VGame.game;
		 
		 Image beach = game.getImage(R.ui.beach).touchOff().getActor();
		 maps.put(0, beach);
		 
		 Image castle = game.getImage(R.ui.castle).touchOff().getActor();
		 maps.put(1, castle);
		 
		 textures.put(0, new Texture(Gdx.files.internal(R.ui.beach)));
		 textures.put(1, new Texture(Gdx.files.internal(R.ui.castle)));
	}
	
	/**
	 * Returns null if init has not run or if mapId is not 0 or 1.
	 */
	public static Actor getIamge(int mapId) {
		return maps.get(mapId);
	}
	
	public static Texture getTexture(int mapId) {
		return textures.get(mapId);
	}
}
