/*
 * Defines a base configuration record as anything with an integer id.
 */
package com.zalvovan.common.basedb;

/**
 * 基础配置数据
 */
public interface Basedb {

	Integer getId();
}
