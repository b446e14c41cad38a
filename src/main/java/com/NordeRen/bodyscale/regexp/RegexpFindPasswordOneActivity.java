/*
 * Runs the first step of password recovery. The user enters a phone number or email. After a local
 * format check, /checkLoginName.htm confirms the account exists. If it does, SendValidCodeUtil
 * sends a code (type 2). When sending succeeds, the page is registered with SaveAndDestoryPageUtil
 * and step two opens with the number. Errors appear as a toast for the "en" language and in the
 * inline hint view otherwise.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.CheckLoginNameReq;
import com.NordeRen.bodyscale.dto.rsp.CheckLoginNameRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.SendValidCodeUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 找回密码页面一
 */
public class RegexpFindPasswordOneActivity extends Activity implements
		View.OnClickListener, SendValidCodeUtil.SendValidCodeResultListener {
	private EditText mEtPhone; // 手机号
	private LinearLayout mLlFindPwd; // 获取验证码
	private ImageView mIvBack; // 后退
	/**
	 * Set when the button is pressed and reused by the callbacks, so it holds the value that was
	 * checked, not the field's current text.
	 */
	private String mPhoneNumber; // 获取的手机号
	private TextView mTvHintError; //显示提示错误
	/**
	 * Read once in onCreate; only the exact value "en" switches error display to toasts.
	 */
	private String i18n;       // 语言


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_one);
		//换肤
		SkinUtil.skin(this);
		i18n = GlobalMethod.getI18n(this);
		// 初始化View
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mLlFindPwd = (LinearLayout) findViewById(R.id.ll_gainQuthCode);
		mTvHintError = (TextView)findViewById(R.id.tv_hintError);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		// 设置点击事件
		mLlFindPwd.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_gainQuthCode:
			// 获取验证码
			mPhoneNumber = mEtPhone.getText().toString();
			// 判断是否为空
			if (!mPhoneNumber.equals("")) {
				// 判断输入的格式（手机号或邮箱）
				if (!GlobalMethod.isPhone(mPhoneNumber) && !GlobalMethod.isEmail(mPhoneNumber)) {
					if(i18n.equals("en")){
						GlobalMethod.Toast(this,getResources().getString(R.string.input_format_error));
					}else{
						mTvHintError.setText(getResources().getString(R.string.input_format_error));
					}
					return;
				}
				// 网络请求判断用户名是否存在
				// 网络请求的对象
				CheckLoginNameReq reqDto = new CheckLoginNameReq();
				reqDto.setLoginName(mPhoneNumber);
				// 请求地址
				String Url = "/checkLoginName.htm";

				HttpForObject<CheckLoginNameReq, CheckLoginNameRsp> httpObj = new HttpForObject<CheckLoginNameReq, CheckLoginNameRsp>(
						this, reqDto, new CheckLoginNameRsp(), Url);
				// The reply reaches checkResult. The progress bar is shown while the request runs.
				httpObj.setResultCallBack(checkResult);
				httpObj.setShowProgressBar(true);
				httpObj.execute();
				break;

			} else {
				if(i18n.equals("en")){
					GlobalMethod.Toast(this,getResources().getString(R.string.input_ID));
				}else{
					mTvHintError.setText(getResources().getString(R.string.input_ID));
				}
				return;
			}
		}

	}

	@Override
	public void sendValidCode() {
		// The page is registered only after a code is sent, so step two can close it later with
		// SaveAndDestoryPageUtil.deletePageActivity.
		SaveAndDestoryPageUtil.setPageActivity(this);
		// 发送成功后跳转到输入验证码页面
		Intent newIntent = new Intent();
		newIntent.setClass(this, RegexpFindPasswordTwoActivity.class);
		// Step two reads the "phoneNumber" extra as the login name for the resend and reset
		// requests.
		newIntent.putExtra("phoneNumber", mPhoneNumber);
		startActivity(newIntent);
	}

	@Override
	public void error(String error) {
		if(i18n.equals("en")){
			GlobalMethod.Toast(this,error);
		}else{
			mTvHintError.setText(error);
		}

	}

	/**
	 * 请求返回时判断是否是该用户
	 */
	IHttpForObjectResult<CheckLoginNameRsp> checkResult = new IHttpForObjectResult<CheckLoginNameRsp>() {
		@Override
		public void success(List<CheckLoginNameRsp> results,
				CheckLoginNameRsp result) {
			// The name in the not-registered message is read from the field when the reply
			// arrives, while the code request uses mPhoneNumber.
			String lgnName = mEtPhone.getText().toString();
			// An ishas value of "1" means the account exists; any other value is shown as not
			// registered.
			if (result.getIshas().equals("1")) { // 存在该用户
				// 请求发送验证码
				SendValidCodeUtil codeUtil = new SendValidCodeUtil();
				// Both the context and the result listener are this activity, so sendValidCode or
				// error is called back here.
				codeUtil.sendValidCode(RegexpFindPasswordOneActivity.this,
						RegexpFindPasswordOneActivity.this, mPhoneNumber, 2);

			} else {
				if(i18n.equals("en")){
					GlobalMethod.Toast(RegexpFindPasswordOneActivity.this,
							getResources().getString(R.string.username) + lgnName + getResources().getString(R.string.not_register));
				}else{
					mTvHintError.setText(getResources().getString(R.string.username) + lgnName + getResources().getString(R.string.not_register));
				}
			}
		}

		@Override
		public void fail(String errStr) {
			if(i18n.equals("en")){
				GlobalMethod.Toast(RegexpFindPasswordOneActivity.this, errStr);
			}else{
				mTvHintError.setText(errStr);
			}
		}
	};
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
