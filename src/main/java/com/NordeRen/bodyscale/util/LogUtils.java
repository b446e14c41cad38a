/*
 * Writes error-level log lines under one fixed tag; null messages print as "null".
 */
package com.NordeRen.bodyscale.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static final String TAG = "bodyscale";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
