/*
 * Stand-in for the eltator aggregator SDK's config helper: the channel's control type and agent
 * and site ids come from the app's manifest meta-data.
 */
package com.eltator.gamesdk.base;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;

public class CommonFunctionUtils {

	public static String getControlType(Context context) {
		return TWHttpUtils.getMetaData(context).getString("ELTATOR_CONTROL_TYPE");
	}

	public static String getAgentId(Context context) {
		return String.valueOf(TWHttpUtils.getMetaData(context).get("ELTATOR_AGENT_ID"));
	}

	public static String getSiteId(Context context) {
		return String.valueOf(TWHttpUtils.getMetaData(context).get("ELTATOR_SITE_ID"));
	}
}
