package com.dravitia.gleesdk.model;

/**
 * A signed-in account as the script sends it.
 */
public class UserInfo {
	public String loginType;
	public String openId;
	public String token;
	public String name;
	/**
	 * Milliseconds since the epoch.
	 */
	public long createTime;
}
