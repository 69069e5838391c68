/*
 * Defines the player module's byte command codes, with request codes below 100 and push codes from
 * 101 upward.
 */
package com.zalvovan.empire.modules.player.handler;

public interface PlayerCmd {

	String MODULE_NAME = "PLAYER";

	/**
	 * The codes are bytes, so each value must fit in the range -128 to 127, and the push codes
	 * near 107 leave little room above them.
	 */
	byte HEART_BEAT = 0;// 心跳

	byte CREATE_PLAYER = 2;// 创建角色

	byte LOGIN = 3;// 登录

	byte OFFLINE_RECONNECT = 4;// 断线重连或者非登陆的连接

	byte PASS_CHAPTER = 5;

	byte CHANGE_HEAD = 6;

	byte RENAME = 16;
	
	byte GET_PLAYER_INFO = 12;
	
	byte GET_PLAYERDTO = 14;
	
	byte ONLINE_PLAYERS = 20;
	
	byte INVITE = 21;// 邀请
	
	byte AGREE = 22;// 同意
	
	// push
	
	byte PUSH_OFF_LINE = 101;
	
	byte CLEAR_ANONYMOUS_SESSION= 102;
	
	byte PUSH_LEVEL_UPGRADE = 103;
	
	byte MATH_INVAITE_PUSH = 105;// 匹配邀请
	
	byte ONLINE_PLAYERS_UPDATE = 106;
	
	byte ONLINE_PLAYERS_OFFILNE = 107;
}
