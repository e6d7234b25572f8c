/*
 * Adapts YSDK login and payment to TWSDK's adapter interface as a lazily created singleton.
 * getParams stores payment configuration. init starts YSDK, registers YSDKCallback and forwards
 * the host activity's lifecycle to YSDK. login either resumes a stored login record through
 * letUserLogin or opens ChooseLoginTypeActivity, whose choice comes back through login(int). After
 * a successful login, letUserLogin caches the open id and tokens in fields that pay and reqCharge
 * later send. pay keeps the order in payData and starts a QueryReqTask; once YSDKCallback reports
 * a completed payment, chargeWhenPaySuccess sends a signed charge request in a background task and
 * clears payData.
 */
package com.a.b.c.a;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWActivityCallbackAdapter;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdk extends TwSDKAdapter {

	/**
	 * Only a platform 2 login sets this; it starts as "" so the login JSON holds an empty string
	 * rather than null until then, and it keeps its old value across later logins on other
	 * platforms.
	 */
	private String refreshToken = "";

	private TWPayParams payData;
	private Boolean fixedPay; // 是否定额支付
	private String coinIconName; // 游戏币图标名称
	private int ratio; // 官方币比率
	private boolean multiServers; // 是否有多个服务器
	private String queryUrl; // 查询url
	private String payUrl; // 充值上传url
	/**
	 * Written by PayReqTask.doInBackground from its third argument, so it is set on the background
	 * thread.
	 */
	private String zoneID;
	
	/**
	 * Login record filled by checkIsAutoLogin and read right after by loginWithRecord.
	 */
	private UserLoginRet ret;
	private String openId;
	public static final int LOGIN_TYPE_QQ = 1;
	public static final int LOGIN_TYPE_WX = 2;

	public static final int LOGIN_TYPE_Guest = 3;

	/**
	 * Passed as the first task argument; reqCharge uses it to pick queryUrl or payUrl and to check
	 * that the chosen one is configured.
	 */
	public static final int REQ_TYPE_QUERY = 1;
	public static final int REQ_TYPE_CHARGE = 2;

	/**
	 * These credentials stay null until letUserLogin succeeds, and reqCharge and pay send whatever
	 * they hold at that moment.
	 */
	private String openKey;
	private String accessToken;
	private String payToken;
	private String pf;
	private String pfKey;
	private static Tsdk mInstance;

	private Tsdk() {

	}

	/**
	 * Created on first call; YSDKCallback reaches this same instance through it.
	 */
	public static Tsdk getInstance() {

		if (mInstance == null) {

			mInstance = new Tsdk();

		}

		return mInstance;

	}

	/**
	 * pay and reqCharge read these fields, so a key missing from params reaches them as whatever
	 * TWSDKParams returns for it.
	 */
	@Override
	public void getParams(TWSDKParams params) {
		Log.i("eltator", "s get params");
		fixedPay = params.getBoolean("WG_FIXEDPAY"); // 是否定额支付
		coinIconName = params.getString("WG_COIN_ICON_NAME"); // 游戏币图标名称
		multiServers = params.getBoolean("WG_MULTI_SERVERS"); // 是否有多个服务器
		queryUrl = params.getString("WG_QUERY_URL");
		payUrl = params.getString("WG_PAY_URL");
		ratio = params.getInt("WG_RATIO");
		Log.i("eltator", "fixedPay : " + fixedPay);
		Log.i("eltator", "coinIconName : " + coinIconName);
		Log.i("eltator", "multiServers : " + multiServers);
		Log.i("eltator", "queryUrl : " + queryUrl);
		Log.i("eltator", "payUrl : " + payUrl);
		Log.i("eltator", "ratio : " + ratio);
	}

	@Override
	public void init() {
		super.init();
		Log.i("eltator", "s init sdk");
		// YSDK is created with the TWSDK context before the listeners are set, and result code 1
		// is reported only after state becomes StateInited.
		YSDKApi.onCreate(TWSDK.getInstance().getContext());
		YSDKApi.setUserListener(new YSDKCallback());
		YSDKApi.setBuglyListener(new YSDKCallback());
		state = SDKState.StateInited;
		TWSDK.getInstance().onResult(1, "init success");
		Log.i("eltator", "init success");
		
		// Without these forwards, YSDK would never see the host activity's results, new intents or
		// lifecycle changes.
		TWSDK.getInstance().setActivityCallback(new TWActivityCallbackAdapter(){


			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.i("eltator","ysdk onActivityResult(requestCode, resultCode, data)");
				YSDKApi.onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onDestroy() {
				YSDKApi.onDestroy(TWSDK.getInstance().getContext());
			}

			@Override
			public void onNewIntent(Intent intent) {
				Log.i("eltator","ysdk onNewIntent");
				YSDKApi.handleIntent(intent);
				
			}

			@Override
			public void onPause() {
				Log.i("eltator","ysdk onPause");
				YSDKApi.onPause(TWSDK.getInstance().getContext());
			}



			@Override
			public void onRestart() {
				YSDKApi.onRestart(TWSDK.getInstance().getContext());
			}



			@Override
			public void onResume() {
				Log.i("eltator","ysdk onResume");
				YSDKApi.onResume(TWSDK.getInstance().getContext());
			}



			@Override
			public void onStop() {
				YSDKApi.onStop(TWSDK.getInstance().getContext());
			}});
	}
	
	
	@Override
	protected String getThirdLoginParam(String openid, String accesstoken) {
		JSONObject object = new JSONObject();
		try {
			object.put("openid", openid);
			object.put("access_token", accesstoken);
			object.put("uuid", Util.getDeviceParams(TWSDK.getInstance()
					.getContext()));
			object.put("agent_id",
					CommonFunctionUtils.getAgentId(TWSDK.getInstance()
							.getContext()));
			object.put("site_id",
					CommonFunctionUtils.getSiteId(TWSDK.getInstance()
							.getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	public void login() {
		super.login();
		Log.i("eltator", "s login sdk");
		// State must be StateLogin before checkIsAutoLogin runs, because letUserLogin does nothing
		// while state is below StateLogin.
		state = SDKState.StateLogin;
		boolean isAutoLogin = checkIsAutoLogin();  
		if (!isAutoLogin) {

			// Reached only when the stored record's flag is not 0; the chosen type comes back
			// through login(int).
			Intent i = new Intent(TWSDK.getInstance().getContext(),
					ChooseLoginTypeActivity.class); 

			TWSDK.getInstance().getContext().startActivity(i);

		}
	}

	/**
	 * 拉起其他登录平台的登录界面
	 * 
	 * @param loginType
	 */
	public void login(int loginType) {


		// None whenever the stored record's flag is nonzero, so a fresh YSDK login starts only
		// when no valid record exists.
		final ePlatform platform = getPlatform();

		Log.i("eltator","loginType : 1:QQ，2:wx ： " + loginType);	
		Log.i("eltator","platform :  " + platform);

		switch (loginType) {

		// For each type, no record starts a YSDK login on that platform, a record on the same
		// platform does nothing, and a record on another platform reports code 5; an unknown
		// loginType matches no case and does nothing.
		case LOGIN_TYPE_QQ:
			switch (platform) {
			case None:
				Log.i("eltator","user qq");	
				YSDKApi.login(ePlatform.QQ);			

				break;
			case QQ:
				break;
			default:

				TWSDK.getInstance().onResult(5,
						"请重新点击QQ登录");
				break;
			}
			break;
		case LOGIN_TYPE_WX:
			switch (platform) {
			case None:
				Log.i("eltator","user wx");		
				YSDKApi.login(ePlatform.WX);
				break;
			case WX:
				break;
			default:
				TWSDK.getInstance().onResult(5,
						"请重新点击微信登录");
				break;
			}
			break;
		case LOGIN_TYPE_Guest:
			switch (platform) {
			case None:
				Log.i("eltator","user yk");		
				YSDKApi.login(ePlatform.Guest);
				break;
			case Guest:
				break;
			default:
				TWSDK.getInstance().onResult(5,
						"请重新点击游客登录");
				break;
			}
			break;
		}
	}

	private boolean checkIsAutoLogin() {
		ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return loginWithRecord();
	}
	/**
	 * Flag 0 hands off to letUserLogin and returns true, so login() skips the chooser; any other
	 * flag logs YSDK out and returns false.
	 */
	private boolean loginWithRecord() {
		Log.i("eltator","auto ret.flag : " + ret.flag );
		switch (ret.flag) {

		case 0:
			Log.i("eltator","auto : " + ret.flag );
			letUserLogin();
			return true;

		default:
			Log.i("eltator","auto : " + ret.flag );
			YSDKApi.logout();
			break;
		}


		return false;
	}

	/**
	 * True only when the stored record's platform equals None's value.
	 */
	public boolean needFirstLogin() {
		UserLoginRet ret = UserApi.getInstance().getLoginRecord();
		if (ret.platform == ePlatform.None.val()) {
			return true;
		}
		return false;
	}

	/**
	 * Called from loginWithRecord and from YSDKCallback.OnLoginNotify with flag 0; it reads the
	 * record again from YSDK instead of using the caller's copy.
	 */
	public void letUserLogin() {

		if (state.ordinal() >= SDKState.StateLogin.ordinal()) {
			UserLoginRet ret = new UserLoginRet();
			YSDKApi.getLoginRecord(ret);  
			Log.d("eltator", "flag: " + ret.flag);
			Log.d("eltator", "platform: " + ret.platform);

			// A nonzero ret reports code 5, the same code login(int) uses, and leaves state and
			// the cached tokens unchanged.
			if (ret.ret != 0) {
				Log.d("eltator", "UserLogin error!!!");
				TWSDK.getInstance().onResult(5,
						"login failed.");
			} else {
				openId = ret.open_id;
				Log.i("eltator","openId : " + openId);		
				accessToken = ret.getAccessToken();
				// Platform 1 gives accountType 0 and openKey from the pay token; platform 2 gives
				// 1, openKey from the access token, and a refresh token; platform 7 gives 3 and
				// sets openKey and accessToken to the pay token. Any other platform leaves -1 and
				// keeps openKey from an earlier login.
				int accountType = -1;
				if (ret.platform == 1) {
					accountType = 0;
					openKey = ret.getPayToken();
				} else if (ret.platform == 2) {
					accountType = 1;
					openKey = ret.getAccessToken();
					refreshToken = ret.getRefreshToken();
				}else if(ret.platform == 7){
					accountType = 3;
					openKey = ret.getPayToken();
					accessToken = ret.getPayToken();
				}
				pf = ret.pf;
				Log.i("eltator","pf : " + pf);
				pfKey = ret.pf_key;
				Log.i("eltator","pfKey : " + (pfKey != null ? "***" : null));	
				payToken = ret.getPayToken();
				// State becomes StateLogined before TWSDK receives the result.
				state = SDKState.StateLogined;
				String result = encodeLoginResult(accountType,
						ret.open_id, refreshToken, CommonFunctionUtils
						.getAgentId(TWSDK.getInstance().getContext()),
						CommonFunctionUtils.getSiteId(TWSDK.getInstance()
								.getContext()), openKey, accessToken, payToken);
				Log.i("eltator","now ysdk gettoken");
				TWSDK.getInstance().onLoginResult(result);
			}
		}
	}

	/**
	 * Takes three string arguments in order: request type, order id and zone id. The loading
	 * dialog is shown on the main thread, and only when showTip is true.
	 */
	public class PayReqTask extends AsyncTask<String, Void, String> {
		private boolean showTip = false;

		public PayReqTask(boolean showTip) {
			this.showTip = showTip;
		}

		@Override
		protected void onPreExecute() {
			if (showTip) {
				TWSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						TwLoadingDialog
								.showDialogForLoading(TWSDK.getInstance()
										.getContext(), "正在处理,请稍候...", true);
					}
				});
			}
		}

		@Override
		protected String doInBackground(String... args) {
			String opType = args[0];
			String orderID = args[1];
			zoneID = args[2];
			// Integer.valueOf parses the request type, so a non-numeric first argument throws on
			// the worker thread.
			return reqCharge(Integer.valueOf(opType), orderID, zoneID);
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is cancelled whether or not it was shown.
			Log.d("U8SDK", "showTip1:" + result);
			try {
				TWSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						TwLoadingDialog.cancelDialogForLoading();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {

				// Success needs the response text to equal exactly {"state":1}; for example
				// {"state": 1} with a space, or the null that reqCharge returns when a URL is
				// missing, is reported as code 11.
				String strResult = "{\"state\":1}";

				if (strResult.equals(result)) {
					Log.d("eltator", "showTip2:" + result);
					TWSDK.getInstance().onResult(10,
							"pay success");
				} else {
					Log.d("eltator", "showTip3:" + result);
					TWSDK.getInstance().onResult(11,
							"pay fail");

				}
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * pf and pfKey come from the fields, not the parameters, so letUserLogin sets them before
	 * calling this.
	 */
	private String encodeLoginResult(int accountType, String openId,
			String refreshToken, String agentID, String siteID, String openkey,
			String accesstoken, String paytoken) {

		JSONObject object = new JSONObject();
		try {
			object.put("accountType", accountType);
			object.put("openid", openId);
			object.put("openkey", openkey);
			object.put("pf", pf);
			object.put("pfkey", pfKey);
			object.put("refreshToken", refreshToken);
			object.put("paytoken", paytoken);
			object.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
			object.put("agent_id", agentID);
			object.put("site_id", siteID);
			object.put("accesstoken", accesstoken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}


	@Override
	public void pay(TWPayParams params) {
		super.pay(params);
		Log.i("eltator", "s pay");
		// Kept for chargeWhenPaySuccess, which reads the order and server id after YSDK reports
		// the payment.
		this.payData = params;
		Log.i("eltator","YSDK.this.pfkey : " + (pfKey != null ? "***" : null));	
		// The task gets the current credentials and configuration as constructor arguments; the
		// zone is "1" whenever multiServers is false.
		QueryReqTask queryReqTask = new QueryReqTask(true, params.getServerId(), payUrl, REQ_TYPE_CHARGE, 1, queryUrl, openId, openKey, pf, pfKey, payToken, accessToken, ratio, payData, multiServers, fixedPay, coinIconName); 

		queryReqTask.execute(
				String.valueOf(REQ_TYPE_QUERY),
				payData.getOrderID(), 
				multiServers ? payData.getServerId() : "1"
				);
	}
	@Override
	public void logout() {
		super.logout();
		Log.i("eltator", "s logout sdk");
		YSDKApi.logout();
		TWSDK.getInstance().onResult(8, "logout success");
	}
	@Override
	public void exit() {
		super.exit();
		Log.i("eltator", "exit sdk");
		TWSDK.getInstance().onResult(34, "exit success");
	}
	/**
	 * Called by YSDKCallback when a payment reports payState 0. The execute arguments are
	 * evaluated before payData is cleared, so a second notify for the same payment finds null and
	 * returns without charging twice.
	 */
	public void chargeWhenPaySuccess() {
		if (payData == null) {
			Log.e("eltator", "the payData is null");
			return;
		}
		PayReqTask payReqTask = new PayReqTask(true);
		payReqTask.execute(String.valueOf(REQ_TYPE_CHARGE),
				payData.getOrderID(), multiServers ? payData.getServerId()
						: "1");

		payData = null;
	}

	/**
	 * Static, so it reads YSDK's record directly and not the cached fields; any nonzero flag maps
	 * to None, otherwise the stored platform number maps through ePlatform.getEnum.
	 */
	public static ePlatform getPlatform() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		if (ret.flag != 0) {
			return ePlatform.None;
		}
		return ePlatform.getEnum(ret.platform);
	}

	/**
	 * Returns null when the needed URL is empty, "" when building or sending the request throws,
	 * and otherwise the raw HTTP response.
	 */
	String reqCharge(int reqType, String orderID, String serverID) {
		String response = null;
		if ((reqType == REQ_TYPE_CHARGE) && TextUtils.isEmpty(payUrl)) {
			Log.d("eltator", "the pay url is not config");
			return response;
		}
		if ((reqType == REQ_TYPE_QUERY) && TextUtils.isEmpty(queryUrl)) {
			Log.e("eltator", "the query url is not config");
			return response;
		}
		try {
			ePlatform platformType = getPlatform();
			// WX maps to 1 and every other platform, Guest included, to 0.
			int accountType = (platformType == ePlatform.WX) ? 1 : 0;
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderID", orderID);
			params.put("channelID", String.valueOf(TWSDK.getInstance()
					.getCurrChannel()));
			params.put("userID", String.valueOf(TWSDK.getInstance().getUser().getUserID()));
			params.put("accountType", String.valueOf(accountType));
			params.put("openID", openId);
			params.put("openKey", openKey);
			params.put("pf", pf);
			params.put("pfkey", pfKey);
			params.put("zoneid", serverID);
			params.put("paytoken", payToken);
			params.put("accesstoken", accessToken);
			// The sign is computed before "sign" is added, so it covers only the other eleven
			// entries.
			String sign = generateSign(params);
			params.put("sign", sign);
			String reqURL = (reqType == REQ_TYPE_QUERY) ? queryUrl : payUrl;
			response = TWHttpUtils.httpGet(reqURL, params);
			Log.d("eltator", "the pay req to u8server response : " + response);
		} catch (Exception e) {
			e.printStackTrace();
			response = "";
		}
		return response;
	}

	// md5 over the key=value pairs sorted by key, without separators, followed by the app key
	private static String generateSign(Map<String, String> params) {
		StringBuffer content = new StringBuffer();

		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = (params.get(key) == null) ? "" : params.get(key)
					.toString();
			if (value != null) {
				content.append(key + "=" + value);
			} else {
				content.append(key + "=");
			}
		}
		String signData = content.toString();
		return TWEncryptUtils.md5(signData + TWSDK.getInstance().getAppKey())
				.toLowerCase(Locale.getDefault());
	}
}
