/*
 * Byte command codes for the world module: reading a player's world, assigning or changing roles,
 * and spying.
 */
package com.zalvovan.empire.modules.world.handler;

public interface WorldCmd {

    /**
     * 获取玩家世界信息
     */
    byte GET_PLAYER_WORLD = 1;

    /**
     * 配属角色
     */
    byte ALLOCATION = 2;

    /**
     * 侦查
     */
    byte SPY = 3;

    /**
     * 更换角色
     */
    byte CHANGE_PLAYER = 4;

    /**
     * 侦查任意好友
     */
    byte SPY_ANYONE = 5;
}
