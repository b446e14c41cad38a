/*
 * Schedules and cancels repeating AlarmManager broadcasts for reminder periods. Each public setter
 * builds a Calendar for today at a fixed or given time and passes it to setAlarmPeriod with a
 * subscript: 0 is twelve hours, 1 one day, 2 three days, 3 one week, 4 one month and 5 cancel.
 * setAlarmPeriod records month, day and subscript through SaveAlarmDateService. It then either
 * cancels the PendingIntent for the request code, or moves a past start forward and calls
 * setRepeating with the interval from getIntervalMillis. Most setters call setAlarmCancel first
 * with the same request code, so each code carries one schedule at a time.
 */
package com.NordeRen.bodyscale.setting.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.NordeRen.bodyscale.db.model.SaveAlarmDateModel;
import com.NordeRen.bodyscale.db.service.SaveAlarmDateService;

import java.util.Calendar;

/** 
 * @Description: 闹钟设置类   
 * @ClassName: AlarmPeriodSetting 
 */
public class AlarmPeriodSetting {

	/**
	 * @Description: 设置闹钟日期和间隔时间
	 * @param context
	 * @param month
	 * @param day
	 * @param subscript 
	 * @param requestCode
	 * void
	 */
	public static void setAlarmNeed(Context context, int month, int day, int subscript, int requestCode) {

		// Keeps the current year and uses month as Calendar's zero-based MONTH, so 0 is January.
		// The time is fixed at 10:00:00.000. Unlike the other setters, this one does not cancel an
		// earlier alarm first.
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		//设置至第几月
		setCalendar.set(Calendar.MONTH, month);
		//设置至几号
		setCalendar.set(Calendar.DATE, day);
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);

