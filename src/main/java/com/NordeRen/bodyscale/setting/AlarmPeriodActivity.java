/*
 * Shows an alarm dialog that wakes the device and alerts the user until it is dismissed. onCreate
 * sets window flags so the dialog appears over the lock screen and turns the screen on. initView
 * then picks the alert from the ringer mode: vibration plus an insistent default-sound
 * notification, vibration only, nothing, or sound only. The dismiss button finishes the activity.
 * While the dialog is visible, onResume and onPause hold and release a CPU wake lock through
 * AlarmAlertWakeLock. onStop cancels the alert that matches the current ringer mode, and onDestroy
 * cancels whatever initView started.
 */
package com.NordeRen.bodyscale.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.setting.util.AlarmAlertWakeLock;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * @category 闹钟时序界面
 */
public class AlarmPeriodActivity extends Activity implements View.OnClickListener {

	private NotificationManager mNmgr = null;
	private Notification mNotification = null;
	private Vibrator mViveator = null;
	private int mSoundId;
			
	private PowerManager.WakeLock mWakelock;
	
	private Button mBtnDismiss;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window win = getWindow();
		// These flags let the window show above the keyguard and dismiss it, turn the screen on,
		// and keep it on while the dialog is shown.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				           WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | 
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alarm_period_dialog);//设置内容布局
		setFinishOnTouchOutside(false);//外部点击无效
		
		initView();//View初始化
	}
	
	/**
	 * @category View初始化
	 */
	private void initView() {
		mBtnDismiss = (Button) findViewById(R.id.btn_dismiss);
		mBtnDismiss.setOnClickListener(this);
		
		/**
		 * 1. “静音”模式下，既不响声也不震动
		 * 2. “仅震动”下，震动，不响声
		 * 3. “声音和震动”下，响声，震动
		 * 4. 只选择响声，则只响声
		 */
		mNmgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
			
	 	// Normal ringer mode with shouldVibrate true gives both vibration and sound.
	 	if (ringerMode == AudioManager.RINGER_MODE_NORMAL && audioManager.shouldVibrate(AudioManager.VIBRATE_SETTING_OFF)) {
			mViveator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// The pattern starts at once (0 ms delay), vibrates 1000 ms, pauses 1000 ms, vibrates
			// 1000 ms and pauses 1000 ms. Repeat index 0 loops it from the start until cancel().
			mViveator.vibrate(new long[]{0,1000,1000,1000,1000}, 0);
			
			//增加手机系统响
			mNotification = new Notification();
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			// FLAG_INSISTENT repeats the sound until the notification is cancelled. Assigning with
			// = replaces any other flags.
			mNotification.flags = Notification.FLAG_INSISTENT;
			// The random id is kept in mSoundId so onStop and onDestroy can cancel this same
			// notification.
			mSoundId = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
			mNmgr.notify(mSoundId, mNotification);
	 	} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
	 		mViveator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			// Vibrate-only mode uses longer 1500 ms on/off steps, also looping from index 0.
			mViveator.vibrate(new long[]{0,1500,1500,1500,1500}, 0);
		} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			
		} else {
			// This branch is reached in normal ringer mode when shouldVibrate is false, giving
			// sound without vibration.
			mNotification = new Notification();
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.flags = Notification.FLAG_INSISTENT;
			mSoundId = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
			mNmgr.notify(mSoundId, mNotification);
	 	}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_dismiss://“关闭”
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		// The CPU lock is held only between onResume and onPause.
		AlarmAlertWakeLock.acquireCpuWakeLock(this);//获取CPU唤醒锁
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		AlarmAlertWakeLock.releaseCpuLock();
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
			
	 	if (ringerMode == AudioManager.RINGER_MODE_NORMAL && audioManager.shouldVibrate(AudioManager.VIBRATE_SETTING_OFF)) {
	 		// 响铃模式可能在闹钟显示期间被更改，震动器不一定已创建
			if (mViveator != null) {
				mViveator.cancel();
			}
			// mNmgr is always set in initView, so no null check is needed before cancelling.
			mNmgr.cancel(mSoundId);
	 	} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
	 		if (mViveator != null) {
				mViveator.cancel();
			}
		} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			
		} else {
			mNmgr.cancel(mSoundId);
	 	}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stop whatever was started in initView, whatever the ringer mode is now.
		if (mViveator != null) {
			mViveator.cancel();
		}
		// mNotification is non-null only when a sound notification was posted, so mSoundId then
		// holds that notification's id.
		if (mNotification != null) {
			mNmgr.cancel(mSoundId);
		}
	}
	
	
}
