/*
 * Defines a single byte command code, 1, for the replay module.
 */
package com.zalvovan.empire.modules.replay.handler;

public interface ReplayCmd {

	byte GET_PLAYER_REPLAY = 1;
}
