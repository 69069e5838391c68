package com.zalvovan.common.basedb;

/**
 * 基础配置数据服务: 客户端目前不读任何配置表, 无需加载
 */
public class BasedbService {

	public static void init() {
	}
}
