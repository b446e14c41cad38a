/*
 * Lets the user pick between two weighing modes, then saves the choice on the server, in
 * preferences and in the local user-setting table before moving on to the weigh-plan screen. The
 * two option rows only change the mode field and the check marks. Skip and next each build a
 * settings request, record the value they send in mSentMode and send it. The shared settingResult
 * callback reads mSentMode after a request succeeds, so the stored mode matches the value the
 * server received.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegexpSelectPatternActivity extends Activity implements View.OnClickListener {

	private LinearLayout mNoopsyche;
	private LinearLayout mConvention;
	private ImageView mGo0;
	private ImageView mGo1;
	private TextView mSkip;
	private TextView mNext;
	private UserSettingRsp mUserSettingRsp;
	/**
	 * mode is the row currently chosen, 0 for ll_convention and 1 for ll_noopsyche; mDefaultMode
	 * is the value skip sends and stays 0; mSentMode is the value of the last request sent and is
	 * read by settingResult.
	 */
	private int mode = 0;
	private int mDefaultMode = 0;
	private int mSentMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_select_pattern);
		SkinUtil.skin(this);
		SaveAndDestoryPageUtil.setPageActivity(this);
		
		initView();
	}

	private void initView() {
		mNoopsyche = (LinearLayout) findViewById(R.id.ll_noopsyche);
		mConvention = (LinearLayout) findViewById(R.id.ll_convention);
		mNoopsyche.setOnClickListener(this);
		mConvention.setOnClickListener(this);

		mGo0 = (ImageView) findViewById(R.id.iv_go0);
		mGo1 = (ImageView) findViewById(R.id.iv_go1);
		mSkip = (TextView) findViewById(R.id.tv_skip);
		mNext = (TextView) findViewById(R.id.tv_next);
		mSkip.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, including row clicks that send nothing; a missing session gives an
		// empty string.
		String sessionId = MainSharedPreferences.getString(this, "sessionId", "");
		switch (v.getId()) {
		case R.id.ll_noopsyche:
			final View view = LayoutInflater.from(this).inflate(R.layout.regexp_select_pattern_dialog, null);
			// The content view is set after show(), replacing the alert's standard layout with the
			// custom one, whose only action is its cancel button.
			final Dialog dialog = new AlertDialog.Builder(this).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.getWindow().setContentView(view); 
			Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
			mBtnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();					
				}
			});
			// The dialog only informs: the mode switches to 1 at once, whether or not the dialog
			// is cancelled.
			mGo1.setVisibility(View.VISIBLE);
			mGo0.setVisibility(View.INVISIBLE);
			mode = 1;
			break;
		case R.id.ll_convention:
			mGo0.setVisibility(View.VISIBLE);
			mGo1.setVisibility(View.INVISIBLE);
			mode = 0;
			break;
		case R.id.tv_skip:
			UserSettingReq userSettingReq = new UserSettingReq();
			userSettingReq.setSessionId(sessionId);
			// Skip ignores any row the user chose and sends the default, 0.
			userSettingReq.setMode(mDefaultMode+"");
			mSentMode = mDefaultMode;
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> httpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, userSettingReq, mUserSettingRsp, "bodyscale/setting.htm");
			// The same callback handles both requests; the only difference between them is the
			// mode sent.
			httpObj.setResultCallBack(settingResult);
			httpObj.setShowProgressBar(true);
			httpObj.execute();
			
			break;
		case R.id.tv_next:
			UserSettingReq userSettingReq1 = new UserSettingReq();
			userSettingReq1.setSessionId(sessionId);
			userSettingReq1.setMode(mode+"");
			mSentMode = mode;
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> httpObj1 = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, userSettingReq1, mUserSettingRsp, "bodyscale/setting.htm");
			httpObj1.setResultCallBack(settingResult);
			httpObj1.setShowProgressBar(true);
			httpObj1.execute();
			break;
		}
	}
	private IHttpForObjectResult<UserSettingRsp> settingResult = new IHttpForObjectResult<UserSettingRsp>() {

		@Override
		public void success(List<UserSettingRsp> lLst, UserSettingRsp object) {
			// On success, the saved mode is the mode that was sent to the server.
			MainSharedPreferences.addString(RegexpSelectPatternActivity.this, "mode", mSentMode+"");
			// The next screen is started before the local save, and the save below still runs
			// because startActivity returns at once.
			startActivity(new Intent(RegexpSelectPatternActivity.this,RegexpWeighPlanActivity.class));
			// The user id is stored as an integer preference; if it is missing, it becomes "0".
			String userId = MainSharedPreferences.getInteger(RegexpSelectPatternActivity.this, "userId", 0)+"";
			// 向数据库中添加数据
			UserSettingModel usms = new UserSettingModel();
			usms.user_id = userId;
			usms.mode = mSentMode+"";
			UserSettingService uss = new UserSettingService(RegexpSelectPatternActivity.this);
			Map<String , String> props = new HashMap<String, String>();
			props.put("user_id", userId+"");
			// Upsert keyed on user_id: a new row is inserted if none exists, otherwise the
			// existing row is overwritten with the new mode.
			List<UserSettingModel> user =  uss.findByProps(props);
			if(user.isEmpty())
				uss.insert(usms);
			else
				uss.updateByProps(props, usms.toCloumnCotentValues());
		}

		@Override
		public void fail(String sResultCode) {
			// On failure nothing is saved and the screen stays open, so the user can press skip or
			// next again.
			GlobalMethod.Toast(RegexpSelectPatternActivity.this, sResultCode);

		}
	};
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
