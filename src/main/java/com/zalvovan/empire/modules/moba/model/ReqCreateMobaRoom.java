/*
 * Carries the settings for creating a room as integer fields with protostuff tags.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

public class ReqCreateMobaRoom {

	@Tag(1)
	public int memberSize;
	
	@Tag(2)
	public int maxFrameId;
	
	@Tag(3)
	public int type;
	
	@Tag(4)
	public int mapId;
	
	@Tag(5)
	public int modeType;
}
