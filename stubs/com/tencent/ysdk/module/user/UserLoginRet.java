/*
 * Stand-in for Tencent YSDK's login record.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

	public int ret;
	public int flag;
	public String msg;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	String accessToken;
	String payToken;
	String refreshToken;

	public String getAccessToken() {
		return accessToken;
	}

	public String getPayToken() {
		return payToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
