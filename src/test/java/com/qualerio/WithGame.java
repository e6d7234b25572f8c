package com.qualerio;

import org.junit.After;
import org.junit.Before;

/** Starts the game before each test and ends it after. */
public abstract class WithGame {

	protected Game game;

	@Before
	public void start() throws Exception {
		game = new Game().start();
	}

	@After
	public void finish() throws Exception {
		game.finish();
	}
}
