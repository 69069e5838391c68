/*
 * Byte command codes for the moba module. Client requests run from 1 to 13, and server pushes run
 * from 101 to 112, with no constant using 104. MobaHandler registers the push codes under module
 * 20.
 */
package com.zalvovan.empire.modules.moba.handler;

public interface MobaCmd {

     byte ACTION = 1;
     byte CREATE = 2;
     byte FRAME_LOG = 3;
     byte CHAT = 4;
     byte LOADING = 5;
     byte ROOM_LIST = 6;
     byte JOIN = 7;
     byte EXIT = 8;
     byte GAME_OVER = 9;
     byte START = 10;
     byte SELECT_HERO = 11;
     byte SELECT_HERO_IN_WULIN = 12;
     byte CHANGE_INDEX = 13;

     byte START_PUSH = 101;
     byte CHAT_PUSH = 102;
     byte JOIN_PUSH = 103;
     byte LOADING_PUSH = 105;
     byte READY_ALL_PUSH = 106;
     byte NEW_ROOM_PUSH = 107;
     byte EXIT_PUSH = 108;
     byte HERO_UPDATE_PUSH = 109;
     byte NEW_GAME_PUSH = 110;
     byte ROOM_REMOVE_PUSH = 111;
     byte INDEX_CHANGE_PUSH = 112;


}
