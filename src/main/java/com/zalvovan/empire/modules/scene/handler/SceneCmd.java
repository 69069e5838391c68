/*
 * Byte command codes for the scene module: entering a scene and pushing player data.
 */
package com.zalvovan.empire.modules.scene.handler;

public interface SceneCmd {

	/**
	 * 进入场景
	 */
	byte ENTER_SCENE = 1;

	/**
	 * 场景推送(玩家)
	 */
	byte PUSH_PLAYER = 100;
}
