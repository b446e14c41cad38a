/*
 * Shows the static help layout, where the only control is the back icon. Resume and pause are
 * reported to the analytics agent.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.NordeRen.bodyscale.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 使用帮助
 */
public class UserSettingHelpActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only iv_back is registered, so any click that reaches here means back.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
