/*
 * Login page. onCreate applies the skin, registers itself with SaveAndDestoryPageUtil, keeps the
 * returned index and then wires the four buttons. The login button validates the inputs in order
 * and, when all pass, hands the encoded password to LoginUtil. Failures come back through error as
 * a toast, and the other buttons open password recovery or start QQ login.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LoginUtil;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.TposLoginUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页面 (账号密码登录, 忘记密码, QQ登录)
 */
public class RegexpLoginActivity extends Activity implements View.OnClickListener, LoginUtil.LoginListener {

	/** 该页面在SaveAndDestoryPageUtil中的序号; 找回密码成功后不关闭该页面 */
	public static int saveanddestorypageutilIndex;

	private EditText mEtUserName; // 账号
	private EditText mEtUserPwd; // 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_login);
		SkinUtil.skin(this);
		saveanddestorypageutilIndex = SaveAndDestoryPageUtil.setPageActivity(this);
		initView();
	}

	private void initView() {
		mEtUserName = (EditText) findViewById(R.id.et_userName);
		mEtUserPwd = (EditText) findViewById(R.id.et_userPassword);
		// 会话失效时带入保存的账号
		String userNum = getIntent().getStringExtra("userNum");
		// Without the extra, getStringExtra returns null and the field stays empty.
		if (userNum != null) {
			mEtUserName.setText(userNum);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ll_landing).setOnClickListener(this);
		findViewById(R.id.tv_forgetThePwd).setOnClickListener(this);
		findViewById(R.id.tv_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back :
				finish();
				break;
			case R.id.ll_landing :// 登录
				// Checks run in order and stop at the first failure, so only one toast is shown:
				// empty account, not a phone or email, empty password, then fewer than six
				// characters.
				String loginName = mEtUserName.getText().toString();
				String loginPwd = mEtUserPwd.getText().toString();
				if (loginName.equals("")) {
					GlobalMethod.Toast(this, getResources().getString(R.string.input_ID));
				} else if (!GlobalMethod.isPhone(loginName) && !GlobalMethod.isEmail(loginName)) {
					GlobalMethod.Toast(this, getResources().getString(R.string.input_format_error));
				} else if (loginPwd.equals("")) {
					GlobalMethod.Toast(this, getResources().getString(R.string.input_pwd));
				} else if (loginPwd.length() < 6) {
					GlobalMethod.Toast(this, getResources().getString(R.string.pwd_not_lassthan_six));
				} else {
					// 与注册相同, 本地保存和发送的都是加密后的密码
					LoginUtil loginUtil = new LoginUtil(this);
					// Only the encoded password leaves this page; the plain text stays in the
					// EditText.
					loginUtil.toLogin(this, loginName, Des3.encode(loginPwd, "DES3_KEY_PLACEHOLDER"), true, true);
				}
				break;
			case R.id.tv_forgetThePwd :
				startActivity(new Intent(this, RegexpFindPasswordOneActivity.class));
				break;
			case R.id.tv_other :// QQ登录
				TposLoginUtil tlu = new TposLoginUtil(this);
				// QQ login goes through TposLoginUtil and skips this page's input checks.
				tlu.qqLogin();
				break;
			default :
				break;
		}
	}

	/**
	 * 登录失败, 显示服务器的错误信息
	 */
	@Override
	public void error(String error) {
		GlobalMethod.Toast(this, error);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent's onResume and onPause calls are paired per lifecycle, so time on
		// the page is recorded.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
