/*
 * Shows the personal-center menu and routes each row tap to the profile screen, the shared list
 * screen (opened with type 1 or 3), password change, or logout. Logout is confirmed in a dialog,
 * then the stored sessionId is posted to user/logout.htm. Only when that request succeeds does it
 * clear the session, the user id and the static login flags in ChronoKey, mark the cached login
 * row as not local, and open the sex-selection screen. The password row is hidden whenever
 * ChronoKey.ISOTHERUSER is not -1, checked both at creation and on each resume.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.LogoutReq;
import com.NordeRen.bodyscale.dto.rsp.LogoutRsp;
import com.NordeRen.bodyscale.regexp.RegexpSelectSexActivity;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description:[个人中心]
 */
public class PersonalCenterActivity extends Activity implements
		View.OnClickListener {
	/** 个人资料 */
	private LinearLayout mPersonalData;
	/** 赞过我们 */
	private LinearLayout mPraimeMe;
	/** 提醒我测量 */
	private LinearLayout mRmindMe;
	/** 修改密码 */
	private LinearLayout mUpdataPwd;
	/** 退出登录 */
	private LinearLayout mExitLogin;

	/** 返回上一页 */
	private ImageView mBack;
	/**
	 * Set to true once the logout request succeeds.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_personal_center);
		SkinUtil.skin(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Checked again on every resume because ISOTHERUSER is static and may have changed since
		// initView ran.
		if(ChronoKey.ISOTHERUSER!=-1){
			mUpdataPwd.setVisibility(View.GONE);
		}
	}

	/**
	 * @Description:[初始化布局]
	 * @return void[返回类型]
	 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mExitLogin = (LinearLayout) findViewById(R.id.ll_exit_login);// 退出登录
		mPersonalData = (LinearLayout) findViewById(R.id.ll_personal_data);// 个人资料
		mPraimeMe = (LinearLayout) findViewById(R.id.ll_praise_me);// 赞过我们
		mRmindMe = (LinearLayout) findViewById(R.id.ll_remind_test);// 提醒我测量
		mUpdataPwd = (LinearLayout) findViewById(R.id.ll_update_pwd);
		// -1 is the value logout resets this to as the cleared third-party state; any other value
		// hides the password row.
		if(ChronoKey.ISOTHERUSER!=-1){
			mUpdataPwd.setVisibility(View.GONE);
		}
		mPersonalData.setOnClickListener(this);
		mPraimeMe.setOnClickListener(this);
		mRmindMe.setOnClickListener(this);
		mUpdataPwd.setOnClickListener(this);
		mPersonalData.setOnClickListener(this);
		mExitLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_exit_login:
			// 退出登录
			exitLogin(); 
			break;
		case R.id.iv_back:
			// 返回上一页
			finish();
			break;
		case R.id.ll_personal_data:
			// 进入个人资料
			Intent i = new Intent(this, UserDetailInfoActivity.class);
			startActivity(i);
			break;
		case R.id.ll_praise_me:
			// 赞过我们
			Intent i2 = new Intent(this, PraiseMeActivity.class);
			// PraiseMeActivity reads type to pick its title, request type and empty-state panel; 1
			// selects the praise list.
			i2.putExtra("type", 1);
			startActivity(i2);
			break;
		case R.id.ll_remind_test:
			// 提醒我测量
			Intent i3 = new Intent(this, PraiseMeActivity.class);
			// Same screen, but type 3 selects the measurement-reminder list.
			i3.putExtra("type", 3);
			startActivity(i3);
			break;
		case R.id.ll_update_pwd:
			// 修改密码
			Intent i4 = new Intent(this, UpdatePasswordActivity.class);
			// Started for a result with request code 205.
			startActivityForResult(i4, 205);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * @Description:[退出登录]
	 * @return void[返回类型]
	 */
	private void exitLogin() {
		RegexpLogoutDialog dialog = new RegexpLogoutDialog(
				PersonalCenterActivity.this, new RegexpLogoutDialog.OnHintDialog() {
					@Override
					public void onConfirm() {
						String req_sessionId = MainSharedPreferences.getString(
								PersonalCenterActivity.this, "sessionId", "");
						// Reset as soon as the user confirms, before the request runs, so it stays
						// -1 even if the logout call fails.
						ChronoKey.ISOTHERUSER = -1;
						LogoutReq logoutReq = new LogoutReq();
						logoutReq.setSessionId(req_sessionId);
						LogoutRsp mLogoutRsp = new LogoutRsp();
						HttpForObject<LogoutReq, LogoutRsp> logoutObj = new HttpForObject<LogoutReq, LogoutRsp>(
								PersonalCenterActivity.this, logoutReq, mLogoutRsp,
								"user/logout.htm");

						logoutObj
								.setResultCallBack(new IHttpForObjectResult<LogoutRsp>() {
									@Override
									public void success(List<LogoutRsp> logoutRspList,
											LogoutRsp logoutRsp) {
										// The success path must read userId before it is
										// overwritten with -1 further down; otherwise findById
										// would look up -1 instead of the logged-out account.
										isExit = true;
										MainSharedPreferences.addString(
												PersonalCenterActivity.this,
												"sessionId", "");
										MainSharedPreferences.addBoolean(
												PersonalCenterActivity.this,
												"isadd", false);
										int userId=MainSharedPreferences.getInteger(PersonalCenterActivity.this, "userId", 0);
										QueryLoginDataService queryLoginDataService = new QueryLoginDataService(
												PersonalCenterActivity.this);
										QueryLoginDataModel queryLoginDataModel = queryLoginDataService
												.findById(userId);
										// Marks the cached login row as no longer local ("0") and
										// writes it back under the same id.
										queryLoginDataModel
												.setIsLocalUser("0");
										queryLoginDataService.updateById(
												queryLoginDataModel
														.toCloumnCotentValues(),
												userId);
										MainSharedPreferences.addInteger(PersonalCenterActivity.this, "userId", -1);
										ChronoKey.LOGINORREGISTER = "";// 清除登录方式记录
										ChronoKey.ISOTHERUSER = -1; // 清除第三方资源号
										ChronoKey.QQOPENID = "";// 清除QQ唯一标识
										ChronoKey.ISCHANGE = false;
										ChronoKey.ISLOGIN_BY_QQ = false;
										ChronoKey.AUTO_LOGIN = false;
										Intent intent = new Intent(
												PersonalCenterActivity.this,
												RegexpSelectSexActivity.class);
										// Passes exitApp=exit to the sex-selection screen; finish
										// then closes this screen so Back does not return to it.
										intent.putExtra("exitApp", "exit");
										startActivity(intent);
										finish();
									}
									@Override
									public void fail(String errStr) {
									}
						});
						// A progress bar is shown while the logout request runs.
						logoutObj.setShowProgressBar(true);
						logoutObj.execute();
					}
					
					@Override
					public void onCancel() {
					}
				}, R.string.hint_logout);
		// Non-cancelable, so the Back key and outside taps do not dismiss it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
