/*
 * Creating AppActivity alone must fix portrait orientation, give the activity to TWSDK and log
 * init success under the eltator tag.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.eltator.game.sdk.TWSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startInitsTheSdkInPortrait() {
		// setup() takes the activity through create, start and resume, so anything chained from
		// onCreate has run before the checks.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertSame(activity, TWSDK.getInstance().getContext());
		boolean initReported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("eltator")) {
			// equals, not contains: the message must be exactly init success.
			initReported |= item.msg.equals("init success");
		}
		assertTrue(initReported);
	}
}
