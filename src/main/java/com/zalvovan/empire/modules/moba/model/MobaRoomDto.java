/*
 * Describes a whole room for protostuff: its members, status, recorded frames and frame counters,
 * while the transient fields at the end stay local and are not encoded.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class MobaRoomDto {

	@Tag(1)
	public int id;// id

	@Tag(2)
	public MobaMemberDto[] members;// 成员
	
	@Tag(3)
	public int status;
	
	/**
	 * Starts as an empty map, so a newly built room has no frames rather than null.
	 */
	@Tag(4)
	public Map<Integer, byte[]> frames = new HashMap<>();
	
	@Tag(5)
	public int currFrameId;
	
	@Tag(6)
	public int seed;
	
	@Tag(7)
	public int maxFrameId;
	
	@Tag(8)
	public int type;
	
	@Tag(9)
	public int mapId;
	
	public transient int myRoomIndex;
	
	public transient int chapter;

	public transient boolean allLoadingDone;
	
	public transient boolean reconnect;
}
