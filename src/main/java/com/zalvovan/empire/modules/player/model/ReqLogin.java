/*
 * Login request for protostuff carrying game id, server id, user name and platform, each bound to
 * a fixed @Tag number that the encoded form depends on.
 */
package com.zalvovan.empire.modules.player.model;

import io.protostuff.Tag;

public class ReqLogin {
	@Tag(1)
	private int gameId;
	@Tag(2)
	private int serverId;
	@Tag(3)
	private String userName;// 为空时新建角色
	@Tag(4)
	private String platform;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
