// Stand-in for com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity (the SlidingMenu
// library, no registry serves it): a support-v4 FragmentActivity whose window content is one
// SlidingMenu holding the content view and both menus, so findViewById reaches all of them.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 带侧滑菜单的FragmentActivity（stand-in）
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	/** 内容布局放进SlidingMenu */
	@Override
	public void setContentView(int layoutResID) {
		// Only the layout-id form goes into the menu's content; the library also routes
		// setContentView(View) there.
		mSlidingMenu.setContent(layoutResID);
	}

	/** 左菜单布局 */
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
