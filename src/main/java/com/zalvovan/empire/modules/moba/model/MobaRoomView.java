/*
 * Summarizes a room for listing, giving its member count against its capacity, under protostuff
 * tags.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

public class MobaRoomView {

	@Tag(1)
	public int id;// id

	@Tag(2)
	public int size;// 成员数量
	
	@Tag(3)
	public int maxSize;
	
	@Tag(4)
	public int type;
	
	@Tag(5)
	public String name;
	
	@Tag(6)
	public int mapId;
}
