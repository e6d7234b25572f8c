/*
 * Stand-in for Tencent YSDK's pay result: payState 0 paid, 2 not paid.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {

	public int ret;
	public int flag;
	public int payState;
	public String msg;

	@Override
	public String toString() {
		return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", msg=" + msg + "}";
	}
}
