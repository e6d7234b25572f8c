/*
 * Stand-in for the eltator aggregator SDK's HTTP and config helper: a plain HTTP GET with the
 * params as a query string, and the app's manifest meta-data.
 */
package com.eltator.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TWHttpUtils {

	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.append(query.length() == 0 ? "?" : "&").append(encode(param.getKey()))
					.append('=').append(encode(param.getValue()));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	public static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int getIntFromMateData(Context context, String key) {
		return getMetaData(context).getInt(key);
	}
}
