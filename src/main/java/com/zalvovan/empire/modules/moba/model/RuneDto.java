/*
 * Holds two integers with protostuff tags, and addMagazine starts at 1 unless it is set.
 */
package com.zalvovan.empire.modules.moba.model;

import io.protostuff.Tag;

public class RuneDto {

	@Tag(1)
	public int mid;

	@Tag(2)
	public int addMagazine = 1;
}
