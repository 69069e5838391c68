/*
 * Pairs a source index with a target index as two integers with protostuff tags.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

public class ResIndexChange {

	@Tag(1)
	public int index;
	
	@Tag(2)
	public int toIndex;
}
