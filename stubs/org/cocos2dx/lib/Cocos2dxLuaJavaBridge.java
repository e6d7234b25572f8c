/*
 * Stand-in for Cocos2d-x's Lua bridge: there is no Lua here, so each call a Lua function would get
 * is printed as one line "lua <handle> <value>", and each release as "lua release <handle>".
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("lua " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		System.out.println("lua release " + luaFunctionId);
		return 0;
	}
}
