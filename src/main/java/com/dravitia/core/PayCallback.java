package com.dravitia.core;

/**
 * Outcome of one purchase started by GleeCore.pay.
 */
public interface PayCallback {
	public void onPaySuccess(String data);
	public void onPayFailed(PayErrorCode code, String message);
}
