/*
 * Changes the account password. The update button checks both fields, Des3-encodes them and posts
 * them with the stored session id to user/modifyPwd.htm. On success the new password is encoded
 * again and written both to shared preferences and to the current user's login-data row, and then
 * the screen closes. On failure both fields are cleared so that the user must type them again.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.UpdatePwdReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UpdatePasswordActivity extends Activity implements View.OnClickListener{
	
	private ImageView mBack;
	private Button mUpdate;
	private EditText mloginPwd, mNewPwd;
	/**
	 * Captured at click time and read again in the success callback, so the value stored locally
	 * is whatever the last click captured.
	 */
	private String loginPwd, newPwd; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_setting_update_pwd);
		SkinUtil.skin(this, R.id.pwd_title);
		initView();
	}
	
	
	private void initView(){
		
		mBack = (ImageView) findViewById(R.id.iv_back);
		mUpdate = (Button) findViewById(R.id.btn_update);
		mloginPwd = (EditText) findViewById(R.id.et_loginPwd);
		mNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		mUpdate.setOnClickListener(this);
		mloginPwd.setOnClickListener(this);
		mNewPwd.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.iv_back:
				
				finish();
				break;
				
			case R.id.btn_update:
				
				loginPwd = mloginPwd.getText().toString();
				newPwd = mNewPwd.getText().toString();
				
				// Either field empty stops the request before the length check.
				if(loginPwd == null || "".equals(loginPwd) ||
						newPwd == null || "".equals(newPwd)){
					
					GlobalMethod.Toast(this, getResources().getString(R.string.user_mng_login_pwd_not_null));
					return;
				}
				
				// Each field needs at least 6 characters, so "12345" is rejected.
				if(!(loginPwd.length() >= 6) ||
						!(newPwd.length() >= 6)){
					
					GlobalMethod.Toast(this, getResources().getString(R.string.user_mng_login_pwd_not_enough));
					return;
				}
				UpdatePwdReq req = new UpdatePwdReq();
				// The session id from preferences fills both sessionId and sign.
				req.setSessionId(MainSharedPreferences.getString(this, "sessionId", ""));
				req.setSign(MainSharedPreferences.getString(this, "sessionId", ""));
				try {
					req.setLoginPwd(Des3.encode(loginPwd, "YOUR_DES3_KEY"));
					req.setNewPwd(Des3.encode(newPwd, "YOUR_DES3_KEY"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				HttpForObject<UpdatePwdReq, UserSettingRsp> httpObj = new HttpForObject<UpdatePwdReq, UserSettingRsp>(this, req,
						new UserSettingRsp(), "user/modifyPwd.htm");
				
				httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {

					@Override
					public void success(List<UserSettingRsp> results,
							UserSettingRsp result) {
						
						// 新密码按登录的方式 (Des3) 保存, 下次自动登录和静默登录用它
						String pwd = Des3.encode(newPwd, "DES3_KEY_PLACEHOLDER");
						// This stored value is the one kept for automatic and silent login.
						MainSharedPreferences.addString(UpdatePasswordActivity.this, "loginPwd", pwd);
						ContentValues values = new ContentValues();
						values.put("loginPwd", pwd);
						// The row is found by userId from preferences, which becomes "-1" when no
						// id is stored.
						new QueryLoginDataService(UpdatePasswordActivity.this).updateById(values,
								MainSharedPreferences.getInteger(UpdatePasswordActivity.this, "userId", -1) + "");
						GlobalMethod.Toast(UpdatePasswordActivity.this, getString(R.string.success_to_update));
						
						// The screen closes only on success; on failure it stays open for another
						// try.
						finish();
					}

					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(UpdatePasswordActivity.this, errStr);
						// Both fields are cleared, so the user must type both passwords again.
						mloginPwd.setText("");
						mNewPwd.setText("");
					}
				});
				// A progress bar is shown while the request runs.
				httpObj.setShowProgressBar(true);
				httpObj.execute();
				
				break;
				
			default:
				break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPause call so that the analytics library tracks time on this screen.
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
