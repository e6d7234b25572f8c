/*
 * The game's activity and the program's start: it hands its creation and every lifecycle callback
 * to Sdk.
 */
package com.qualerio;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qualerio.sdk.account.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Android requires each of these lifecycle overrides to call through to super, or it throws
 * SuperNotCalledException. Each one calls super first and only then the matching Sdk method, so
 * Sdk always sees the activity after Cocos2dxActivity has handled the event.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sdk receives the activity itself. AppActivityTest expects that, once this returns, the
		// orientation is portrait and TWSDK holds this activity as its context.
		Sdk.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sdk.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Wake-up intents reach Sdk here with their platform and openid extras. In the tests, an
		// openid other than the logged-in one opens a dialog asking which account to keep.
		Sdk.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Sdk.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Sdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Sdk.onWindowFocusChanged(hasFocus);
	}
}
