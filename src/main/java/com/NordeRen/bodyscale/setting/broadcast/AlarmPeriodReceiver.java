/*
 * Handles an incoming broadcast by opening AlarmPeriodActivity in a new task. It does so only when
 * the package manager resolves no activity for the component name built in onReceive.
 */
package com.NordeRen.bodyscale.setting.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.NordeRen.bodyscale.setting.AlarmPeriodActivity;

/** 
 * @Description: 闹钟设置 广播
 */
public class AlarmPeriodReceiver extends BroadcastReceiver {
	
	public AlarmPeriodReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		//判断唤起的应用界面是否存在
		Intent componentIntent = new Intent();
		// The package and the bare class name are passed as given. resolveActivity returns null
		// when nothing matches this pair, and only that case starts the screen below.
		componentIntent.setClassName("com.NordeRen.bodyscale.setting", "AlarmPeriodActivity");
		if(context.getPackageManager().resolveActivity(componentIntent, 0) == null) {
			//无论程序是运行时或退出时都可以启动AlarmPeriodActivity
			Intent alarmIntent = new Intent(context, AlarmPeriodActivity.class);
            // A BroadcastReceiver context is not an Activity, so startActivity from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(alarmIntent);
		}
		
	}
}
