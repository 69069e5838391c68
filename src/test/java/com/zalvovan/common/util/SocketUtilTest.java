package com.zalvovan.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.zalvovan.common.socket.model.Request;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.ResLogin;

public class SocketUtilTest {

	@Test
	public void loginAndCreateNeverTriggerAReconnect() {
		SocketUtil util = SocketUtil.get();
		assertFalse(util.needReconnect(Request.valueOf((byte) 1, (byte) 3, null)));
		assertFalse(util.needReconnect(Request.valueOf((byte) 1, (byte) 2, null)));
		assertTrue(util.needReconnect(Request.valueOf((byte) 1, (byte) 4, null)));
		assertTrue(util.needReconnect(Request.valueOf((byte) 20, (byte) 3, null)));
	}

	@Test
	public void aLoginResultCarriesItsContentThroughProtostuff() {
		PlayerDto player = new PlayerDto();
		player.setId(100010000000007L);
		player.setName("wu");
		ResLogin login = new ResLogin();
		login.setPlayerDto(player);
		login.setServerTime(123);
		byte[] bytes = ProtoUtil.toPbBytes(Result.ValueOf(Result.SUCCESS, login));

		Result<?> result = ProtoUtil.parseObject(bytes, Result.class);
		ResLogin back = (ResLogin) result.getContent();
		assertEquals(0, result.getCode());
		assertEquals(100010000000007L, back.getPlayerDto().getId());
		assertEquals("wu", back.getPlayerDto().getName());
		assertEquals(123, back.getServerTime());

		assertNull(ProtoUtil.parseObject(null, Result.class));
		assertNull(ProtoUtil.parseObject(new byte[0], Result.class));
		assertNull(ProtoUtil.parseObject(new byte[] { -1, -1, -1 }, Result.class));
	}
}
