/*
 * Bridges SDK results from Java back into Lua. Lua hands over five function handles through
 * registerLuaFunc, which are kept in shared static fields. Each on* method builds a JSON object
 * with a status code and only the optional fields that are non-null and non-empty. If the matching
 * handle is non-zero, it posts the serialised string to that Lua function on the Cocos2d-x GL
 * thread. getMethodAndExcute separately runs a static method looked up by name through reflection.
 */
package com.qualerio.sdk.account;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonTask {

	/**
	 * Every result kind uses the same pair of values under the "status" key: 0 for success and 1
	 * for failure.
	 */
	static final int EXIT_RESULT_FAIL = 1;
	static final int EXIT_RESULT_SUCCESS = 0;

	static final int LOGIN_RESULT_FAIL = 1;
	static final int LOGIN_RESULT_SUCCESS = 0;

	static final int LOGOUT_RESULT_FAIL = 1;
	static final int LOGOUT_RESULT_SUCCESS = 0;

	static final int PAY_RESULT_FAIL = 1;
	static final int PAY_RESULT_SUCCESS = 0;

	static final int SWITCH_RESULT_FAIL = 1;
	static final int SWITCH_RESULT_SUCCESS = 0;

	/**
	 * These hold Lua function handles. A value of 0 means nothing is registered, and results for
	 * that kind are then built but silently dropped.
	 */
	private static int loginFuncId = 0;
	private static int switchFuncId = 0;
	private static int payFuncId = 0;
	private static int logoutFuncId = 0;
	private static int exitFuncId = 0;

	/**
	 * Optional JSON keys are left out when this returns false. A whitespace-only string such as "
	 * " still passes.
	 */
	public static boolean checkString(String str) {
		return str != null && !str.equals("");
	}

	/**
	 * getDeclaredMethod only sees methods declared on that class itself. invoke is called with a
	 * null receiver, so the target must be static. Every failure is printed or logged and then
	 * swallowed, so the caller gets no sign that nothing ran.
	 */
	public static void getMethodAndExcute(String className, String methodName, Class[] paramsTypeArray,Object[] procParams) {
		Class<?> cls;
		try {
			cls = Class.forName(className);

			try {
				Method method = cls.getDeclaredMethod(methodName, paramsTypeArray);
				try {
					Log.d("CommonTask", method.getName()); 
					method.invoke(null,procParams); 
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				Log.d("CommonTask", className + "has no method " + methodName);
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}  

	}

	public static void onExit(int status, String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			// The JSON is serialised on the caller's thread into a final local so the Runnable can
			// capture it.
			final String jsonString = jsonObject.toString();

			// The Lua call is posted with runOnGLThread so it runs on the thread that owns the Lua
			// state. For example, onExit(0, "") delivers {"status":0}, because the empty msg is
			// omitted.
			if (exitFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								exitFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * channelId is always included, even when it is 0. For example, onLogin(0, "42", "tk", null,
	 * 7) delivers the keys status, channelId, userId and token, with no msg.
	 */
	public static void onLogin(int status, String userId, String token,
			String msg, int channelId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			jsonObject.put("channelId", channelId);
			if (checkString(userId)) {
				jsonObject.put("userId", userId);
			}
			if (checkString(token)) {
				jsonObject.put("token", token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			final String jsonString = jsonObject.toString();
			if (loginFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ext must be non-null because toString is called on it. An empty object still serialises as
	 * "{}", which passes checkString, so it is still added. Here ext is nested as a JSON object.
	 */
	public static void onLogin(int status, String userId, String token,
			String msg, JSONObject ext) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(userId)) {
				jsonObject.put("userId", userId);
			}
			if (checkString(token)) {
				jsonObject.put("token", token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			if (checkString(ext.toString())) {
				jsonObject.put("ext", ext);
			}
			final String jsonString = jsonObject.toString();
			if (loginFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onLogout(int status, String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			final String jsonString = jsonObject.toString();
			if (logoutFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								logoutFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ShowToast")
	public static void onPay(int status, String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			final String jsonString = jsonObject.toString();
			
			if (payFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result goes to the handle registered as switchFuncId. The keys follow the same rules as
	 * onLogin, without channelId.
	 */
	@SuppressLint("ShowToast")
	public static void onSwitch(int status, String userId, String token,
			String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(token)) {
				jsonObject.put("token", token);
			}
			if (checkString(userId)) {
				jsonObject.put("userId", userId);
			}
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			final String jsonString = jsonObject.toString();

			if (switchFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								switchFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the onLogin overload, this one stores ext as a string rather than a nested object.
	 * The result is delivered through loginFuncId.
	 */
	public static void onSwitch(int status, String userId, String token,
			String msg, JSONObject ext) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", status);
			if (checkString(userId)) {
				jsonObject.put("userId", userId);
			}
			if (checkString(token)) {
				jsonObject.put("token", token);
			}
			if (checkString(msg)) {
				jsonObject.put("msg", msg);
			}
			if (checkString(ext.toString())) {
				jsonObject.put("ext", ext.toString());
			}
			final String jsonString = jsonObject.toString();

			if (loginFuncId != 0) {
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								loginFuncId, jsonString);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each old non-zero handle is released before it is overwritten, so the Lua-side reference is
	 * not kept alive. Passing 0 for a slot clears it, and results of that kind are no longer
	 * delivered. The parameter order is login, switch, pay, logout, exit.
	 */
	public static void registerLuaFunc(int loginFuncId_, int switchFuncId_,
			int payFuncId_, int logoutFuncId_, int exitFuncId_) {
		if (loginFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(loginFuncId);
		}
		loginFuncId = loginFuncId_;

		if (switchFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(switchFuncId);
		}
		switchFuncId = switchFuncId_;

		if (logoutFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(logoutFuncId);
		}
		logoutFuncId = logoutFuncId_;

		if (payFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(payFuncId);
		}
		payFuncId = payFuncId_;

		if (exitFuncId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(exitFuncId);
		}
		exitFuncId = exitFuncId_;
	}
}
