/*
 * Describes one member of a room for protostuff serialization, where each tag number fixes that
 * field's position on the wire.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

public class MobaMemberDto {

	@Tag(1)
	public int index;// 索引
	
	@Tag(2)
	public long playerId;// 玩家id

	@Tag(3)
	public String playerName = "";// 玩家名
	
	@Tag(4)
	public int headId;// 头像id
	
	@Tag(5)
	public int heroId = 2;// 英雄id
	
	@Tag(6)
	public int skinId;// 英雄皮肤id
	
	@Tag(7)
	public RuneDto runeDto;

	@Tag(8)
	public int roomType;

	/**
	 * Transient, so protostuff leaves this and isMy out of the encoded message.
	 */
	public transient int percent = 20;
	
	public transient boolean isMy;
}
