/*
 * Maps each game kind to an integer id, with FPS as 0 and MOBA as 1.
 */
package com.zalvovan.empire.modules.player.model;

public enum GameType {
	FPS(0),
	
	MOBA(1),
	
	;

	public int id;
	
	private GameType(int id) {
		this.id = id;
	}
}
