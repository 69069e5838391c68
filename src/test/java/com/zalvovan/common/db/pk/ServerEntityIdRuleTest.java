/*
 * Checks that getAutoIncrPartFromUser keeps the trailing ten digits of a fifteen-digit player id,
 * for a small value and the ten-digit maximum.
 */
package com.zalvovan.common.db.pk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerEntityIdRuleTest {

	@Test
	public void theAutoIncrementPartIsTheLastTenDigitsOfAFifteenDigitId() {
		assertEquals(42, ServerEntityIdRule.getAutoIncrPartFromUser(100010000000042L));
		assertEquals(9999999999L, ServerEntityIdRule.getAutoIncrPartFromUser(100019999999999L));
	}
}
