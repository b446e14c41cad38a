/*
 * Holds the SQL text for creating and dropping the app's tables, built by concatenating table
 * names from DbOpenHelper. Create statements use IF NOT EXISTS, so rerunning them leaves existing
 * tables and rows as they are. The DROP statements have no IF EXISTS and throw when the table is
 * missing. Except for the autoincrement integer ids, every column is varchar, so weights, counts
 * and flags are stored and compared as text. Some tables have no primary key and accept duplicate
 * rows, while inserting a repeated key into focus_list, praise_list, focusme_list or
 * day_notice_data fails.
 */
package com.NordeRen.bodyscale.db;

/**
 * 数据表SQL语句
 */
public class DbSqlString {
	// 登陆的用户信息
	public static String createUserSQL = "create table if not exists "
			+ DbOpenHelper.T_LOGIN_USER
			+ " (id integer primary key autoincrement, user_id varchar(10),"
			+ "account varchar(30),nick_name varchar(30),pwd varchar(40),"
			+ "photo_path varchar(100),is_login varchar(1)"
			+ ")";

	// 客户反馈信息
	public static String createSetSugSQL = "create table if not exists "
			+ DbOpenHelper.T_SUGGEST
			+ " (_id integer primary key autoincrement, sug_id varchar(10),"
			+ "sug_msgContent varchar(1000),sug_msgType varchar(30),sug_msgTime varchar(40)"
			+ ",user_id varchar(40),memid varchar(40)"
			+ ",suggesttype varchar(40),admin varchar(40),status varchar(40),cratetime varchar(40)"
			+ ")";
	
	//用户成功登陆后数据信息
	public static String createQueryLoginDataSQL = "create table if not exists "
			+ DbOpenHelper.T_QUERY_LOGIN_DATA
			+ " (user_id varchar(20),loginid varchar(100),loginPwd varchar(100),"   //用户id，登陆账号，登陆密码，
			+ "nickname varchar(20),cname varchar(20),photopath varchar(200),"      //用户昵称，姓名，用户头像
			+ "weight varchar(10),fat varchar(10),"                                //体重，脂肪
			+ "sex varchar(2),age varchar(10),birthday varchar(20)"            //性别，年龄，出生日期
			+ ",height varchar(20),checkdate varchar(50)"      //身高，测试时间
			+ ",countpraise varchar(100)"      //赞数
			+ ",location varchar(20),is_local_user varchar(2),mode varchar(2)"
			+ ")";

	//删除用户数据信息表
	public static String dropQueryLoginDataSQL = "DROP TABLE "
			+ DbOpenHelper.T_QUERY_LOGIN_DATA
			+ "";
			
	//删除测量记录信息表
	public static String dropQueryMeasurementDataSql = "DROP TABLE "
			+ DbOpenHelper.T_QUERY_MEASUREMENT_DATA 
			+ "";

	//删除 用户目标设置 信息表
	public static String dropUserSettingDataSql = "DROP TABLE "
			+ DbOpenHelper.T_USER_SETTING
			+"";

	//删除 关注我表 信息表
		public static String dropFocusListSql = "DROP TABLE "
				+ DbOpenHelper.T_FOCUS_LIST
				+"";
		
	//测量体重记录表
	public static String createQueryMeasurementDataSql = "create table if not exists "
			+ DbOpenHelper.T_QUERY_MEASUREMENT_DATA
			+ " (id varchar(10),memid varchar(10),weight varchar(10),bmi varchar(10)"
			+ ",fat varchar(10),skinfat varchar(10),offalfat varchar(10),muscle varchar(10),metabolism varchar(10)"
			+ ",water varchar(10),bone varchar(10),bodyage varchar(10)"
			+ ",longit varchar(30),latit varchar(30),devcode varchar(20),status varchar(20),checkdate varchar(20),cratetime varchar(20),modifytime varchar(20)"
			+ ",type varchar(1)" 
			+ ",ryfit varchar(10)"
			+ ")";
	
	
	//查询通知记录表
	public static String createQueryNoticeSql = "create table if not exists "
			+ DbOpenHelper.T_QUERY_NOTICE
			+ " (id varchar(10),noticetype varchar(2),time varchar(20)"
			+ ",actionName varchar(50),content varchar(400),picurl varchar(100),user_id varchar(20)"
			+ ")";
	
