/*
 * Each test starts a fresh Game, and any test needing an account first plays login and clicks a
 * chooser button. Checks read the newest Lua line, TWSDK's and YSDK's log and the pay server's
 * requests.
 */
package com.qualerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltator.gamesdk.TwAPI;
import com.qualerio.sdk.account.CommonTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each call that the game makes from Lua, once, through AppActivity and Sdk. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest extends WithGame {

	/**
	 * A role as a JSON fragment without braces; tests prefix subType and wrap it, and RulesTest
	 * edits its vip key.
	 */
	static final String ROLE = "\"serverId\":3,\"serverName\":\"S3\",\"roleName\":\"hero\",\"roleLevel\":12,"
			+ "\"roleId\":\"r1\",\"moneyNum\":100,\"roleCreateTime\":1766620800,\"power\":900,\"gender\":\"m\",\"vip\":1";


	private String last() {
		return game.lua().get(game.lua().size() - 1);
	}

	@Test
	public void registerLuaFuncReleasesTheOldHandlesAndDeliversToTheNew() throws Exception {
		com.qualerio.sdk.account.Sdk.registerLuaFunc(11, 12, 13, 14, 15);
		for (int handle = 1; handle <= 5; handle++) {
			// The bridge prints "lua release n" for each released handle, and quit now answers on
			// 15, the fifth new handle.
			assertTrue(game.lua().contains("lua release " + handle));
		}
		game.play("quit");
		assertEquals("lua 15 {\"status\":0}", last());
	}

	@Test
	public void loginThroughTheChooserSendsTheAccountToLua() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		// userId is digits because TWSDK masks the openid hash to non-negative; token is 32 hex
		// characters, an MD5 digest; channel 7 matches getChannelId.
		assertTrue(last().matches("lua 1 \\{\"status\":0,\"channelId\":7,\"userId\":\"\\d+\",\"token\":\"[0-9a-f]{32}\"}"));
	}

	@Test
	public void logoutAndSwitchAccountLogYsdkOutAndTellLua() throws Exception {
		game.play("login");
		game.play("click 游客登录");
		game.play("logout");
		assertEquals("lua 4 {\"status\":0}", last());
		game.play("switchAccount");
		assertEquals("lua 4 {\"status\":0}", last());
		game.play("login");
		game.play("click 微信登录");
		assertTrue(Game.logged("TWSDK", "\"accountType\":1"));
	}

	@Test
	public void payQueriesTheServerWithTheOrderAndFailsUnpaid() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		game.play(Game.PAY);
		assertTrue(game.server.requests.get(0).startsWith("/query "));
		assertTrue(game.server.requests.get(0).contains("orderID=A1001"));
		assertTrue(game.server.requests.get(0).contains("zoneid=3"));
		// The order's amount 6 becomes price 6, and the ratio brings it to value 60. "changeable
		// true" is !fixedPay, so fixedPay is false.
		assertTrue(Game.logged("YSDK", "recharge zone 3 value 60 changeable true"));
		assertTrue(Game.logged("eltator", "pay fail"));
	}

	@Test
	public void quitTellsLua() throws Exception {
		game.play("quit");
		assertEquals("lua 5 {\"status\":0}", last());
	}

	@Test
	public void notifyEnterGameSubmitsTheRole() throws Exception {
		game.play("notifyEnterGame {\"subType\":2," + ROLE + "}");
		assertTrue(Game.logged("TWSDK", "dataType=2, serverID=3, serverName=S3, roleName=hero, roleLevel=12, "
				+ "roleID=r1, moneyNum=100, roleCreateTime=1766620800"));
		assertTrue(Game.logged("TWSDK", "power=900"));
		assertTrue(Game.logged("TWSDK", "gender=m"));
		assertTrue(Game.logged("TWSDK", "vip=1"));
	}

	@Test
	public void getInfoAndGetChannelId() throws Exception {
		assertEquals(7, game.play("getChannelId"));
		// JSONObject escapes each slash in the gateway URL as \/.
		assertEquals("{\"spid\":\"\",\"p5gwUrl\":\"http:\\/\\/gateway.example\",\"isSdkPay\":true,"
				+ "\"isCustomQuit\":false,\"isNotifyEnterGame\":false,\"isNotifyCreateRole\":false}",
				game.play("getInfo"));
	}

	@Test
	public void lifecycleReachesYsdk() throws Exception {
		game.finish();
		assertTrue(Game.logged("eltator", "ysdk onResume"));
		assertTrue(Game.logged("eltator", "ysdk onPause"));
		// A new game is needed because WithGame's @After finishes it again.
		game = new Game().start();
	}

	@Test
	public void wakeUpWithAnotherAccountAsksAndSwitches() throws Exception {
		game.play("login");
		game.play("click QQ登录");
		game.play("intent {\"platform\":\"2\",\"openid\":\"WXUSER\"}");
		game.play("click 拉起账号");
		assertTrue(Game.logged("TWSDK", "\"openid\":\"WXUSER\""));
		assertTrue(last().startsWith("lua 1 {\"status\":0"));
	}

	@Test
	public void isSupportMethodReadsTheControlType() throws Exception {
		assertTrue(TwAPI.getInstance().isSupportMethod("login"));
		assertTrue(TwAPI.getInstance().isSupportMethod("exit"));
		// Only a single method name is supported; a comma list or an empty string is not.
		assertFalse(TwAPI.getInstance().isSupportMethod("login,logout"));
		assertFalse(TwAPI.getInstance().isSupportMethod(""));
	}

	@Test
	public void commonTaskLeavesOutEmptyKeysAndRunsStaticMethodsByName() throws Exception {
		CommonTask.onLogin(0, "", "tk", null, 0);
		game.settle();
		// The empty userId and the null argument are both left out of the JSON sent on handle 1.
		assertEquals("lua 1 {\"status\":0,\"channelId\":0,\"token\":\"tk\"}", last());
		CommonTask.getMethodAndExcute("com.qualerio.sdk.account.Sdk", "quit", new Class[0], new Object[0]);
		CommonTask.getMethodAndExcute("com.qualerio.sdk.account.Sdk", "none", new Class[0], new Object[0]);
		game.settle();
		// A static method found by name runs and quits on handle 5. The unknown name throws
		// nothing out and adds no line.
		assertEquals("lua 5 {\"status\":0}", last());
	}
}
