/*
 * Pairs a name with a level that defaults to 1, under protostuff tags.
 */
package com.zalvovan.empire.modules.ranking.model;

import io.protostuff.Tag;

public class RankDto {

	@Tag(1)
	public String name;
	
	@Tag(2)
	public int level = 1;
}
