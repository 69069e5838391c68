/*
 * Single-method interface through which a result of type Response is handed back.
 */
package com.zalvovan.common.util;

public interface ICallback<Response> {

	void callback(Response response);
	
}
