/*
 * The start under Robolectric, Android's host here; not run by the plain test command:
 *   mvn -q test -Dtest=LuaCalls -Dcalls=src/test/java/com/qualerio/calls.txt
 * Launches AppActivity with the pay server stand-in and plays Lua's calls from the file named by
 * -Dcalls, one a line (see Game.play). It prints each call, what it returns, the aggregator's and
 * YSDK's log lines, the pay server's requests and, through the bridge stand-in, what Lua receives.
 */
package com.qualerio;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaCalls {

	private int logged;
	private int requests;

	@Test
	public void play() throws Exception {
		Game game = new Game().start();
		printLog();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			Object result = game.play(line);
			if (result != null) {
				System.out.println("= " + result);
			}
			printLog();
			for (String request : game.server.requests.subList(requests, game.server.requests.size())) {
				System.out.println("  server: " + request);
			}
			requests = game.server.requests.size();
		}
		game.finish();
	}

	private void printLog() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logged, ShadowLog.getLogs().size())) {
			if (item.tag.equals("TWSDK") || item.tag.equals("YSDK")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
		logged = ShadowLog.getLogs().size();
	}
}
