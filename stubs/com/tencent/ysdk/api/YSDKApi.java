/*
 * Stand-in for Tencent YSDK's API (a sign-in and billing service not served here). Login, the
 * login record, wake-up and account switching are kept by the UserApi stand-in; recharge checks
 * its arguments and the login and answers unpaid on the main thread. Nothing in the app can make
 * it answer paid.
 */
package com.tencent.ysdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {

	private static boolean paid;

	public static void onCreate(Context context) {
		UserApi.getInstance().init(context);
	}

	public static void setUserListener(UserListener listener) {
		UserApi.getInstance().setUserListener(listener);
	}

	public static void setBuglyListener(BuglyListener listener) {
	}

	public static void login(ePlatform platform) {
		UserApi.getInstance().login(platform);
	}

	public static void logout() {
		UserApi.getInstance().logout();
	}

	public static int getLoginRecord(UserLoginRet ret) {
		UserApi.getInstance().getLoginRecord(ret);
		return ret.platform;
	}

	public static void handleIntent(Intent intent) {
		UserApi.getInstance().handleIntent(intent);
	}

	public static boolean switchUser(boolean useLaunched) {
		return UserApi.getInstance().switchUser(useLaunched);
	}

	/**
	 * Without a login: ret 1, flag 3100. A save value that is not a positive number or missing
	 * icon data: ret 1, flag 4002. Otherwise ret 0 with payState 2 (not paid).
	 */
	public static void recharge(String zoneId, String saveValue, boolean isCanChange,
			byte[] appResData, String ysdkExt, final PayListener listener) {
		Log.i("YSDK", "recharge zone " + zoneId + " value " + saveValue + " changeable " + isCanChange);
		final PayRet ret = new PayRet();
		if (UserApi.getInstance().getLoginRecord().flag != 0) {
			ret.ret = 1;
			ret.flag = 3100;
			ret.msg = "not logged in";
		} else if (!saveValue.matches("[1-9][0-9]*") || appResData == null || appResData.length == 0) {
			ret.ret = 1;
			ret.flag = 4002;
			ret.msg = "bad recharge params";
		} else {
			ret.payState = paid ? 0 : 2;
			ret.msg = paid ? "paid" : "not paid";
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnPayNotify(ret);
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onDestroy(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onRestart(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onStop(Context context) {
	}
}
