package com.zalvovan.empire.modules.rts.hanlder;

public interface RtsCmd {

	byte ACTION = 1;
	
	byte READY = 2;// 准备  
	
	byte FRAME_LOG = 3;// 同步指令
	
	byte CHAT = 4;// 聊天
	
	byte LOADING = 5;// 加载完成 直接发送
	
	byte CHANGE_CAMP = 6;// 修改阵营
	
	byte CHANGE_AILEVEL = 7;// 修改AI等级
	
	byte CHANGE_OPEN = 8;// 修改开放状态
	
	byte GAME_OVER = 9;// 游戏结束
	
	// push
	
	byte READY_PUSH = 100;// 准备PUSH
	
	byte START_PUSH = 101;
	
	byte CHAT_PUSH = 102;
	
	byte LOADING_PUSH = 105;// 加载
	
	byte READY_ALL_PUSH = 106;
	
	byte CHANGE_CAMP_PUSH = 107;// 切换阵营
	
	byte CHANGE_AILEVEL_PUSH = 108;
	
	byte CHANGE_OPEN_PUSH = 109;
}
