/*
 * Stand-in for the eltator aggregator SDK's channel settings: the app's manifest meta-data.
 */
package com.eltator.game.sdk;

import android.os.Bundle;

public class TWSDKParams {

	private final Bundle values;

	TWSDKParams(Bundle values) {
		this.values = values;
	}

	public boolean getBoolean(String key) {
		return values.getBoolean(key);
	}

	public String getString(String key) {
		return values.getString(key);
	}

	public int getInt(String key) {
		return values.getInt(key);
	}
}
