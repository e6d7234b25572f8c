/*
 * Stand-in for the eltator aggregator SDK's device helper: the device's Android id.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;

public class Util {

	public static String getDeviceParams(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
