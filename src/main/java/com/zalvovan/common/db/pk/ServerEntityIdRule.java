/*
 * Extracts an entity id's auto-increment part: the remainder modulo ten billion, its last ten
 * decimal digits.
 */
package com.zalvovan.common.db.pk;

/**
 * 实体id规则: 15位十进制, (10000 + 服务器id) 后接10位自增部分
 */
public class ServerEntityIdRule {

	private static final long AUTO_INCR_SIZE = 10000000000L;

	/** 取id的自增部分 */
	public static long getAutoIncrPartFromUser(long userId) {
		return userId % AUTO_INCR_SIZE;
	}
}
