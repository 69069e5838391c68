/*
 * Defines the two byte command codes of the ranking module.
 */
package com.zalvovan.empire.modules.ranking.handler;

public interface RankingCmd {

	byte GET_PLAYER_UP_RANKING = 1;

	byte GET_PLAYER_CHAPTER_RANKING = 2;
}
