/*
 * Eager singleton that shows messages on screen by posting them to the libGDX application thread.
 */
package com.zalvovan.common.util;

import com.badlogic.gdx.Gdx;

import var3d.net.center.VGame;

public class MsgUtil {
	
	private static MsgUtil msgUtil = new MsgUtil();
	
	private MsgUtil() {}
	
	public static MsgUtil getInstance() {
		return msgUtil;
	}
	
	public void showMsg(Object msg) {
		// String concatenation turns a null message into the text "null".
		String text = "" + msg;
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				VGame.game.showMessege(text);
			}
		});
	}

}
