/*
 * Static helpers for date text and calendar arithmetic. Parsing goes through parse, which reads a
 * leading yyyy-MM-dd and rethrows ParseException as IllegalArgumentException, so full date-time
 * text parses too. The substring helpers rely on the fixed character positions of that layout
 * instead of parsing.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;

import com.NordeRen.bodyscale.base.ChronoKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具; 日期文本为 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"
 */
public class CalendarUtil {

	private static Date parse(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
	}

	/**
	 * 显示用的日期: 英文 "MM/dd", 中文 "M月d日"
	 */
	public static String formatHouzi(String date, Context context) {
		// Only a stored "en", or no stored value since the default is "en", gives MM/dd; any other
		// language gives the Chinese form.
		String pattern = "en".equals(MainSharedPreferences.getString(context, ChronoKey.I18N, "en")) ? "MM/dd" : "M月d日";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(parse(date));
	}

	/**
	 * @return "yyyy-MM"
	 */
	public static String formatHouyyyy_MM(String date) {
		// Cuts at fixed positions, so text shorter than 7 characters throws
		// StringIndexOutOfBoundsException.
		return date.substring(0, 7);
	}

	/**
	 * @return "MM"
	 */
	public static String formatHou_MM(String date) {
		return date.substring(5, 7);
	}

	/**
	 * @return date移动days天后的 "yyyy-MM-dd"
	 */
	public static String getMoveDate(String date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(parse(date));
		// Calendar.add rolls across month and year ends: the last day of a month plus 1 gives the
		// first of the next, and negative days move back.
		cal.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
	}

	/**
	 * @param month 0 代表本月, -1 代表上个月
	 * @return 该月的天数
	 */
	public static int getMonthDay(int month) {
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 before adding months, so a current day such as the 31st cannot spill
		// into the following month.
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, month);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @param year 0 代表今年, -1 代表去年
	 * @return "yyyy"
	 */
	public static String getYear(int year) {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + year);
	}

	/**
	 * @return 今天是星期几: 星期日 1 ... 星期六 7
	 */
	public static int getDayOfWeek() {
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}
}
