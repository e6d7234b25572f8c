/*
 * Adapts the TWPayAdapter pay operation to the Tsdk singleton; the aggregator creates it with the
 * activity, after SdkUserAdapter has initialised Tsdk.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWPayAdapter;
import com.eltator.game.sdk.TWPayParams;

public class SdkPayAdapter extends TWPayAdapter {

	public SdkPayAdapter(Activity activity) {
		super();
		Log.d("eltator", "reflect b constronter p");
	}

	@Override
	public void pay(TWPayParams params) {
		Log.i("eltator", "f pay sdk");
		Tsdk.getInstance().pay(params);
	}
}
