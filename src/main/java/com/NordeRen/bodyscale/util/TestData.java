package com.NordeRen.bodyscale.util;

/**
 * 全局标记
 */
public class TestData {

	// 游客模式时保存真实userId的key
	public static final String USER_ID = "savedUserId";
	// 为true时主页面回到登录页面
	public static boolean ISFINISH = false;
	// 选择了秤, 需要重新连接
	public static boolean isReConnection = false;
	// 选择的秤的地址
	public static String connectionDevice;
	// 用户信息已修改
	public static boolean isUpdateUserInfo = false;
}
