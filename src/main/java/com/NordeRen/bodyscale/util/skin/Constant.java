/*
 * Shared names for the skin feature: the SharedPreferences file and key for the chosen skin, the
 * skin folder under app data and its subfolder names, zip file names, and the copy buffer size
 * used when extracting.
 */
package com.NordeRen.bodyscale.util.skin;

/** 此为常量类，存放常用的常量
 * */
public class Constant {
	public static final String SP_VALUE="skin";
	public static final String SP_WHAT="skinwhat";
	public static String Son_icon;
	
	public static final String SKIN_DIR_choose="data/data/com.NordeRen.bodyscale/skin/skin_history_blue.zipppppppppppp";
	//换肤主要目录skin下面的子文件夹
	public static final String SKIN_DIR="data/data/com.NordeRen.bodyscale/skin/"+"skin1";
	//换肤主要目录skin1下面的listicon
	public static final String LISTION="listicon/";
	public static final String ISSKIN="is_skin";
	/**
	 * 1024 * 1024 = 1,048,576 bytes, allocated for each file entry SkinUtil extracts.
	 */
	public static final int BUFF_SIZE = 1024*1024; // 1M Byte
	public static final String HITORY_GREEN="/skin_history_green.zip";
	public static final String HITORY_RED="/skin_history_red.zip";
	public static final String HITORY_YELLOW="/skin_history_yellow.zip";
	public static final String HITORY_BLUE="/skin_history_blue.zip";
	public static final String HITORY_PURPLE="/skin_hitory_purple.zip";
	public static final String KPI="KPI/";
	public static final String ICON_DIR = "icon/";
}
