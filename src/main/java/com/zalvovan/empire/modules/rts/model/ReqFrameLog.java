/*
 * Carries a frame id and two single-byte action values under protostuff tags.
 */
package com.zalvovan.empire.modules.rts.model;

import io.protostuff.Tag;

public class ReqFrameLog {

	@Tag(1)
	public int frameId;
	
	@Tag(2)
	public byte action1;
	
	@Tag(3)
	public byte action2;
}