		AlarmPeriodSetting.setAlarmPeriod(context, setCalendar, subscript, requestCode);//设置闹钟
	}
	/**
	 * @Description: 设置每天间隔12小时的闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmTwiceADay(Context context, int requestCode) {
		
		// Cancelling first also writes a type-5 record through setAlarmPeriod. The record for the
		// new period is then written by the call below.
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		
		setAlarmPeriod(context, setCalendar, 0, requestCode);//设置闹钟
	}

	/**
	 * @Description: 修改设置默认提醒时间
	 * @param context
	 * @param hourMin (格式 时:分)
	 * @param requestCode 
	 * void
	 */
	public static void setConvertAlarm(Context context, String hourMin, int requestCode) {
		// hourMin must be "hour:minute", e.g. "7:30" gives hour 7 and minute 30. Input without a
		// colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
		// NumberFormatException before anything is cancelled.
		String[] hourMinutte = hourMin.split(":");
		
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinutte[0]));
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, Integer.parseInt(hourMinutte[1]));
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		
		// Subscript 1 makes the custom time repeat every 24 hours.
		setAlarmPeriod(context, setCalendar, 1, requestCode);//设置闹钟
	}
	
	/**
	 * @Description: 设置每天间隔24小时的闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmOnceADay(Context context, int requestCode) {
		
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		setAlarmPeriod(context, setCalendar, 1, requestCode);//设置闹钟
	}
	
	/**
	 * @Description: 设置间隔72小时的闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmThreeADay(Context context, int requestCode) {
		
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		setAlarmPeriod(context, setCalendar, 2, requestCode);//设置闹钟
	}

	/**
	 * @Description: 设置间隔168小时的闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmWeekly(Context context, int requestCode) {
		
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		setAlarmPeriod(context, setCalendar, 3, requestCode);//设置闹钟
	}

	/**
	 * @Description: 设置每月一次的闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmOnceAMonth(Context context, int requestCode) {
		
		setAlarmCancel(context, requestCode);
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		setAlarmPeriod(context, setCalendar, 4, requestCode);//设置闹钟
	}

	/**
	 * @Description: 取消闹钟
	 * @param context
	 * @param requestCode 
	 * void
	 */
	public static void setAlarmCancel(Context context, int requestCode) {
		// AlarmManager.cancel matches on the PendingIntent, not on a time. The 10:00 calendar is
		// used only so setAlarmPeriod has a month and day to record.
		Calendar setCalendar = Calendar.getInstance();
		setCalendar.setTimeInMillis(System.currentTimeMillis());
		// 设置触发时间的小时
		setCalendar.set(Calendar.HOUR_OF_DAY, 10);
		// 设置触发时间的分钟
		setCalendar.set(Calendar.MINUTE, 0);
		// 设置触发时间的秒
		setCalendar.set(Calendar.SECOND, 0);
		// 设置触发时间的毫秒
		setCalendar.set(Calendar.MILLISECOND, 0);
		setAlarmPeriod(context, setCalendar, 5, requestCode);//取消闹钟
	}

	/**
	 * @Description: 设置闹钟日期和间隔时间
	 * @param context
	 * @param setCalendar (设定的时间)
	 * @param subscript (间隔类型，5 表示取消)
	 * @param requestCode  (广播请求码)
	 */
	private static void setAlarmPeriod(Context context, Calendar setCalendar, final int subscript, int requestCode) {
		// This record is written on every call, including cancels (type "5"). Values are stored as
		// strings: MONTH is zero-based, DATE is the day of the month.
		SaveAlarmDateModel saveAlarmDateModel = new SaveAlarmDateModel();
		saveAlarmDateModel.setMonth(setCalendar.get(Calendar.MONTH)+"");
		saveAlarmDateModel.setDay(setCalendar.get(Calendar.DATE)+"");
		saveAlarmDateModel.setType(subscript+"");
		SaveAlarmDateService alarmDateService = new SaveAlarmDateService(context);
		alarmDateService.saveOrUpdateAlarm(saveAlarmDateModel);
		// 获取当前时间
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(System.currentTimeMillis());
		// The first occurrence after the set time, used only by the twelve-hour branch. For
		// subscript 5 and unknown subscripts the interval is 0.
		long countLong = setCalendar.getTimeInMillis() + getIntervalMillis(subscript);
		// 获取当天23:59:59
		Calendar lastOnCalendar = Calendar.getInstance();
		lastOnCalendar.setTimeInMillis(System.currentTimeMillis());
		lastOnCalendar.set(Calendar.HOUR_OF_DAY, 23);
		lastOnCalendar.set(Calendar.MINUTE, 59);
		lastOnCalendar.set(Calendar.SECOND, 59);
		
		Intent intent = new Intent();
		intent.setAction("com.NordeRen.bodyscale.setting.broadcast.ALARM_PERIOD_RECEIVER");
		// The request code is what separates schedules. A later cancel with the same code and this
		// action matches this PendingIntent and removes its alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
		
		// 获取AlarmManager系统服务
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		//setRepeating:按间隔重复发送广播
		if(subscript == 5){
			alarmManager.cancel(pendingIntent);//取消闹钟
		}else if(currentCalendar.getTimeInMillis() > setCalendar.getTimeInMillis()) { //当前时间晚于设置的时间
			if(subscript == 0){//12小时
				// Example with the set time at 10:00 today: at 15:00 now is before countLong
				// (22:00), so the first alarm is 22:00 today. At 23:00 now is past 22:00, so the
				// first alarm is 10:00 tomorrow.
				if(currentCalendar.getTimeInMillis() > countLong){//当前时间大于设置+12h
					setCalendar.set(Calendar.DAY_OF_YEAR, setCalendar.get(Calendar.DAY_OF_YEAR) + 1);
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setCalendar.getTimeInMillis(), getIntervalMillis(subscript), pendingIntent);
				}else{
					setCalendar.setTimeInMillis(countLong);
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setCalendar.getTimeInMillis(), getIntervalMillis(subscript), pendingIntent);
				}
			}else{
				// Each period pushes the first alarm one interval past today's set time. With
				// subscript 2 at 10:00 and now 11:00, the first alarm is 10:00 three days later.
				if(subscript == 1){//1天
					setCalendar.set(Calendar.DAY_OF_YEAR, setCalendar.get(Calendar.DAY_OF_YEAR) + 1);
				}else if(subscript == 2){//3天
					setCalendar.set(Calendar.DAY_OF_YEAR, setCalendar.get(Calendar.DAY_OF_YEAR) + 3);
				}else if(subscript == 3){//1周
					setCalendar.set(Calendar.DAY_OF_YEAR, setCalendar.get(Calendar.DAY_OF_YEAR) + 7);
				}else if(subscript == 4){//1月
					// The monthly start moves by the same day count that getIntervalMillis uses
					// for the monthly interval. That count is computed again at the moment of the
					// call.
					setCalendar.set(Calendar.DAY_OF_YEAR, setCalendar.get(Calendar.DAY_OF_YEAR) + getCurrentToNextMonth());
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setCalendar.getTimeInMillis(), getIntervalMillis(subscript), pendingIntent);
			}
		}else {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setCalendar.getTimeInMillis(), getIntervalMillis(subscript), pendingIntent);
		}
			
	}
	
	/**
	 * @Description: 重复提醒的时间间隔   
	 * @param subscript 下标
	 * @return long  单位:毫秒
	 */
	private static long getIntervalMillis(int subscript) {
		// Subscripts 0 to 3 use int arithmetic. The largest, 7*24*3600*1000 = 604,800,000, still
		// fits in an int. The monthly case multiplies by 24L so it is done in long. Any other
		// subscript gives 0.
		return 0 == subscript ? (1*12*3600*1000) : 
				(1 == subscript ? (1*24*3600*1000) : 
					(2 == subscript ? (3*24*3600*1000) : 
							(3 == subscript ? (7*24*3600*1000) : 
								(4 == subscript ? (getCurrentToNextMonth()*24L*60*60*1000) : 0))));
	}

	/**
	 * @Description: 获取本月至下月的天数
	 * @return
	 */
	public static int getCurrentToNextMonth() {
		// Returns the days from today to the same date next month, shortened to next month's
		// length. Example: March 15 gives 31 − 15 = 16, April has 30 > 15, so 16 + 15 = 31.
		// January 31 in a non-leap year gives 0, February has 28 (not > 31), so 0 + 28 = 28.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int day = cal.get(Calendar.DATE);//获取今天是第几号
		int month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);//获取本月天数
		int days = month - day;//计算本月剩余天数
		// Calendar.add clamps the day, so January 31 becomes the end of February. getActualMaximum
		// then reads that month's length.
		cal.add(cal.MONTH, 1);//获取下月的日期
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);//下月的天数
		if (lastDay > day) {
	   		//下月天数多于当月当前号数：本月剩余天数+当前号数
			days += day;
		} else {
			//下月天数不多于当月当前号数：剩余天数+下月天数
			days += lastDay;
		}
		return days;
	}
}
