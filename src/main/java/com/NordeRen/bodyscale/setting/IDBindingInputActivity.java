/*
 * Collects an account name and password, checks them locally, and sends a login request whose
 * result becomes this activity's result. The bind button runs its checks in order: empty name,
 * name that is neither a phone number nor an email, empty password, and password shorter than six
 * characters. The first failing check shows its message in the error text view. Only when all
 * checks pass does it post a LoginReq to login.htm through HttpForObject, with a progress bar
 * shown. loginResult then either returns the user id to the caller as RESULT_OK and finishes, or
 * shows the server's error text.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.LoginReq;
import com.NordeRen.bodyscale.dto.rsp.LoginRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.List;

/**
 * @category  输入ID账号绑定时的界面
 */
public class IDBindingInputActivity extends Activity implements View.OnClickListener{

	private ImageView mIvBack;
	private EditText mEtUserName;
	private EditText mEtUserPass;
	private Button mBtnBinding;
	private TextView mTvError;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_binding_input);
		SkinUtil.skin(this);//皮肤
		
		initView();
	}
	
	/**
	 * @category 控件的加载
	 */
	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		
		mEtUserName = (EditText) findViewById(R.id.et_userName);
		mEtUserPass = (EditText) findViewById(R.id.et_userPassword);
		mTvError = (TextView) findViewById(R.id.tv_hintError);
		mBtnBinding = (Button) findViewById(R.id.btn_binding);
		
		mIvBack.setOnClickListener(this);
		mBtnBinding.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_binding:// 绑定(登录账号)
			String loginName = mEtUserName.getText().toString();
			String loginPwd = mEtUserPass.getText().toString();

			// The empty-name check comes before the format check so that an empty field gets its
			// own message rather than the format error.
			if (loginName.equals("")) {
				mTvError.setText(getResources().getString(R.string.input_ID));
			} else if (!GlobalMethod.isPhone(loginName) && !GlobalMethod.isEmail(loginName)) {
				mTvError.setText(getResources().getString(R.string.input_format_error));
			} else if (loginPwd.equals("")) {
				mTvError.setText(getResources().getString(R.string.input_pwd));
			} else if (loginPwd.length() < 6) {
				mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
			} else {
				LoginReq loginReq = new LoginReq();// 登录Req
				loginReq.setLoginName(loginName);// 登录名
				loginReq.setLoginPwd(loginPwd);// 登录密码
				loginReq.setLogin(false);
				HttpForObject<LoginReq, LoginRsp> loginObj = 
					new HttpForObject<LoginReq, LoginRsp>(IDBindingInputActivity.this, loginReq, new LoginRsp(), "login.htm");
				// 回调
				loginObj.setResultCallBack(loginResult);
				loginObj.setShowProgressBar(true);
				loginObj.execute();// 执行异步方法
			}
			break;
		}
	}
	
	/**
	 * This field is set when the activity is constructed, so it already exists when a click uses
	 * it.
	 */
	private IHttpForObjectResult<LoginRsp> loginResult = new IHttpForObjectResult<LoginRsp>() {
		
		// 登录成功
		public void success(List<LoginRsp> results, LoginRsp result) {
			final Intent data = new Intent();
			// Appending "" turns the returned user id into the String that is put in the result
			// extras.
			String userId = result.getUserId() + "";
			
			// The caller reads the id from the "userId" extra in its activity result.
			data.putExtra("userId", userId);
			// setResult must come before finish() for the caller to receive RESULT_OK and this
			// data.
			setResult(Activity.RESULT_OK, data);
			
			finish();
		}

		
		// 登录失败
		public void fail(String errStr) {
			// The server's message replaces any earlier validation error in the same text view.
			mTvError.setText(errStr);
		}
	};
	
}
