/*
 * Each test covers one branch behind the game's Sdk calls: a requested login type against the
 * stored login record, each platform's login JSON, YSDK login and pay failure flags, the pay
 * server's signed query and charge, which notifyEnterGame input submits role data, and a wake-up
 * intent matched to the current account. Assertions read TWSDK's log, the pay server's request
 * list and the lines Lua received.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.a.b.c.a.Tsdk;
import com.a.b.c.a.YSDKCallback;
import com.qualerio.sdk.account.Sdk;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.PayServer;

/** The rules and branches that the game's calls through Sdk rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends WithGame {


	/** The login JSON that TWSDK got last. */
	private static JSONObject loginResult() throws Exception {
		// TWSDK.onLoginResult logs "login " plus the JSON, so the scan runs from the newest line
		// back and substring(6) drops that six-character prefix. With no login line yet, get(-1)
		// throws and the calling test fails.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TWSDK");
		for (int i = logs.size() - 1;; i--) {
			if (logs.get(i).msg.startsWith("login ")) {
				return new JSONObject(logs.get(i).msg.substring(6));
			}
		}
	}

	private int luaCount() {
		return game.lua().size();
	}

	/**
	 * Sets YSDKApi's private static paid field by reflection. With true, the next recharge ends in
	 * pay success; callers reset it in finally so later tests run unpaid.
	 */
	private static void paid(boolean paid) throws Exception {
		Field field = YSDKApi.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(null, paid);
	}

	@Test
	public void loginTypeAgainstTheRecord() throws Exception {
		Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_Guest);
		game.settle();
		// A direct guest login before any Sdk login delivers nothing on handle 1.
		assertTrue(game.lua().stream().noneMatch(line -> line.startsWith("lua 1 ")));
		game.play("login");
		// The Sdk login then yields accountType 3, the guest type, with no chooser click, so the
		// earlier guest login left a record.
		assertEquals(3, loginResult().getInt("accountType"));
		int delivered = luaCount();
		Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_Guest);
		game.settle();
		// A second guest login against a guest record adds no Lua line.
		assertEquals(delivered, luaCount());
		Tsdk.getInstance().login(Tsdk.LOGIN_TYPE_QQ);
		game.settle();
		// QQ against the guest record reports code 5, which TWSDK.onResult only logs in its
		// default branch, so Lua again gets nothing.
		assertTrue(Game.logged("TWSDK", "result 5 请重新点击QQ登录"));
		assertEquals(delivered, luaCount());
	}

	@Test
	public void secondLoginUsesTheRecordWithoutTheChooser() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		String first = game.lua().get(luaCount() - 1);
		game.play("login");
		// Both logins give the same user id and token, because TWSDK derives them from the same
		// openid and access token; the count of two shows the second login was still delivered.
		assertEquals(first, game.lua().get(luaCount() - 1));
		assertEquals(2, game.lua().stream().filter(line -> line.startsWith("lua 1 ")).count());
	}

	private JSONObject loginThroughTheChooser(String choice) throws Exception {
		// Logging out first is what makes the next login show the chooser.
		game.play("logout");
		game.play("login");
		game.play("click " + choice);
		return loginResult();
	}

	@Test
	public void loginResultPerPlatform() throws Exception {
		JSONObject qq = loginThroughTheChooser("QQ登录");
		assertEquals(0, qq.getInt("accountType"));
		// QQ uses the pay token as openkey, WeChat uses the access token, and guest carries
		// WeChat's refresh token.
		assertEquals(qq.getString("paytoken"), qq.getString("openkey"));
		JSONObject wx = loginThroughTheChooser("微信登录");
		assertEquals(1, wx.getInt("accountType"));
		assertEquals(wx.getString("accesstoken"), wx.getString("openkey"));
		assertFalse(wx.getString("refreshToken").isEmpty());
		assertEquals("1001", wx.getString("agent_id"));
		JSONObject guest = loginThroughTheChooser("游客登录");
		assertEquals(3, guest.getInt("accountType"));
		assertEquals(guest.getString("paytoken"), guest.getString("accesstoken"));
		assertEquals(wx.getString("refreshToken"), guest.getString("refreshToken"));
	}

	@Test
	public void loginFailureFlagsReportCodeFiveThenLogOut() throws Exception {
		UserLoginRet ret = new UserLoginRet();
		ret.flag = 1004;
		ret.msg = "no qq";
		new YSDKCallback().OnLoginNotify(ret);
		game.settle();
		// Flag 1004 becomes code 5 with "flag;msg", a toast and a logout to Lua on handle 4. The
		// unlisted flag 9999 logs no code 5 yet still adds one Lua line.
		assertTrue(Game.logged("TWSDK", "result 5 1004;no qq"));
		assertEquals("尚未安装QQ", ShadowToast.getTextOfLatestToast());
		assertEquals("lua 4 {\"status\":0}", game.lua().get(luaCount() - 1));
		int delivered = luaCount();
		ret.flag = 9999;
		new YSDKCallback().OnLoginNotify(ret);
		game.settle();
		assertFalse(Game.logged("TWSDK", "result 5 9999"));
		assertEquals(delivered + 1, luaCount());
	}

	@Test
	public void paidRechargeChargesTheServerAndSucceeds() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		paid(true);
		try {
			game.play(Game.PAY);
		} finally {
			paid(false);
		}
		// Request 0 is the /query, so the charge is request 1. Calling chargeWhenPaySuccess again
		// afterwards leaves the count at 2.
		assertTrue(game.server.requests.get(1).startsWith("/pay "));
		assertTrue(game.server.requests.get(1).contains("orderID=A1001"));
		assertTrue(Game.logged("eltator", "pay success"));
		Tsdk.getInstance().chargeWhenPaySuccess();
		game.settle();
		assertEquals(2, game.server.requests.size());
	}

	@Test
	public void payFailureBranches() throws Exception {
		PayRet ret = new PayRet();
		ret.ret = 1;
		ret.flag = 4002;
		new YSDKCallback().OnPayNotify(ret);
		// Flag 4002 reports code 11 with its own message, 4001 reports no such line, and 3100 logs
		// the player out on handle 4.
		assertTrue(Game.logged("TWSDK", "result 11 支付失败，参数错误"));
		ret.flag = 4001;
		new YSDKCallback().OnPayNotify(ret);
		assertFalse(Game.logged("TWSDK", "result 11 支付异常"));
		ret.flag = 3100;
		new YSDKCallback().OnPayNotify(ret);
		game.settle();
		assertEquals("lua 4 {\"status\":0}", game.lua().get(luaCount() - 1));
	}

	@Test
	public void badSignIsRefusedAndReportedAsFailure() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		game.server.stop();
		// A server with another key on the same port refuses Tsdk's signature, so the query fails
		// and recharge never opens. A PayReqTask started by hand with type 2, order A1001 and zone
		// 3 still reaches /pay, and is refused there too.
		game.server = new PayServer("another key", game.port);
		game.play(Game.PAY);
		assertTrue(Game.logged("TWSDK", "result 11 query fail"));
		assertFalse(Game.logged("YSDK", "recharge"));
		Tsdk.getInstance().new PayReqTask(false).execute("2", "A1001", "3");
		game.settle();
		assertTrue(game.server.requests.get(1).startsWith("/pay "));
		assertTrue(Game.logged("TWSDK", "result 11 pay fail"));
	}

	@Test
	public void notifyEnterGameTypes() throws Exception {
		game.play("notifyEnterGame {\"subType\":9," + SdkCallsTest.ROLE + "}");
		// subType 9 maps to dataType 3, while 5 stays 5.
		assertTrue(Game.logged("TWSDK", "dataType=3"));
		game.play("notifyEnterGame {\"subType\":5," + SdkCallsTest.ROLE + "}");
		assertTrue(Game.logged("TWSDK", "dataType=5"));
		game.play("notifyEnterGame {\"subType\":1," + SdkCallsTest.ROLE.replace("\"vip\":1", "\"vi\":1") + "}");
		game.play("notifyEnterGame {" + SdkCallsTest.ROLE + "}");
		// A role without the vip key, or JSON without subType, submits nothing at all, so only the
		// first two calls produce submitExtendData.
		assertFalse(Game.logged("TWSDK", "dataType=1"));
		assertEquals(2, ShadowLog.getLogsForTag("TWSDK").stream()
				.filter(item -> item.msg.startsWith("submitExtendData")).count());
	}

	@Test
	public void payIgnoresEmptyAndIncompleteJson() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		Sdk.pay("");
		game.play(Game.PAY.replace("\"orderid\"", "\"order\""));
		// Neither an empty string nor JSON lacking the orderid key sends anything to the server.
		assertTrue(game.server.requests.isEmpty());
	}

	@Test
	public void wakeUpWithTheSameOrTheLocalAccountKeepsIt() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		String openId = loginResult().getString("openid");
		game.play("intent {\"platform\":\"1\",\"openid\":\"" + openId + "\"}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The same openid opens no dialog.
		assertFalse(dialog != null && dialog.isShowing());
		game.play("intent {\"platform\":\"1\",\"openid\":\"OTHER\"}");
		game.play("click 本地账号");
		assertEquals("选择使用本地账号", ShadowToast.getTextOfLatestToast());
		// Keeping the local account shows a toast, reports no logout code 8 and leaves the openid
		// unchanged.
		assertFalse(Game.logged("TWSDK", "result 8"));
		assertEquals(openId, loginResult().getString("openid"));
	}
}
