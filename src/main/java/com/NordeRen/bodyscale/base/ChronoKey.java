/*
 * Holds app-wide constants, mutable static flags for login, registration and chart state, and the
 * column name arrays that the database services read by position. The flags are plain public
 * statics, so any screen can read and change them, and they last only while the process runs.
 */
package com.NordeRen.bodyscale.base;

/**
 * 常量, 登录状态标记, 数据库列名
 */
public final class ChronoKey {

	/**
	 * String forms of 0 and 1 for values stored as text.
	 */
	public static final String strZero = "0";
	public static final String strOne = "1";

	// 语言设置的key: "zhcn" | "en"
	public static final String I18N = "i18n";
	// 是否关闭自动检查更新的key
	public static final String ISACTIONUPDATE = "isActionUpdate";

	// 本次运行是否检查更新
	public static boolean ISUPDATE = true;
	// 已经登录
	public static boolean ISLOGIN = false;
	// 正在注册
	public static boolean ISREGISTER = false;
	public static boolean IS_REGISTER = false;
	// 第三方资源号, -1 代表自己的账号
	public static int ISOTHERUSER = -1;
	// "" | "login" | "register"
	public static String LOGINORREGISTER = "";
	public static String QQOPENID = "";
	public static String MOBLEQQ_OPENID = "";
	public static String ACCESS_TOKEN = "";
	public static boolean ISLOGIN_BY_QQ = false;
	public static boolean AUTO_LOGIN = false;
	public static boolean ISCHANGE = false;
	// 图表点击
	public static boolean isChartClick = true;
	public static boolean isGalleryMonth = false;
	public static boolean isGalleryYear = false;

	/*
	 * 列名, 顺序与各service的cursorToModel一致; 第一列是findById/updateById/deleteById的key
	 */
	public static final String[] QUERY_LOGIN_DATA = { "user_id", "loginid", "loginPwd", "nickname", "cname", "photopath",
			"weight", "fat", "sex", "age", "birthday", "height", "checkdate", "countpraise", "location", "is_local_user", "mode" };

	/**
	 * The last name, user_id, matches the key QueryLoginDataDevcodeModel writes for its userId
	 * field.
	 */
	public static final String[] QUERY_LOGIN_DATA_DEVCODE = { "id", "memid", "devcode", "location", "status",
			"createtime", "modifytime", "user_id" };

	/**
	 * MainBodyFragments writes the type column as "1" for a measurement kept only on the phone and
	 * "0" after upload, and finds rows by memid and checkdate.
	 */
	public static final String[] QUERY_MEASUREMENT_DATA = { "id", "memid", "weight", "bmi", "fat", "skinfat", "offalfat",
			"muscle", "metabolism", "water", "bone", "bodyage", "longit", "latit", "devcode", "status", "checkdate",
			"cratetime", "modifytime", "type", "ryfit" };

	public static final String[] QUERY_NOTICE = { "id", "noticetype", "time", "actionName", "content", "picurl", "user_id" };

	public static final String[] SAVE_ALARM_DATE = { "month", "day", "type" };

	public static final String[] FOCUS_LIST = { "mid", "userId", "memidatt", "isspeci", "status", "mright", "insertTime",
			"cname", "loginId", "photopath", "ismutual", "isRead", "birthday", "age", "sex", "coutpraise", "weight", "bmi",
			"fat", "checkdate", "nikeName", "mright_att", "mid_att", "skinfat", "offalfat", "muscle", "metabolism", "water",
			"bone", "bodyage", "ryfit" };

	/**
	 * These are the same names, in the same order, as the keys FocusMeListModel writes.
	 */
	public static final String[] FOCUSME_LIST = { "mId", "userId", "loginId", "nickName", "cname", "photopath", "myRight",
			"isspeci", "createDate", "ismutual", "age", "sex", "status", "isRead" };

	/**
	 * These match the keys PraiseListModel writes. This array has no id column, so its first name
	 * is userId.
	 */
	public static final String[] PRAISE_LIST = { "userId", "memid", "type", "status", "createtime", "cname", "nikeName",
			"userSex", "photopath" };

	/**
	 * Matches DayNoticeDataModel's three keys.
	 */
	public static final String[] DAY_NOTICE_DATA = { "id", "userId", "dayDataList" };

	// SetSuggestService reads column 0 into sug_id and skips column 1
	public static final String[] SUG_CLOUMNS = { "sug_id", "_id", "sug_msgContent", "sug_msgType", "sug_msgTime", "user_id",
			"memid", "suggesttype", "admin", "status", "cratetime" };

	// UserSettingService skips column 0
	public static final String[] USER_SETTING_DATA = { "_id", "user_id", "mode", "plan", "target", "privacy", "remindcycle",
			"remindmode", "dataType", "fat", "muscle", "targetFigure" };
}
