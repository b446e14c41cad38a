// Stand-in for com.mars.internet.tools.TimeUtil (an outside tools jar no registry serves):
// a small working replacement for the date helpers the app calls.
package com.mars.internet.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具（stand-in）
 */
public class TimeUtil {

	/**
	 * 今天加 days 天（负数往前）的此刻，"yyyy-MM-dd HH:mm:ss"
	 */
	public static String getTime(int days) {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ca.getTime());
	}

	/**
	 * 今天是本月第几天（1..31）
	 */
	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 今天是星期几，"1"（星期日）..."7"（星期六），同 Calendar.DAY_OF_WEEK
	 */
	public static String getWeekDay() {
		return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
	}
}
