/*
 * Stand-in for the eltator aggregator SDK's activity callback: TwAPI hands each lifecycle call of
 * the game activity to the one a channel plugin set with TWSDK.setActivityCallback.
 */
package com.eltator.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class TWActivityCallbackAdapter {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
