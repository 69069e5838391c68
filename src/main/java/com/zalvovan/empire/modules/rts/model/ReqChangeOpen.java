/*
 * Carries a slot index together with an open flag, under protostuff tags.
 */
package com.zalvovan.empire.modules.rts.model;

import io.protostuff.Tag;

public class ReqChangeOpen {

	@Tag(1)
	public int index;
	
	@Tag(2)
	public boolean open;
}
