/*
 * First setup step. It asks for the user's sex, stores it in preferences as "1" for boy or "0" for
 * girl, and opens the age screen with the same value as the headResource extra. initView uses
 * preferences, ChronoKey.ISOTHERUSER and the type extra to decide whether to show the link to the
 * login screen. When the isfromqq extra is set, the login in TposLoginUtil starts right away.
 * Backing out clears the isvisit flag and, when exitApp is "exit", calls
 * MyApplication.finishActivity.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.TposLoginUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

public class RegexpSelectSexActivity extends Activity implements View.OnClickListener {

	private TextView mLogin;
	private ImageView mBoy;
	private ImageView mGirl;
	private int mSex;
	private LinearLayout mLlLogin;
	private String mType;
	private String mExit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_select_sex);
		SkinUtil.skin(this);
		SaveAndDestoryPageUtil.setPageActivity(this);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		// Either extra may be absent; every later use checks for null first.
		mType = getIntent().getStringExtra("type");
		mExit = getIntent().getStringExtra("exitApp");
		initView();
		boolean isFromQQ = getIntent().getBooleanExtra("isfromqq",false);
		if (isFromQQ) {
			initAction();
		}
	}

	private void initAction() {
		TposLoginUtil tlu = new TposLoginUtil(this);
		tlu.qqLogin();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	private void initView() {
		mLogin = (TextView) findViewById(R.id.tv_login);
		mBoy = (ImageView) findViewById(R.id.iv_boy);
		mGirl = (ImageView) findViewById(R.id.iv_girl);
		mLlLogin = (LinearLayout) findViewById(R.id.ll_login);
		boolean isVisit = MainSharedPreferences.getBoolean(this, "isvisit", false);
		boolean isAdd = MainSharedPreferences.getBoolean(this, "isadd", false);
		
		// The login link is hidden when visiting or adding a user, when ChronoKey.ISOTHERUSER is
		// anything but -1, or when the type extra is "1"; it is shown only when none of these
		// holds.
		if(isVisit || isAdd){
			mLlLogin.setVisibility(View.GONE);
		}else{
			if(ChronoKey.ISOTHERUSER != -1){
				mLlLogin.setVisibility(View.GONE);
			}else{
				if(mType != null && mType.equals("1")){
					mLlLogin.setVisibility(View.GONE);
				}else{
					mLlLogin.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
		mBoy.setOnClickListener(this);
		mGirl.setOnClickListener(this);
		mLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_login:
			Intent loginIntent = new Intent();
			loginIntent.setClass(this, RegexpLoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.iv_boy:
			mSex = 1;
			// The chosen image gets the selected border and the other gets the plain one, so the
			// highlight shows the last tap when the user comes back.
			mGirl.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_bg_border));
			mBoy.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_bg_border_selected));
			// 传值到下一个页面BMR选择哪个图
			MainSharedPreferences.addString(this, "sex", mSex + "");

			Intent nextIntent = new Intent();
			nextIntent.setClass(this, RegexpSelectAgeActivity.class);
			// Passed as an int, while the preference above holds the same value as a string.
			nextIntent.putExtra("headResource", mSex);
			startActivity(nextIntent);
			break;
		case R.id.iv_girl:
			mSex = 0;
			mBoy.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_bg_border));
			mGirl.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_bg_border_selected));
			MainSharedPreferences.addString(this, "sex", mSex + "");
			Intent nextIntent1 = new Intent();
			nextIntent1.setClass(this, RegexpSelectAgeActivity.class);
			nextIntent1.putExtra("headResource", mSex);
			startActivity(nextIntent1);
			break;
		default:
			break;
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		// isvisit is reset before leaving, so a later visit to this screen shows the login link
		// unless another condition hides it.
		MainSharedPreferences.addBoolean(this, "isvisit", false);
		super.onBackPressed();
		// Runs after super.onBackPressed, which has already begun finishing this screen.
		if(mExit != null && mExit.equals("exit"))
			MyApplication.finishActivity();
	}
}
