/*
 * Adapts the TWUserAdapter user operations to the Tsdk singleton. The constructor initialises Tsdk
 * with the parameters held by TWSDK, and login, logout and exit each forward to the matching Tsdk
 * call. isSupportMethod answers feature queries from a comma-separated control-type string read
 * through the SDK context.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserAdapter;
import com.eltator.game.sdk.utils.TWArrays;
import com.eltator.gamesdk.base.CommonFunctionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SdkUserAdapter extends TWUserAdapter {

	private Class<?> cls;
	private Object obj;

	public SdkUserAdapter(Activity activity) {
		super();
		Log.d("eltator", "reflect b constronter u");
		Tsdk.getInstance().initSDK(TWSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		Log.i("eltator", "f login sdk");
		Tsdk.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		Log.i("eltator", "f logout sdk");
		Tsdk.getInstance().logoutSDK();
	}

	@Override
	public void exit() {
		Log.i("eltator", "f exit sdk");
		Tsdk.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String method) {
		Log.d("eltator", "method : isSupportMethod");
		// comma-separated list of supported method names
		String controlType = CommonFunctionUtils.getControlType(TWSDK.getInstance().getContext());
		ArrayList<String> methodNames = new ArrayList<String>();
		// Each pass cuts off the text before the first comma and keeps the rest, and the last
		// piece is added after the loop. For example, "login,pay" gives ["login","pay"]. An empty
		// string gives [""], and "a," gives ["a",""]. The array and method are then passed to
		// TWArrays.contain.
		while (controlType.contains(",")) {
			String str = controlType.substring(0, controlType.indexOf(","));
			controlType = controlType.substring(controlType.indexOf(",") + 1, controlType.length());
			methodNames.add(str);
		}
		methodNames.add(controlType);
		String[] methods = new String[methodNames.size()];

		for (int i = 0; i < methodNames.size(); i++) {
			methods[i] = methodNames.get(i);
			Log.d("eltator", "method : " + methods[i]);
		}
		return TWArrays.contain(methods, method);
	}

	@Override
	public void startGameCenter(String arg0) {
	}

	private void reflectMethod(String m) {
		try {
			Method method = cls.getMethod(m);
			method.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
