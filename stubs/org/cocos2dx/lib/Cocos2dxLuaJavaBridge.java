package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Lua side of the Cocos2d-x bridge, which is not here. It logs what each Lua
 * function gets, keeps the last value per id, and counts each id's references: Lua hands a
 * function over holding one.
 */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";
	public static final Map<Integer, String> lastValues = new HashMap<Integer, String>();
	public static final Map<Integer, Integer> references = new HashMap<Integer, Integer>();

	/**
	 * In this stub the call only logs and records the value; in Cocos2d-x this method is native
	 * and calls the Lua function.
	 */
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "Lua function " + luaFunctionId + " gets " + value);
		lastValues.put(luaFunctionId, value);
		return 0;
	}

	public static int retainLuaFunction(int luaFunctionId) {
		return count(luaFunctionId, 1);
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return count(luaFunctionId, -1);
	}

	private static int count(int luaFunctionId, int change) {
		Integer count = references.get(luaFunctionId);
		int now = (count == null ? 1 : count) + change;
		references.put(luaFunctionId, now);
		Log.i(TAG, "Lua function " + luaFunctionId + " references: " + now);
		return now;
	}
}
