/*
 * Base of the channel's SDK adapter. initSDK reads the channel settings and then initialises;
 * loginSDK and logoutSDK are the entry points the user plugin calls. state records how far the
 * adapter has come, in the order of SDKState.
 */
package com.a.b.c.a;

import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDKParams;

public abstract class TwSDKAdapter {

	public enum SDKState {
		StateDefault, StateInited, StateLogin, StateLogined
	}

	protected SDKState state = SDKState.StateDefault;

	public abstract void getParams(TWSDKParams params);

	protected abstract String getThirdLoginParam(String openid, String accesstoken);

	public void initSDK(TWSDKParams params) {
		getParams(params);
		init();
	}

	public void loginSDK() {
		login();
	}

	public void logoutSDK() {
		logout();
	}

	public void init() {
		Log.i("eltator", "adapter init");
	}

	public void login() {
		Log.i("eltator", "adapter login");
	}

	public void logout() {
		Log.i("eltator", "adapter logout");
	}

	public void pay(TWPayParams params) {
		Log.i("eltator", "adapter pay");
	}

	public void exit() {
		Log.i("eltator", "adapter exit");
	}
}
