/*
 * Wraps one private SharedPreferences file, named by NAME, behind static getters and adders keyed
 * by string. Every call reopens the file through get with the caller's Context, so any Context of
 * the app reaches the same values. Writes use commit, which stores each value synchronously before
 * the add call returns.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences (一个文件)
 */
public class MainSharedPreferences {

	private static final String NAME = "bodyscale";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	public static int getInteger(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	/**
	 * Each add call makes a new editor and writes one key. The matching get with the same key
	 * reads the value back.
	 */
	public static void addString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void addInteger(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void addBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
