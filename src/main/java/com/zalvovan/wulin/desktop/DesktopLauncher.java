/*
 * Starts the desktop build: opens a 854 by 480 window titled wulin and runs the game through the
 * LWJGL3 backend. The launcher itself is passed in as the platform listener.
 */
package com.zalvovan.wulin.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalvovan.wulin.WulinGame;

import var3d.net.center.VListener;

public class DesktopLauncher implements VListener {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("wulin");
		config.setWindowedMode(854, 480);
		// Does not return until the window closes, because the LWJGL3 application runs its loop on
		// this thread.
		new Lwjgl3Application(new WulinGame(new DesktopLauncher()), config);
	}
}