	//用户成功登陆后绑定的设备
	public static String createQueryLoginDataDevcodeSql = "create table if not exists "
			+ DbOpenHelper.T_QUERY_LOGIN_DATA_DEVCODE
			+ " (id varchar(20),memid varchar(20),devcode varchar(20),location varchar(20),status varchar(20)"
			+ ",createtime varchar(20),modifytime varchar(20),user_id varchar(20)"
			+ ")";
	
	//单机记录数据存储 
	public static String createSaveAlarmDateSql = "create table if not exists "
			+ DbOpenHelper.T_SAVE_ALARM_DATE
			+ " (month varchar(20),day varchar(10),type varchar(5)"
			+ ")";
	
	// 用户目标设置，隐私设置，提醒cycle
	public static String createUserSettingDataSql = "create table if not exists "
			+ DbOpenHelper.T_USER_SETTING
			+ " (_id integer primary key autoincrement, user_id varchar(10),"
			+ "mode varchar(5),plan varchar(5),target varchar(10),privacy varchar(5),remindcycle varchar(5),"
			+ "remindmode varchar(5)," 
			+ "dataType varchar(5),fat varchar(10),muscle varchar(10),targetFigure varchar(10)" 
			+ ")";
	/**
	 * Produces the same statement as dropUserSettingDataSql, dropping user_setting_data; since it
	 * has no IF EXISTS, that table must exist when it runs.
	 */
	public static String dropUserSettingSql = "DROP TABLE "
				+ DbOpenHelper.T_USER_SETTING
				+ "";
	
	//关注我的人
	public static String createFocusListSql = "create table if not exists "
			+ DbOpenHelper.T_FOCUS_LIST
			+ " ("
			+ "mid varchar(10) primary key"
			+ ",userId varchar(10),memidatt varchar(10)"
			+ ",isspeci varchar(10)"
			+ ",status varchar(10),mright varchar(10)"
			+ ",insertTime varchar(50)"
			+ ",cname varchar(20),loginId varchar(30)"
			+ ",photopath varchar(100),ismutual varchar(10)"
			+ ",isRead varchar(10)"
			+ ",birthday varchar(30),age varchar(10)"
			+ ",sex varchar(10),coutpraise varchar(20)"
			+ ",weight varchar(20),bmi varchar(20)"
			+ ",fat varchar(20),checkdate varchar(30)"
			+ ",nikeName varchar(20)"
			+ ",mright_att varchar(10),mid_att varchar(10)"
			+ ",skinfat varchar(10),offalfat varchar(10),muscle varchar(10),metabolism varchar(10),water varchar(10),bone varchar(10),bodyage varchar(10),ryfit varchar(10)"
			+ ")";

	//点赞我的人
	public static String createPraiseListSql = "create table if not exists "
			+ DbOpenHelper.T_PRSISE_LIST
			+ " ("
			+ "memid varchar(10) primary key"
			+ ",userId varchar(10),type varchar(10)"
			+ ",status varchar(10)"
			+ ",createtime varchar(50)"
			+ ",cname varchar(20),nikeName varchar(20)"
			+ ",userSex varchar(5),photopath varchar(50)"
			+ ")";
	
	//我关注的人
	public static String createFocusMeListSql = "create table if not exists "
			+ DbOpenHelper.T_FOCUSME_LIST
			+ " ("
			+ "mId varchar(10) primary key"
			+ ",userId varchar(10),loginId varchar(10)"
			+ ",nickName varchar(50),cname varchar(100)"
			+ ",photopath varchar(50),myRight varchar(20)"
			+ ",isspeci varchar(5)"
			+ ",createDate varchar(50)"
			+ ",ismutual varchar(5),age varchar(50)"
			+ ",sex varchar(50)"
			+ ",status varchar(10)"
			+ ",isRead varchar(10)"
			+ ")";
	
	//天通知页数据抓取
	public static String createDayNoticeDataSql = "create table if not exists "
			+ DbOpenHelper.T_DAY_NOTICE_DATA
			+ " ("
			+ "id varchar(10) primary key"
			+ ",userId varchar(10),dayDataList varchar(1000)"
			+ ")";
}
