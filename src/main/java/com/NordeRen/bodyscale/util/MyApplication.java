/*
 * Sets up process-wide state once when the app starts: the Universal Image Loader singleton with
 * its default configuration, and the screen size in pixels kept in static fields for other code to
 * read. Activities that other code adds to the shared static list can all be finished at once. A
 * static helper builds the filter for the four Bluetooth LE broadcast actions.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的Application
 */
public class MyApplication extends Application {

	// 打开的页面, finishActivity时全部关闭
	public static List<Activity> activityList = new ArrayList<Activity>();
	// 屏幕宽高 (px)
	public static int width;
	/**
	 * Like width, this stays 0 until onCreate has run.
	 */
	public static int hight;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		hight = dm.heightPixels;
	}

	/**
	 * 关闭所有页面
	 */
	public static void finishActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// The list is cleared after the loop so finished activities are neither finished again nor
		// kept reachable through it.
		activityList.clear();
	}

	/**
	 * 蓝牙广播的过滤器, 与MyBroadcastReceiver一致
	 */
	public static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
}
