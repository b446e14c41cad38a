/*
 * Broadcast receiver whose onReceive does nothing, so every received intent is ignored.
 */
package com.NordeRen.bodyscale.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartingUpAlarmReceiver extends BroadcastReceiver {

	// 收到广播后
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
