// Stand-in for com.umeng.analytics.MobclickAgent (UMeng analytics SDK), which no registry serves
// in a form that loads here. It sends nothing: every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * 统计（stand-in）：不做任何事
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
