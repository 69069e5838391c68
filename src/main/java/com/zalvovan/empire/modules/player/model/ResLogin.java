/*
 * Login reply for protostuff holding the logged-in player's PlayerDto and the server time, with
 * @Tag numbers that fix the encoded layout.
 */
package com.zalvovan.empire.modules.player.model;

import io.protostuff.Tag;

public class ResLogin {
	@Tag(1)
	private PlayerDto playerDto;
	@Tag(2)
	private long serverTime;// 服务器时间

	public PlayerDto getPlayerDto() {
		return playerDto;
	}

	public void setPlayerDto(PlayerDto playerDto) {
		this.playerDto = playerDto;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
}
