/*
 * Stand-in for the eltator aggregator SDK's entry point (a sign-in and billing service that is not
 * served here). initSDK keeps the game activity and callback, creates the channel's user and pay
 * plugins named in the app's manifest meta-data by reflection with the activity, and then sends
 * login, logout, exit and pay to them and every lifecycle call to the plugin's activity callback.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWActivityCallbackAdapter;
import com.eltator.game.sdk.TWPayAdapter;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserAdapter;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.utils.TWHttpUtils;

public class TwAPI {

	private static TwAPI instance;
	private int orientation;
	private TWUserAdapter userPlugin;
	private TWPayAdapter payPlugin;

	public static TwAPI getInstance() {
		if (instance == null) {
			instance = new TwAPI();
		}
		return instance;
	}

	public void setScreenOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
		activity.setRequestedOrientation(orientation);
		TWSDK.getInstance().init(activity, callBack);
		userPlugin = (TWUserAdapter) plugin(activity, "ELTATOR_USER_PLUGIN");
		payPlugin = (TWPayAdapter) plugin(activity, "ELTATOR_PAY_PLUGIN");
	}

	private static Object plugin(Activity activity, String key) {
		String name = TWHttpUtils.getMetaData(activity).getString(key);
		try {
			return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("plugin " + name, e);
		}
	}

	public void login(Activity activity) {
		userPlugin.login();
	}

	public void logout(Activity activity) {
		userPlugin.logout();
	}

	public void exit(Activity activity) {
		userPlugin.exit();
	}

	public boolean isSupportMethod(String method) {
		return userPlugin.isSupportMethod(method);
	}

	public void pay(Activity activity, TWPayParams params) {
		payPlugin.pay(params);
	}

	public void submitExtendData(Activity activity, TWUserExtraData data) {
		Log.i("TWSDK", "submitExtendData " + data);
	}

	private static TWActivityCallbackAdapter lifecycle() {
		TWActivityCallbackAdapter callback = TWSDK.getInstance().getActivityCallback();
		return callback != null ? callback : new TWActivityCallbackAdapter();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		lifecycle().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		lifecycle().onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		lifecycle().onDestroy();
	}

	public void onNewIntent(Intent intent) {
		lifecycle().onNewIntent(intent);
	}

	public void onPause() {
		lifecycle().onPause();
	}

	public void onRestart() {
		lifecycle().onRestart();
	}

	public void onResume() {
		lifecycle().onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		lifecycle().onSaveInstanceState(outState);
	}

	public void onStart() {
		lifecycle().onStart();
	}

	public void onStop() {
		lifecycle().onStop();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		lifecycle().onWindowFocusChanged(hasFocus);
	}
}
