/*
 * Plays the Lua side of the game under Robolectric, for the example and the tests: starts the pay
 * server stand-in and AppActivity, registers Lua handles 1-5 as the game's Lua does, then makes
 * Lua's calls, taps what is shown and delivers intents, running the pending main-thread and
 * background work after each. The bridge stand-in prints what Lua receives; lua() keeps it.
 */
package com.qualerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.qualerio.sdk.account.Sdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.PayServer;

public class Game {

	public static final String PAY = "pay {\"userId\":\"u1\",\"orderid\":\"A1001\",\"ext\":\"gems\","
			+ "\"amount\":6,\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"60 gems\","
			+ "\"roleId\":\"r1\",\"roleLv\":12,\"roleName\":\"hero\",\"serverId\":\"3\",\"serverName\":\"S3\",\"vip\":1}";

	private final PausedExecutorService background = new PausedExecutorService();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private ActivityController<AppActivity> app;
	private ActivityController<? extends Activity> shown;
	public PayServer server;
	public int port;

	public Game start() throws Exception {
		Bundle config = TWHttpUtils.getMetaData(RuntimeEnvironment.getApplication());
		port = Uri.parse(config.getString("WG_PAY_URL")).getPort();
		server = new PayServer(config.getString("ELTATOR_APPKEY"), port);
		System.setOut(new PrintStream(new java.io.OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				printed.write(b, off, len);
			}
		}, true));
		ShadowPausedAsyncTask.overrideExecutor(background);
		app = Robolectric.buildActivity(AppActivity.class).setup();
		Sdk.registerLuaFunc(1, 2, 3, 4, 5);
		settle();
		return this;
	}

	/**
	 * One line of a calls file: "click <text>", "intent {json}", or an Sdk static method with an
	 * optional string argument. Returns what the method returned.
	 */
	public Object play(String line) throws Exception {
		String[] parts = line.trim().split(" ", 2);
		Object result = null;
		if (parts[0].equals("click")) {
			click(parts[1]);
		} else if (parts[0].equals("intent")) {
			JSONObject extras = new JSONObject(parts[1]);
			Intent intent = new Intent(app.get(), AppActivity.class);
			for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
				String key = keys.next();
				intent.putExtra(key, extras.getString(key));
			}
			app.newIntent(intent);
		} else if (parts.length == 1) {
			result = Sdk.class.getMethod(parts[0]).invoke(null);
		} else {
			result = Sdk.class.getMethod(parts[0], String.class).invoke(null, parts[1]);
		}
		settle();
		return result;
	}

	private void click(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = (dialog != null && dialog.isShowing() ? dialog.getWindow()
				: (shown != null ? shown.get() : app.get()).getWindow()).getDecorView();
		View view = find(root, text);
		if (view == null) {
			throw new IllegalArgumentException("nothing shown reads " + text);
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs main-thread and background work, and launches started activities, until none is left. */
	public void settle() throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		boolean busy;
		do {
			main.idle();
			Intent started = shadowOf(app.get()).getNextStartedActivity();
			busy = started != null;
			if (busy) {
				shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class), started).setup();
			} else if (shown != null && shown.get().isFinishing()) {
				shown.pause().stop().destroy();
				shown = null;
				busy = true;
			}
			busy |= background.runAll() > 0;
		} while (busy || !main.isIdle());
	}

	/** What Lua has received so far, a line each: "lua <handle> <json>". */
	public List<String> lua() {
		List<String> lines = new ArrayList<>();
		for (String line : printed.toString().split("\n")) {
			if (line.startsWith("lua ")) {
				lines.add(line);
			}
		}
		return lines;
	}

	/** Whether a log line of that tag holds the text. */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Pauses, stops and destroys the activity as Android does when the game ends. */
	public void finish() throws Exception {
		if (shown != null) {
			shown.pause().stop().destroy();
		}
		app.pause().stop().destroy();
		settle();
		server.stop();
		System.setOut(out);
	}
}
