/*
 * Holds one process-wide partial wake lock with static acquire and release calls. While the field
 * is non-null, further acquire calls do nothing. Releasing clears the field, so the next acquire
 * builds a new lock.
 */
package com.NordeRen.bodyscale.setting.util;

import android.content.Context;
import android.os.PowerManager;

/** 
 * @Description: 唤醒锁
 */
public class AlarmAlertWakeLock {
	private static PowerManager.WakeLock mWakelock;
	
	public static void acquireCpuWakeLock(Context context) {
		if (mWakelock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
			// ON_AFTER_RELEASE keeps it on briefly after release. The lock's tag is the caller's
			// class name.
			mWakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE,
					context.getClass().getCanonicalName());
			mWakelock.acquire();
		}
	}
	
	
	public static void releaseCpuLock() {
		if (mWakelock != null) {
			mWakelock.release();
			mWakelock = null;
		}
	}
}
