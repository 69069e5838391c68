/*
 * Matching command codes: client requests use 1 to 4, and server pushes use 100 to 103.
 */
package com.zalvovan.empire.modules.match.handler;

public interface MatchCmd {
    byte MATCH = 1;
    byte ONLINE_PLAYERS = 2;
    byte INVITE = 3;
    byte AGREE = 4;
    byte MATH_SUCCES = 100;
    // 被邀请人收到推送
    byte MATH_INVAITE_PUSH = 101;
     // 在线玩家信息有更新
     byte ONLINE_PLAYERS_UPDATE = 102;
     byte ONLINE_PLAYERS_OFFILNE = 103;
}
