/*
 * Receives YSDK's notifications for login, payment, wake-up and crash reports, and turns them into
 * TWSDK result codes or calls on the Tsdk singleton. Tsdk.init registers separate instances as the
 * user and crash-report listeners, so the class holds no state. A successful login notify
 * continues in Tsdk.letUserLogin, and a completed payment continues in Tsdk.chargeWhenPaySuccess.
 */
package com.a.b.c.a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.eltator.game.sdk.TWSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}

	public YSDKCallback() {
		Log.i("eltator", "YSDKCallback");

	}

	/**
	 * Flag 0 returns early and skips the logout below. Each listed failure flag reports code 5
	 * with "flag;msg", with a toast for 1004; any other nonzero flag reports nothing. In both
	 * cases Tsdk.logout follows, which also reports code 8.
	 */
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		if (ret == null) { 
			Log.e("eltator", "ret: is null");
		} else {
			Log.e("eltator", "login notify:" + ret.flag);

			switch (ret.flag) {

			case 0:
				Log.e("eltator", "ret.pf_key : " + (ret.pf_key != null ? "***" : null));

				Tsdk.getInstance().letUserLogin();

				return;

			case 1001:
			case 1002:
			case 1003:
			case 1004:
			case 1005:
			case 2001:
			case 2002:
			case 2003:
			case 2004:
			case 3100:
			case 3101:
				Log.e("eltator", "登录失败ret;;;;;flag==" + ret.flag);
				if (1004 == ret.flag) {
					Toast.makeText(TWSDK.getInstance().getContext(), "尚未安装QQ",
							Toast.LENGTH_LONG).show();
				}
				TWSDK.getInstance().onResult(5,
						ret.flag + ";" + ret.msg);
				break;

			default:

				break;
			}
			Tsdk.getInstance().logout();
			
		}
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		if (ret == null) {

			Log.e("eltator", "ret: is null");

		} else {

			Log.i("eltator", "ret.payState = " + ret.payState);

			if (ret.ret == 0) {

				switch (ret.payState) {

				case 0:
					Log.e("TWSDK", "pay success. now to req charge to u8server");
					
					Tsdk.getInstance().chargeWhenPaySuccess();
					
					break;

				case 2:

					TWSDK.getInstance().onResult(
							11,
							"pay failed:" + ret.msg
					);

					break;

				default:

					break;
				}
			} else {

				switch (ret.flag) {

				case 3100:
					

					TWSDK.getInstance().onResult(
							8,
							"logout success"
					);

					break;

				case 4001:

					break;

				case 4002:

					TWSDK.getInstance().onResult(
							11,
							"支付失败，参数错误" + ret.toString()
					);

					break;

				default:

					TWSDK.getInstance().onResult(
							11,
							"支付异常" + ret.toString()
					);

					break;
				}
			}
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {

	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {

		Log.i("eltator", "OnWakeupNotify ret = ");
		Log.i("eltator", "ret = " + ret.flag);
		switch (ret.flag) {
		case 3301:
			YSDKApi.logout();
			break;
		case 3303:
			showDiffLogin();
			break;
		case 0:
		case 3302:
			break;
		default:
			YSDKApi.logout();
		}
	}

	/**
	 * The positive button calls switchUser(false) and the neutral button calls switchUser(true);
	 * when the switch returns false, code 8 is reported as a logout.
	 */
	public void showDiffLogin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TWSDK
				.getInstance().getContext());
		builder.setTitle("异账号提示");
		builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
		builder.setPositiveButton("本地账号",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(TWSDK.getInstance().getContext(),
								"选择使用本地账号", Toast.LENGTH_LONG).show();
						if (!YSDKApi.switchUser(false)) {
							TWSDK.getInstance().onResult(
									8,
									"logout success"
							);
						}
					}
				});
		builder.setNeutralButton("拉起账号",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(TWSDK.getInstance().getContext(),
								"选择使用拉起账号", Toast.LENGTH_LONG).show();
						if (!YSDKApi.switchUser(true)) {
							TWSDK.getInstance().onResult(
									8,
									"logout success"
							);
						}
					}
				});

		builder.show();
	}

}
