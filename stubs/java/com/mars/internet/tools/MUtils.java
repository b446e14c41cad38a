// Stand-in for com.mars.internet.tools.MUtils (an outside tools jar no registry serves):
// a small working replacement for the text, date and decimal helpers the app calls.
package com.mars.internet.tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具（stand-in）
 */
public class MUtils {

	/**
	 * null、"" 和 "null" 都算空
	 */
	public static boolean isNull(String str) {
		return str == null || str.equals("") || str.equals("null");
	}

	/**
	 * 按 pattern（如 "#.#"）格式化小数；小数点总是 '.'，调用者会再 Double.parseDouble
	 */
	public static String getDToSDeci(String pattern, double d) {
		return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(d);
	}

	/**
	 * 格式化日期：date 为 null 时取当前时间，pattern 为 null 时用 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getDate(Date date, String pattern) {
		if (date == null) {
			date = new Date();
		}
		if (pattern == null) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
