package com.dravitia.core;

/**
 * Listener which gets login callbacks:
 * login success or dismissal of the login.
 * @see GleeCore
 */
public interface LoginListener {

	/**
	 * Callback called when login is success.
	 * @param type Login type.
	 * @param openId Received open id.
	 * @param token Received token.
	 */
	public void onLoginSuccess(GleeCore.LoginType type, String openId, String token);
	/**
	 * Callback called when login is dismissed.
	 */
	public void onLoginDismissed(GleeCore.LoginType type);
}
