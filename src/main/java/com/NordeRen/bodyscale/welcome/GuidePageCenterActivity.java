/*
 * Shows the guide layout as its own activity and closes it when a finger lifts anywhere on the
 * screen.
 */
package com.NordeRen.bodyscale.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.NordeRen.bodyscale.R;

/**
 * 主页面第一次打开时的引导 (盖在主页面上), 点击关闭
 */
public class GuidePageCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page_center);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		// Returns true for every action, so all touches count as handled, while only ACTION_UP
		// closes the guide.
		return true;
	}
}
