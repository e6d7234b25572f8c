/*
 * Stand-in for Tencent YSDK's wake-up notice: the account another app launched the game with.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {

	public int flag;
	public int platform;
	public String open_id;
}
