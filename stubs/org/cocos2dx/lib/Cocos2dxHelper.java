/*
 * Stand-in for Cocos2d-x's helper. There is no GL thread here: GL work runs on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

	private static Activity activity;

	static void init(Activity gameActivity) {
		activity = gameActivity;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
