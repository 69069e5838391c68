/*
 * Carries a slot index and its AI level as integers with protostuff tags.
 */
package com.zalvovan.empire.modules.rts.model;

import io.protostuff.Tag;

public class ReqChangeAiLevel {

	@Tag(1)
	public int index;
	
	@Tag(2)
	public int aiLevel;
}
