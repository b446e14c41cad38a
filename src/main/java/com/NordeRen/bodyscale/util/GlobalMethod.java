/*
 * Static helpers shared across the app, holding no state of their own. They cover screen and unit
 * conversion, login and language values read from preferences, input checks, date formatting and
 * age, body-data formulas, and the scaling behind the history bar charts. The chart helpers share
 * one convention: values are measurements times ten, and LineView.ERR_NUMBER marks a missing
 * point. countDataList and getMeanY measure heights above the same getBase baseline, so they must
 * get the same mean and minimum to line up. The span helpers build on getDay, which reduces a
 * yyyy-MM-dd prefix to midnight.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.NordeRen.bodyscale.HistoryDataListActivity;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp2;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayData;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailData;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共静态方法
 */
public class GlobalMethod {

	/** 默认日期格式 */
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/*************************** 界面 / 设备 ***************************/

	/**
	 * 短提示; context 为 null (如非 TabActivity 的 getParent()) 时不提示
	 */
	public static void Toast(Context context, String msg) {
		if (context == null) {
			return;
		}
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查网络, 同 HttpForObject.checkNetWork
	 */
	public static boolean CheckNetWork(Context context) {
		return HttpForObject.checkNetWork(context);
	}

	public static Display getDisplay(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}

	/** 屏幕宽度 px */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度 px */
	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp 转 px (浮点) */
	public static float getDisplayByNumber(Context context, float dp) {
		// density is pixels per dp, so at 2.0, 10 dp gives 20 px; the result is not rounded.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** dp 转 px, 同 MyUtils.dip2px */
	public static int dip2px(Context context, float dp) {
		return MyUtils.dip2px(context, dp);
	}

	/** px 转 dp */
	public static float px2dip(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 预先测量控件, 之后可取 getMeasuredWidth/Height
	 */
	public static void measureView(View child) {
		// A view not yet attached may have no layout params. Match-parent width with wrap-content
		// height is assumed then.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With parent spec 0, a fixed width becomes EXACTLY that width. MATCH_PARENT or
		// WRAP_CONTENT become unspecified, so the view takes its natural width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		// A fixed height is measured exactly; otherwise the height is unspecified and the view
		// reports its content height.
		if (p.height > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/** 魅族 MX3 */
	public static boolean isMX3(Context context) {
		// Substring match on the upper-cased model, so any model name containing MX3 also matches.
		return Build.MODEL != null && Build.MODEL.toUpperCase().contains("MX3");
	}

	/** 魅族 MX4 */
	public static boolean isMX4(Context context) {
		return Build.MODEL != null && Build.MODEL.toUpperCase().contains("MX4");
	}

	/**
	 * 当前是否蓝色皮肤 (Red.zip, 见 SkinUtil.skinColor)
	 */
	public static boolean isBlueSkin() {
		return "Red.zip".equals(SkinUtil.getSwitch());
	}

	/** app 版本名 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives "" instead of throwing. ExamineVersion.compare then treats
			// "" as version 0.
			return "";
		}
	}

	/**
	 * 生成二维码图片
	 */
	public static Bitmap createTwoQRCode(String content, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// The bitmap is sized from the matrix rather than from width and height, because encode
		// can return a larger matrix when the code does not fit.
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major fill: set modules become opaque black, all others opaque white.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 字节写入缓存目录下的文件; 失败返回 null
	 */
	public static File getFileFromBytes(Context context, byte[] bytes, String fileName) {
		// A file with the same name in the cache directory is overwritten.
		File file = new File(context.getCacheDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*************************** 登录信息 ***************************/

	public static String getSessionId(Context context) {
		return MainSharedPreferences.getString(context, "sessionId", "");
	}

	public static int getUserId(Context context) {
		// -1 means no user is stored.
		return MainSharedPreferences.getInteger(context, "userId", -1);
	}

	/** app 语言 ("zhcn" / "en"; "" 未选择) */
	public static String getI18n(Context context) {
		return MainSharedPreferences.getString(context, ChronoKey.I18N, "");
	}

	/** 系统语言是否中文 */
	public static boolean isZh(Context context) {
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	/** 界面是否中文 */
	public static boolean isCnLanguage(Context context) {
		String i18n = getI18n(context);
		// An explicit "zhcn" wins. The system language decides only when no app language was
		// chosen, so a stored "en" always gives false.
		return "zhcn".equals(i18n) || ("".equals(i18n) && isZh(context));
	}

	/** 当前用户的本地资料 */
	public static QueryLoginDataModel getLoginDataModel(Context context) {
		// Looks the user up by the stored userId as text, which is "-1" when no user is stored.
		return new QueryLoginDataService(context).findById(String.valueOf(getUserId(context)));
	}

	/*************************** 校验 / 文字 ***************************/

	/** 手机号 */
	public static boolean isPhone(String str) {
		// Eleven digits, starting with 1 and a second digit from 3 to 9. 13812345678 matches;
		// 12812345678 does not.
		return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	/** 邮箱 */
	public static boolean isEmail(String str) {
		// The domain needs at least one dot after the @, so user@localhost fails.
		return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/** null, "" 或 "null" */
	public static boolean isNull(String str) {
		return str == null || "".equals(str) || "null".equals(str);
	}

	/** 字数: 汉字等非 ASCII 字符算 2, 其余算 1 */
	public static int getWordCount(String str) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			// Counts UTF-16 chars: "ab中" gives 1 + 1 + 2 = 4. Accented Latin letters are above
			// 0x7f too and count 2.
			count += str.charAt(i) > 0x7f ? 2 : 1;
		}
		return count;
	}

	/*************************** 数字 / 日期 ***************************/

	public static String getDToSDeci(String pattern, double d) {
		// US symbols force a dot as the decimal separator on any device locale; pattern "0.0"
		// formats 62.36 as "62.4".
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(d);
	}

	/**
	 * 格式化日期; date 为 null 取当前时间, pattern 为 null 用 yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate(Date date, String pattern) {
		// Uses the device's default locale and time zone.
		return new SimpleDateFormat(pattern == null ? DATE_TIME : pattern).format(date == null ? new Date() : date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转为 pattern 格式
	 */
	public static String getConvert(String pattern, String dateTime) {
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(DATE_TIME).parse(dateTime));
		} catch (ParseException e) {
			// Unparseable input is returned unchanged instead of failing.
			return dateTime;
		}
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return getDate(null, null);
	}

	/** 解析 yyyy-MM-dd; 失败返回 null */
	public static Date getCurrentTime(String date) {
		try {
			// Only the yyyy-MM-dd prefix is read, so date-time text also parses to midnight. Null
			// or unparseable text gives null.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 周岁
	 */
	public static int getAge(Date birthday) throws Exception {
		Calendar now = Calendar.getInstance();
		// A birthday later than now throws IllegalArgumentException.
		if (now.getTime().before(birthday)) {
			throw new IllegalArgumentException("The birthday is after now");
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// One year is taken off while this year's birthday month and day are still ahead. On the
		// day before the birthday, a year difference of n gives n - 1.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/** 同 HttpForObject.getReqTime */
	public static String getReqTime() {
		return HttpForObject.getReqTime();
	}

	/**
	 * hour:minute 不早于当前时间 (今天还未到) 时为 true
	 */
	public static boolean isContrast(int hour, int minute) {
		Calendar now = Calendar.getInstance();
		// Compares minutes since midnight, and the current minute counts as not yet passed: 08:30
		// checked at 08:30 gives true.
		return hour * 60 + minute >= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
	}

	/*************************** 身体数据 ***************************/

	/**
	 * 目标体重限制在刻度尺范围内: 女(0) 30~80, 男 50~100
	 */
	public static int getWeight(int sex, int weight) {
		// sex 0 clamps to 30..80, any other value to 50..100. Sex 1 with 120 gives 100; sex 0 with
		// 20 gives 30.
		int min = sex == 0 ? 30 : 50;
		int max = min + 50;
		return Math.max(min, Math.min(max, weight));
	}

	/**
	 * 瑞菲指数 (0~100 为有效值): 100 减去 BMI 偏离 22、内脏脂肪超过 9、身体年龄超过实际年龄的扣分
	 */
	public static double getRyfitIndex(double offalfat, double bmi, double bodyage, int age) {
		// For bmi 25, offalfat 11, bodyage 32 and age 30: 100 - 6 - 4 - 2 = 88. The result is not
		// clamped, so it can fall below 0.
		return 100 - 2 * Math.abs(bmi - 22) - 2 * Math.max(0, offalfat - 9) - Math.max(0, bodyage - age);
	}

	/**
	 * 欧标基础代谢, 同 HistoryDataListActivity.getO
	 */
	public static String getEuropeanStandard(double fat, double weight) {
		QueryMeasurementDataModel model = new QueryMeasurementDataModel();
		// Builds a throwaway model that carries only fat and weight as text, so the formula in
		// HistoryDataListActivity.getO can be reused.
		model.setFat(String.valueOf(fat));
		model.setWeight(String.valueOf(weight));
		return HistoryDataListActivity.getO(model);
	}

	/*************************** 图表 (数值为测量值*10, LineView.ERR_NUMBER 为无值) ***************************/

	/** 最大有效值, 无有效值时为 0 */
	public static int getMax(ArrayList<Integer> list) {
		Integer max = null;
		for (Integer v : list) {
			// Missing points are skipped: [ERR_NUMBER, 620, 655] gives 655, and all-missing or
			// empty input gives 0.
			if (v != LineView.ERR_NUMBER && (max == null || v > max)) {
				max = v;
			}
		}
		return max == null ? 0 : max;
	}

	/** 最小有效值, 无有效值时为 0 */
	public static int getMin(ArrayList<Integer> list) {
		Integer min = null;
		for (Integer v : list) {
			// Same skipping as getMax: [ERR_NUMBER, 620, 655] gives 620.
			if (v != LineView.ERR_NUMBER && (min == null || v < min)) {
				min = v;
			}
		}
		return min == null ? 0 : min;
	}

	/**
	 * 柱状图数据: "dataList" 数值, "colorList" 颜色, "dateList" 日期, "measureList" 是否测量
	 */
	public static Map<String, Object> getChartData(ArrayList<ChartEntity> charts) {
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		ArrayList<String> colorList = new ArrayList<String>();
		ArrayList<String> dateList = new ArrayList<String>();
		ArrayList<Boolean> measureList = new ArrayList<Boolean>();
		// The lists are filled in input order, so one index refers to the same bar in all four.
		for (ChartEntity c : charts) {
			dataList.add(c.getData());
			colorList.add(c.getColor());
			dateList.add(c.getDate());
			measureList.add(c.isMeasure());
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dataList", dataList);
		map.put("colorList", colorList);
		map.put("dateList", dateList);
		map.put("measureList", measureList);
		return map;
	}

	/**
	 * 柱子的基线: min 与 mean(>0 时) 中较小者再低 10%, 使最矮的柱子也可见
	 */
	private static int getBase(int min, float mean) {
		int low = min;
		// mean replaces min when min is not positive or mean is smaller. Integer division then
		// takes off 10%: min 600 with mean 650 gives 600 - 60 = 540, and min 0 with mean 0 gives
		// 0.
		if (mean > 0 && (low <= 0 || mean < low)) {
			low = (int) mean;
		}
		return low - low / 10;
	}

	/**
	 * 每个值相对基线的柱高; 无值 (ERR_NUMBER) 或 0 为 0
	 */
	public static ArrayList<Integer> countDataList(ArrayList<Integer> data, float mean, int min) {
		int base = getBase(min, mean);
		ArrayList<Integer> counts = new ArrayList<Integer>();
		for (Integer v : data) {
			// Missing or non-positive values draw no bar. Any real value is at least 1 high, even
			// when it lies below the base.
			if (v == LineView.ERR_NUMBER || v <= 0) {
				counts.add(0);
			} else {
				// With base 540, a value of 620 gives height 80.
				counts.add(Math.max(1, v - base));
			}
		}
		return counts;
	}

	/**
	 * 柱状图高度刻度: 最高柱再留 20%, 至少为 1
	 */
	public static int getBarHeight(ArrayList<Integer> counts) {
		int max = getMax(counts);
		// A fifth of the tallest bar is added as headroom, so tallest 80 gives 96. Input with no
		// positive bar still gives 1, so the scale is never 0.
		return Math.max(1, max + max / 5);
	}

	/**
	 * 平均(目标)线相对基线的高度, 与 countDataList 同单位; mean<=0 时为 0
	 */
	public static int getMeanY(ArrayList<Integer> data, float mean) {
		if (mean <= 0) {
			return 0;
		}
		// Built on the same base as countDataList: mean 650 with data minimum 600 gives 650 - 540
		// = 110.
		return Math.max(0, (int) mean - getBase(getMin(data), mean));
	}

	/** 最早测量日所在周到本周的周数 (周日为一周第一天) */
	public static int getWeekSpace(String checkdate) {
		Calendar from = getDay(checkdate);
		if (from == null) {
			return 0;
		}
		Calendar to = getDay(null);
		// Both dates move back to the Sunday of their week (DAY_OF_WEEK 1), and the millisecond
		// gap is divided by a week. Rounding absorbs the hour gained or lost across a
		// daylight-saving change.
		from.add(Calendar.DAY_OF_MONTH, 1 - from.get(Calendar.DAY_OF_WEEK));
		to.add(Calendar.DAY_OF_MONTH, 1 - to.get(Calendar.DAY_OF_WEEK));
		return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (7 * 24 * 3600 * 1000.0));
	}

	/** 最早测量月到本月的月数 */
	public static int getMonthSpace(String checkdate) {
		Calendar from = getDay(checkdate);
		if (from == null) {
			return 0;
		}
		Calendar to = getDay(null);
		// Counts calendar months only and ignores days, so the 31st of one month to the 1st of the
		// next counts 1.
		return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
	}

	/** 最早测量年到今年的年数 */
	public static int getYearSpace(String checkdate) {
		Calendar from = getDay(checkdate);
		if (from == null) {
			return 0;
		}
		// Difference of calendar years only.
		return getDay(null).get(Calendar.YEAR) - from.get(Calendar.YEAR);
	}

	/** yyyy-MM-dd 开头的日期 (null 为今天) 当天零点; 无法解析返回 null */
	private static Calendar getDay(String date) {
		// null means today; it is formatted then parsed back so the time of day is dropped.
		Date day = getCurrentTime(date == null ? getDate(null, "yyyy-MM-dd") : date);
		if (day == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		return cal;
	}

	/*************************** 文件 / JSON ***************************/

	/** 读取序列化对象 */
	public static Object readObjectFromFile(String path) throws Exception {
		// The stream is closed in finally even when readObject throws. A missing file or an
		// unknown class propagates to the caller.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/** 序列化对象写入文件 */
	public static void writeObjectToFile(Object obj, String path) {
		try {
			File file = new File(path);
			// Parent directories are created first. Any failure is only printed and is not
			// reported to the caller.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 由保存的 QueryTaskDayRsp json 还原每天的提醒 (同 QueryNoticeService.getDayNotices)
	 */
	public static Map<String, List<QueryNoticeRsp2>> json2NoticeMap(String json) {
		// Each day's notices are keyed by its date string, and a later day with the same date
		// replaces an earlier one. Every notice gets itemType 0 and takes its picture from the
		// weather picture field.
		QueryTaskDayRsp rsp = new Gson().fromJson(json, QueryTaskDayRsp.class);
		Map<String, List<QueryNoticeRsp2>> noticeMap = new HashMap<String, List<QueryNoticeRsp2>>();
		for (QueryTaskDayData dayData : rsp.getDataList()) {
			List<QueryNoticeRsp2> notices = new ArrayList<QueryNoticeRsp2>();
			for (QueryTaskDetailData data : dayData.getTaskList()) {
				QueryNoticeRsp2 notice = new QueryNoticeRsp2();
				notice.setItemType(0);
				notice.setActionName(data.getActionName());
				notice.setContent(data.getContent());
				notice.setNoticetype(data.getNoticetype());
				notice.setTime(data.getTime());
				notice.setIsFinish(data.getIsFinish());
				notice.setPicurl(data.getWeahterPic());
				notice.setSportList(data.getSportList());
				notices.add(notice);
			}
			noticeMap.put(dayData.getDate(), notices);
		}
		return noticeMap;
	}

	/**
	 * 滑动回弹的每步距离: 差值/divisor, 至少 1 个像素
	 */
	public static int calculationOfElasticity(int target, int current, int divisor) {
		// Integer division truncates toward zero, so a small gap would give a step of 0 and never
		// arrive. A nonzero gap is forced to move 1 px: target 100, current 97, divisor 4 gives 0,
		// then 1.
		int step = (target - current) / divisor;
		if (step == 0 && target != current) {
			step = target > current ? 1 : -1;
		}
		return step;
	}
}
