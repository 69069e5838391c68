/*
 * Carries one chat line for protostuff serialisation. The Tag numbers fix the wire field order, so
 * renumbering them breaks data exchanged with the other side. Only name and content have accessors
 * here.
 */
package com.zalvovan.empire.modules.chat.model;

import io.protostuff.Tag;

public class ChatDto {
	@Tag(1)
	private long playerId;
	@Tag(2)
	private String name;
	@Tag(3)
	private String content;

	public ChatDto() {
	}

	public ChatDto(long playerId, String name, String content) {
		this.playerId = playerId;
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
