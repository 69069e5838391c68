/*
 * Byte command codes for battle requests: start, finish, attack info.
 */
package com.zalvovan.empire.modules.battle.handler;

public interface BattleCmd {
    byte START_BATTLE = 1;
    byte FINISH_BATTLE = 2;
    byte GET_ATTACK_INFO=3;
}
