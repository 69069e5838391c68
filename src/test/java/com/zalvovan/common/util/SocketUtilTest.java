/*
 * Checks that needReconnect is false for module 1 commands 2 and 3 but true for module 1 command 4
 * and for command 3 of module 20, so the exemption depends on the module as well as the command.
 */
package com.zalvovan.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.zalvovan.common.socket.model.Request;

public class SocketUtilTest {

	@Test
	public void loginAndCreateNeverTriggerAReconnect() {
		SocketUtil util = SocketUtil.get();
		assertFalse(util.needReconnect(Request.valueOf((byte) 1, (byte) 3, null)));
		assertFalse(util.needReconnect(Request.valueOf((byte) 1, (byte) 2, null)));
		assertTrue(util.needReconnect(Request.valueOf((byte) 1, (byte) 4, null)));
		assertTrue(util.needReconnect(Request.valueOf((byte) 20, (byte) 3, null)));
	}
}
