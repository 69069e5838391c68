/*
 * Sets an 854x480 size, default font and Chinese language. On init it registers R resources,
 * starts socket setup on a background thread without waiting, initializes the base database and
 * opens the login stage.
 */
package com.zalvovan.wulin;

import com.zalvovan.R;
import com.zalvovan.StageLogin;
import com.zalvovan.common.basedb.BasedbService;
import com.zalvovan.common.util.SocketUtil;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.freefont.FreePaint;

public class WulinGame extends VGame{

	public WulinGame(VListener ls) {
		super(ls);
		setSize(854, 480);
		setDefaultFont(new FreePaint(14));
		setLanguage(Languages.zh);
	}

	@Override
	public void init() {
		setIsCloseShortcut(true);
		setResources(R.class);
		new Thread(){

			@Override
			public void run() {
				SocketUtil.get().init();
			}
			
		}.start();
		BasedbService.init();
		setStage(StageLogin.class);
	}
	
}
