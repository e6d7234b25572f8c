/*
 * Stand-in for the eltator aggregator SDK's result callback (the game passes it to TwAPI.initSDK).
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.model.ExtensionBean;

public interface TwSDKCallBack {

	void onPayResult(int code);

	void onLoginResult(TwUser user);

	void onLogoutResult(int code);

	void onInitResult(int code);

	void onExitResult(boolean exit);

	void onExtension(ExtensionBean extension);
}
