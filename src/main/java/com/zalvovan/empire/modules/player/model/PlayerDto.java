/*
 * Player data sent by protostuff: id, name, gold and head image id; each @Tag number fixes the
 * field's place in the encoded bytes, so changing one breaks decoding with the other side.
 */
package com.zalvovan.empire.modules.player.model;

import io.protostuff.Tag;

public class PlayerDto {
	@Tag(1)
	private long id;// 玩家id
	@Tag(2)
	private String name;
	@Tag(3)
	private int gold;
	@Tag(4)
	private int headId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getHeadId() {
		return headId;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}
}
