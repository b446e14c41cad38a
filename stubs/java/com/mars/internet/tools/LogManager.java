// Stand-in for com.mars.internet.tools.LogManager (an outside tools jar no registry serves):
// a small working replacement that logs through android.util.Log.
package com.mars.internet.tools;

import android.util.Log;

/**
 * 日志（stand-in）
 */
public class LogManager {

	private static final String TAG = "LogManager";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
