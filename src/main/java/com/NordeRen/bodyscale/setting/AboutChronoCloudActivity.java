/*
 * Shows an about screen with the installed app's version name and a back button. onCreate inflates
 * the layout, and initView looks up the views, reads versionName from PackageManager and registers
 * this activity as the click listener on three views. onClick acts only on the back icon, which
 * finishes the activity. onResume reapplies the skin and reports to the Umeng analytics agent, and
 * onPause sends the matching pause report.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @category  关于ChronoCloud界面
 */
public class AboutChronoCloudActivity extends Activity implements View.OnClickListener {

	private TextView mTvVersionNumber;
	private ImageView mIvBack;
	private LinearLayout mWechat;
	private LinearLayout mRmsmart;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_chat);
		initView();
	}
	
	/**
	 * @category 加载布局
	 */
	public void initView() {
		mTvVersionNumber = (TextView) findViewById(R.id.tv_versionNumber);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mWechat = (LinearLayout) findViewById(R.id.ll_wechat);
		mRmsmart = (LinearLayout) findViewById(R.id.ll_rmsmart);
		
		PackageManager manager = this.getPackageManager();
		try {
			// This looks up the app's own package with flags 0. On NameNotFoundException the
			// version text keeps whatever the layout gave it.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			// Appending "" makes a null versionName show as the text "null".
			mTvVersionNumber.setText(version + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		mIvBack.setOnClickListener(this);
		mWechat.setOnClickListener(this);
		mRmsmart.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Applying the skin on every resume means a skin chosen on another screen shows when the
		// user comes back.
		SkinUtil.skin(this);//皮肤
		MobclickAgent.onResume(this); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
}
