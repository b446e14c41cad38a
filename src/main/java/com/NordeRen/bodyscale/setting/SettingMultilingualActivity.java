/*
 * Language picker offering Simplified Chinese and English. On opening it marks the choice saved
 * under ChronoKey.I18N. A tap saves the new choice, sets the locale on this screen's resource
 * configuration, and starts MainActivity so the change is picked up.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.Locale;

public class SettingMultilingualActivity extends Activity implements View.OnClickListener{
	private ImageView mIvChinese;
	private ImageView mIvEnglish;
	private ImageView mIvBack;
	private LinearLayout mSimplifiedChinese;
	private LinearLayout mEnglish;
	private Resources resources;
	private Configuration configuration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_multilingual);
		SkinUtil.skin(this);
		initView();
	}


	private void initView() {
		// Kept as fields because onClick changes this configuration's locale and pushes it back.
		resources = getResources();  
		configuration = resources.getConfiguration(); 
		mSimplifiedChinese = (LinearLayout) findViewById(R.id.ll_simplified_chinese);
		mEnglish = (LinearLayout) findViewById(R.id.ll_english);
		
		mIvChinese = (ImageView) findViewById(R.id.iv_simplified_chinese);
		mIvEnglish = (ImageView) findViewById(R.id.iv_english);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		
		mSimplifiedChinese.setOnClickListener(this);
		mEnglish.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		
		//初始化状态
		String i18n = MainSharedPreferences.getString(this, ChronoKey.I18N, "");
		// With no saved value, both marks stay as the layout sets them; any saved value other than
		// "zhcn" marks English.
		if(!i18n.equals("")){
			if(i18n.equals("zhcn")){
				handlerPic(0);
			}else{
				handlerPic(1);
			}
		}
	}


	/**
	 * Starts MainActivity with the action "UpdateSlidingMenu"; this screen is not finished here.
	 */
	void restartApplication()
	{
		Intent intent = new Intent(SettingMultilingualActivity.this,
				MainActivity.class);
		intent.setAction("UpdateSlidingMenu");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_simplified_chinese:// 简体中文
			handlerPic(0);
			configuration.locale = Locale.SIMPLIFIED_CHINESE;  
			// Passing null display metrics applies only the new locale to these resources.
			resources.updateConfiguration(configuration, null);
			restartApplication();
			break;
		case R.id.ll_english:// 英文
			handlerPic(1);
			configuration.locale = Locale.ENGLISH;  
			resources.updateConfiguration(configuration, null);
	
			restartApplication();
			break;

		}
	}

	/**
	 * 0 saves "zhcn" and shows the Chinese mark; any other value saves "en" and shows the English
	 * mark. initView also calls this, so opening the screen writes the same stored value again.
	 */
	private void handlerPic(int pic) {
		if (pic == 0) {
			MainSharedPreferences.addString(this,ChronoKey.I18N,"zhcn");
			mIvChinese.setVisibility(View.VISIBLE);
			mIvEnglish.setVisibility(View.GONE);
		} else {
			MainSharedPreferences.addString(this,ChronoKey.I18N,"en");
			mIvChinese.setVisibility(View.GONE);;
			mIvEnglish.setVisibility(View.VISIBLE);
		}
	}
	
	
}
