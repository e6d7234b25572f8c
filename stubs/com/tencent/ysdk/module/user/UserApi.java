/*
 * Stand-in for Tencent YSDK's user module (a sign-in service not served here). The login record is
 * kept in the app's shared preferences, as a real login survives a restart; open ids and tokens
 * are generated at each login. Notices reach the UserListener on the main thread.
 */
package com.tencent.ysdk.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.Locale;
import java.util.UUID;

public class UserApi {

	private static UserApi instance;
	private Context context;
	private UserListener listener;
	private int launchedPlatform;
	private String launchedOpenId;

	public static UserApi getInstance() {
		if (instance == null) {
			instance = new UserApi();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		launchedOpenId = null;
	}

	public void setUserListener(UserListener listener) {
		this.listener = listener;
	}

	private SharedPreferences record() {
		return context.getSharedPreferences("ysdk_login_record", Context.MODE_PRIVATE);
	}

	public UserLoginRet getLoginRecord() {
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		return ret;
	}

	/** No record: ret 1, flag 3100 and platform None. */
	public void getLoginRecord(UserLoginRet ret) {
		SharedPreferences record = record();
		boolean stored = record.contains("open_id");
		ret.ret = stored ? 0 : 1;
		ret.flag = stored ? 0 : 3100;
		ret.msg = stored ? "" : "no login record";
		ret.platform = record.getInt("platform", ePlatform.None.val());
		ret.open_id = record.getString("open_id", null);
		ret.pf = record.getString("pf", null);
		ret.pf_key = record.getString("pf_key", null);
		ret.accessToken = record.getString("access_token", null);
		ret.payToken = record.getString("pay_token", null);
		ret.refreshToken = record.getString("refresh_token", null);
	}

	public void login(ePlatform platform) {
		login(platform.val(), token().toUpperCase(Locale.ROOT));
	}

	private void login(int platform, String openId) {
		record().edit().putInt("platform", platform).putString("open_id", openId)
				.putString("pf", "ysdk-" + ePlatform.getEnum(platform).name().toLowerCase(Locale.ROOT))
				.putString("pf_key", token()).putString("access_token", token())
				.putString("pay_token", token())
				.putString("refresh_token", platform == ePlatform.WX.val() ? token() : null).commit();
		final UserLoginRet ret = getLoginRecord();
		post(new Runnable() {
			@Override
			public void run() {
				listener.OnLoginNotify(ret);
			}
		});
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public void logout() {
		record().edit().clear().commit();
	}

	/**
	 * An intent from another app carries "platform" and "openid" extras; the flag compares them
	 * with the local record: 3301 no local login, 3302 the same account, 3303 another account.
	 */
	public void handleIntent(Intent intent) {
		if (intent == null || intent.getStringExtra("openid") == null) {
			return;
		}
		final WakeupRet ret = new WakeupRet();
		ret.open_id = intent.getStringExtra("openid");
		ret.platform = Integer.parseInt(intent.getStringExtra("platform"));
		UserLoginRet local = getLoginRecord();
		if (local.flag != 0) {
			ret.flag = 3301;
		} else if (local.platform == ret.platform && ret.open_id.equals(local.open_id)) {
			ret.flag = 3302;
		} else {
			ret.flag = 3303;
			launchedPlatform = ret.platform;
			launchedOpenId = ret.open_id;
		}
		post(new Runnable() {
			@Override
			public void run() {
				listener.OnWakeupNotify(ret);
			}
		});
	}

	/** True takes the launched account and logs it in, false keeps the local one. */
	public boolean switchUser(boolean useLaunched) {
		String openId = launchedOpenId;
		launchedOpenId = null;
		if (useLaunched && openId != null) {
			login(launchedPlatform, openId);
			return true;
		}
		return getLoginRecord().flag == 0;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
