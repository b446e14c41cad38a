/*
 * Lets the user pick one of two privacy options during registration, sends the choice to the
 * server and, on success, records it locally before opening the weigh-plan screen. Tapping either
 * row moves a marker image and sets mPrivacy to 0 or 1. Next sends mPrivacy and skip sends the
 * fixed default 0. Both paths first write the value to the "privacy" preference, then post it with
 * the session id to bodyscale/setting.htm. The shared settingResult callback reads that preference
 * back to insert or update the user's local settings row.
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
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegexpSettingPrivacyActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout mOneselfVisible;
	private LinearLayout mAttentionVisible;
	private ImageView mGo0;
	private ImageView mGo1;
	private TextView mSkip;
	private TextView mNext;
	private UserSettingRsp mUserSettingRsp;
	/**
	 * Value sent by skip; it is never changed, so skipping always submits 0.
	 */
	private int mDefaultPrivacy = 0;
	/**
	 * Current choice, sent by next: 0 before any tap or after tapping the first row, 1 after
	 * tapping the second.
	 */
	private int mPrivacy = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_setting_privacy);
		SkinUtil.skin(this);
		initView();
	}

	private void initView() {
		mOneselfVisible = (LinearLayout) findViewById(R.id.ll_oneself_visible);
		mAttentionVisible = (LinearLayout) findViewById(R.id.ll_attention_visible);
		mOneselfVisible.setOnClickListener(this);
		mAttentionVisible.setOnClickListener(this);
		mGo0 = (ImageView) findViewById(R.id.iv_go0);
		mGo1 = (ImageView) findViewById(R.id.iv_go1);
		mSkip = (TextView) findViewById(R.id.tv_skip);
		mNext = (TextView) findViewById(R.id.tv_next);
		mSkip.setOnClickListener(this);
		mNext.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_next:
			// The preference is written before the request, so it holds the new value even if the
			// request then fails; the success callback reads it back rather than using a field.
			MainSharedPreferences.addString(RegexpSettingPrivacyActivity.this,
					"privacy", mPrivacy + "");
			UserSettingReq userSettingReq = new UserSettingReq();
			userSettingReq.setSessionId(MainSharedPreferences.getString(this,
					"sessionId", ""));
			userSettingReq.setPrivacy(mPrivacy + "");
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> httpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, userSettingReq, mUserSettingRsp, "bodyscale/setting.htm");
			httpObj.setResultCallBack(settingResult);
			httpObj.setShowProgressBar(true);
			httpObj.execute();
			break;

		case R.id.tv_skip:
			MainSharedPreferences.addString(RegexpSettingPrivacyActivity.this,
					"privacy", mDefaultPrivacy + "");
			UserSettingReq sdefaultUserSettingReq = new UserSettingReq();
			sdefaultUserSettingReq.setSessionId(MainSharedPreferences
					.getString(this, "sessionId", ""));
			sdefaultUserSettingReq.setPrivacy(mDefaultPrivacy + "");
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> defaulthttpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, sdefaultUserSettingReq, mUserSettingRsp, "bodyscale/setting.htm");
			defaulthttpObj.setResultCallBack(settingResult);
			defaulthttpObj.setShowProgressBar(true);
			defaulthttpObj.execute();
			break;

		// The two markers are switched together so only the one matching mPrivacy is visible.
		case R.id.ll_oneself_visible:
			mGo0.setVisibility(View.VISIBLE);
			mGo1.setVisibility(View.INVISIBLE);
			mPrivacy = 0;
			break;

		case R.id.ll_attention_visible:
			mGo1.setVisibility(View.VISIBLE);
			mGo0.setVisibility(View.INVISIBLE);
			mPrivacy = 1;
			break;
		}
	}

	/**
	 * Shared by both buttons. On success it flags registration as done, then saves the privacy
	 * value in the local settings row for the stored user id: a row found by user_id is updated,
	 * and a new one is inserted only when none exists. Last, it opens the weigh-plan screen.
	 */
	private IHttpForObjectResult<UserSettingRsp> settingResult = new IHttpForObjectResult<UserSettingRsp>() {
		public void success(java.util.List<UserSettingRsp> results,
				UserSettingRsp result) {
			ChronoKey.IS_REGISTER = true;
			// A missing userId preference gives the id "0".
			String userId = MainSharedPreferences.getInteger(
					RegexpSettingPrivacyActivity.this,
					"userId", 0)
					+ "";
			UserSettingModel model = new UserSettingModel();
			model.user_id = userId;
			// This stores the value written to the preference just before the request was sent,
			// so skip and next each store the value they sent.
			model.privacy = MainSharedPreferences.getString(
					RegexpSettingPrivacyActivity.this, "privacy", mPrivacy + "");
			UserSettingService service = new UserSettingService(
					RegexpSettingPrivacyActivity.this);
			Map<String, String> props = new HashMap<String, String>();
			props.put("user_id", userId + "");
			if (service.findByProps(props).isEmpty()) {
				service.insert(model);
			} else {
				service.updateByProps(props, model.toCloumnCotentValues());
			}
			startActivity(new Intent(RegexpSettingPrivacyActivity.this,
					RegexpWeighPlanActivity.class));
		};

		// On failure nothing is saved locally and the screen stays open, so the user can tap
		// again.
		public void fail(String errStr) {
			GlobalMethod.Toast(RegexpSettingPrivacyActivity.this, errStr);
		}
	};

	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
}
