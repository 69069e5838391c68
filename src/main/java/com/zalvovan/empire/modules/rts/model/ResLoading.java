/*
 * Reports an index's loading percent together with a room type, under protostuff tags.
 */
package com.zalvovan.empire.modules.rts.model;

import io.protostuff.Tag;

public class ResLoading {

	@Tag(1)
	public int index;
	
	@Tag(2)
	public int percent;
	
	@Tag(3)
	public int roomType;
}
