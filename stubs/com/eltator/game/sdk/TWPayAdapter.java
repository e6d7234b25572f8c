/*
 * Stand-in for the eltator aggregator SDK's pay plugin base: TwAPI creates the channel's subclass
 * named in the app's config and sends pay to it.
 */
package com.eltator.game.sdk;

public abstract class TWPayAdapter {

	public abstract void pay(TWPayParams params);
}
