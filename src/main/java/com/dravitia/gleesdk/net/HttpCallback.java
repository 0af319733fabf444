/*
 * Receives either one request's parsed JSON result or its failure code and message.
 */
package com.dravitia.gleesdk.net;

import com.alibaba.fastjson.JSONObject;

public interface HttpCallback {
	public void onSuccess(JSONObject result);
	public void onFail(String code, String msg);
}
