/*
 * Stand-in for the eltator aggregator SDK's TWSDK (a sign-in and billing service that is not served
 * here). It keeps the game activity and the TwSDKCallBack that TwAPI.initSDK hands it, reads the
 * app's own manifest meta-data for the channel's settings, and turns the channel plugin's result
 * codes and login JSON into callbacks.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;

import org.json.JSONException;
import org.json.JSONObject;

public class TWSDK {

	private static TWSDK instance;
	private Activity context;
	private TwSDKCallBack callback;
	private TwUser user;
	private TWActivityCallbackAdapter activityCallback;

	public static TWSDK getInstance() {
		if (instance == null) {
			instance = new TWSDK();
		}
		return instance;
	}

	public void init(Activity activity, TwSDKCallBack callBack) {
		context = activity;
		callback = callBack;
		user = null;
		activityCallback = null;
	}

	public Activity getContext() {
		return context;
	}

	public TWSDKParams getSDKParams() {
		return new TWSDKParams(TWHttpUtils.getMetaData(context));
	}

	public String getAppKey() {
		return TWHttpUtils.getMetaData(context).getString("ELTATOR_APPKEY");
	}

	public int getCurrChannel() {
		return TWHttpUtils.getIntFromMateData(context, "ELTATOR_CHANNELID");
	}

	public TwUser getUser() {
		return user;
	}

	public void setActivityCallback(TWActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public TWActivityCallbackAdapter getActivityCallback() {
		return activityCallback;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onResult(int code, String msg) {
		Log.i("TWSDK", "result " + code + " " + msg);
		switch (code) {
		case 1:
			callback.onInitResult(code);
			break;
		case 8:
			user = null;
			callback.onLogoutResult(code);
			break;
		case 10:
		case 11:
		case 33:
			callback.onPayResult(code);
			break;
		case 34:
			callback.onExitResult(true);
			break;
		default:
			Log.e("TWSDK", "code " + code + ": " + msg);
			break;
		}
	}

	/**
	 * The aggregator's account for a channel login: the user id is derived from the channel's open
	 * id and the token from the open id and access token the plugin sent.
	 */
	public void onLoginResult(String result) {
		Log.i("TWSDK", "login " + result);
		try {
			JSONObject json = new JSONObject(result);
			String openId = json.getString("openid");
			user = new TwUser(openId.hashCode() & 0x7fffffff,
					TWEncryptUtils.md5(openId + json.optString("accesstoken") + getAppKey()));
			callback.onLoginResult(user);
		} catch (JSONException e) {
			onResult(5, "bad login result " + result);
		}
	}
}
