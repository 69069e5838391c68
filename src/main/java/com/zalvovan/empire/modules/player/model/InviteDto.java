/*
 * Carries an invitation's sender, game type, play kind and room settings under protostuff tags,
 * with gameType sent as a plain int.
 */
package com.zalvovan.empire.modules.player.model;

import io.protostuff.Tag;

public class InviteDto {

	@Tag(1)
	public long playerId;// 邀请人id

	@Tag(2)
	public String name;
	
	@Tag(3)
	public int gameType;// 邀请游戏类型

	@Tag(4)
	public int kind;// 邀请玩法类型
	
	@Tag(5)
	public int mapId;
	
	@Tag(6)
	public int memberSize;
	
	@Tag(7)
	public int maxFrameId;
}
