/*
 * Stand-in for the eltator aggregator SDK's user plugin base: TwAPI creates the channel's subclass
 * named in the app's config and sends login, logout and exit to it.
 */
package com.eltator.game.sdk;

public abstract class TWUserAdapter {

	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	public abstract boolean isSupportMethod(String method);

	public abstract void startGameCenter(String arg);
}
