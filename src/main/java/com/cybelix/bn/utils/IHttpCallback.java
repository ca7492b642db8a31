/*
 * Receives the response of a request as a single string.
 */
package com.cybelix.bn.utils;

public interface IHttpCallback {
	void onResponse(String msg);
}
