/*
 * Opens the local SQLite file chrono.db at schema version 32 and defines the table-name constants
 * that DbSqlString builds its statements from. onCreate runs every create statement from
 * DbSqlString on a new install. onUpgrade runs one fixed sequence whatever the old and new
 * versions are. That sequence creates missing tables, then drops and recreates several of them
 * empty.
 */
package com.NordeRen.bodyscale.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 数据表操作
 */
public class DbOpenHelper extends SQLiteOpenHelper{
	private static final String name="chrono.db";
	private SQLiteDatabase db;
	
	//本地用户登陆信息
	public static final String T_LOGIN_USER="login_user_info";
	//理想客户信息
	public static final String T_SUGGEST="set_suggest";
	//用户体重等信息
	public static final String T_QUERY_LOGIN_DATA="query_login_data";
	public static final String T_QUERY_LOGIN_DATA_DEVCODE= "query_login_data_devcode";
	//用户体重等信息  --目标设置
	public static final String T_USER_SETTING = "user_setting_data";

	//查询体重记录
	public static final String T_QUERY_MEASUREMENT_DATA="query_measurement_data";
	//查询通知
	public static final String T_QUERY_NOTICE="query_notice";
	//测量记录数据
	public static final String T_SAVE_ALARM_DATE = "save_alarm_date";
	//关注我的人数据抓取
	public static final String T_FOCUS_LIST = "focus_list";
	//赞我的人数据抓取
	public static final String T_PRSISE_LIST = "praise_list";
	//我关注的人数据抓取
	public static final String T_FOCUSME_LIST = "focusme_list";
	
	//天通知页数据抓取
	public static final String T_DAY_NOTICE_DATA = "day_notice_data";
			
	/**
	 * Raising 32 makes SQLiteOpenHelper call onUpgrade on existing installs the next time the
	 * database is opened.
	 */
	public DbOpenHelper(Context context) throws PackageManager.NameNotFoundException{
		//数据库版本号
		super(context, name, null, 32);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db=db;
        //登陆用户信息表
		db.execSQL(DbSqlString.createUserSQL); //添加用户表
		db.execSQL(DbSqlString.createSetSugSQL); //理想客户表
		db.execSQL(DbSqlString.createUserSettingDataSql);//用户目标设置表
		db.execSQL(DbSqlString.createQueryLoginDataSQL); //登陆成功用户信息表
		db.execSQL(DbSqlString.createQueryMeasurementDataSql); //测量记录
		db.execSQL(DbSqlString.createQueryNoticeSql);//通知记录
		db.execSQL(DbSqlString.createQueryLoginDataDevcodeSql);//登陆成功用户已绑定的设备信息表
		db.execSQL(DbSqlString.createSaveAlarmDateSql);//测量记录数据表
		db.execSQL(DbSqlString.createFocusListSql);//关注我的人
		db.execSQL(DbSqlString.createPraiseListSql);//点赞我的人
		db.execSQL(DbSqlString.createFocusMeListSql);//我关注的人
		db.execSQL(DbSqlString.createDayNoticeDataSql);//天通知页数据抓取
	}
	
	//检查更新数据库
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		this.db=db;
		
		// These create statements run first so that focus_list exists when it is dropped below;
		// DROP TABLE without IF EXISTS throws on a missing table.
		db.execSQL(DbSqlString.createFocusListSql);//关注我的人
		db.execSQL(DbSqlString.createPraiseListSql);//点赞我的人
		db.execSQL(DbSqlString.createFocusMeListSql);//我关注的人
		// query_login_data and query_measurement_data are dropped and recreated, so their rows are
		// lost on each upgrade; both tables must already exist or DROP throws.
		db.execSQL(DbSqlString.dropQueryLoginDataSQL);
		db.execSQL(DbSqlString.dropQueryMeasurementDataSql);
		db.execSQL(DbSqlString.createQueryLoginDataSQL);
		db.execSQL(DbSqlString.createQueryMeasurementDataSql);
		db.execSQL(DbSqlString.dropUserSettingDataSql);
		db.execSQL(DbSqlString.createUserSettingDataSql);
		
		db.execSQL(DbSqlString.dropFocusListSql);
		db.execSQL(DbSqlString.createFocusListSql);
		// Same statement text as dropUserSettingDataSql; it succeeds because user_setting_data was
		// just recreated above, and the table is then recreated empty once more.
		db.execSQL(DbSqlString.dropUserSettingSql);
		db.execSQL(DbSqlString.createUserSettingDataSql);
		
		// Tables not named in this method, such as login_user_info and query_notice, keep their
		// rows.
		db.execSQL(DbSqlString.createDayNoticeDataSql);
	}
}
