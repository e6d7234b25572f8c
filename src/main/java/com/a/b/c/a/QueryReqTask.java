/*
 * Queries the game's pay server for the order before YSDK recharge opens. Runs with three string
 * arguments: request type, order id and zone id; the query, with its loading dialog, is Tsdk's
 * signed request. On the answer {"state":1} it opens YSDK recharge in that zone for price x ratio
 * coins with the coin icon, and YSDKCallback then drives the payment; any other answer reports
 * code 11.
 */
package com.a.b.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.tencent.ysdk.api.YSDKApi;

import java.io.ByteArrayOutputStream;

public class QueryReqTask extends Tsdk.PayReqTask {

	private int ratio;
	private TWPayParams payData;
	private Boolean fixedPay;
	private String coinIconName;
	private String zoneID;

	/**
	 * The credentials and URLs are the ones Tsdk holds; its reqCharge sends them.
	 */
	public QueryReqTask(boolean showTip, String serverId, String payUrl, int chargeType,
			int buyNum, String queryUrl, String openId, String openKey, String pf, String pfKey,
			String payToken, String accessToken, int ratio, TWPayParams payData,
			boolean multiServers, Boolean fixedPay, String coinIconName) {
		Tsdk.getInstance().super(showTip);
		this.ratio = ratio;
		this.payData = payData;
		this.fixedPay = fixedPay;
		this.coinIconName = coinIconName;
	}

	@Override
	protected String doInBackground(String... args) {
		zoneID = args[2];
		return super.doInBackground(args);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.d("eltator", "query result:" + result);
		TWSDK.getInstance().runOnMainThread(TwLoadingDialog::cancelDialogForLoading);
		if (!"{\"state\":1}".equals(result)) {
			TWSDK.getInstance().onResult(11, "query fail");
			return;
		}
		YSDKApi.recharge(zoneID, String.valueOf(payData.getPrice() * ratio), !fixedPay,
				coinIcon(TWSDK.getInstance().getContext()), "ysdkExt", new YSDKCallback());
	}

	private byte[] coinIcon(Context context) {
		int id = context.getResources().getIdentifier(coinIconName, "drawable",
				context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
