/*
 * Runs the second step of password recovery. It shows a 60-second countdown, offers a code resend
 * when the countdown ends, and posts the code and new password to resetPwd.htm. The Runnable and
 * Handler pass the remaining seconds back and forth once per second on the UI thread. Success
 * closes the saved recovery pages and the login page through SaveAndDestoryPageUtil.
 */
package com.NordeRen.bodyscale.regexp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.ResetPwdReq;
import com.NordeRen.bodyscale.dto.rsp.ResetPwdRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.SendValidCodeUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 找回密码页面二
 */
public class RegexpFindPasswordTwoActivity extends Activity implements View.OnClickListener,SendValidCodeUtil.SendValidCodeResultListener{
	private EditText mEtAuthCode;	//验证码
	private EditText mEtNewPwd;	//新密码
	private TextView mTvSecond;	//秒数
	private LinearLayout mLlFindPwd;	//找回密码
	private ImageView mIvBack;	//返回
	private LinearLayout mLlGainAuthCode;	//重新获取验证码
	private ImageView mLvCustomerService;
	private String mPhoneNumber;	//手机号
	private ResetPwdRsp mResetPwdRsp;	//重置密码结果集
	private LinearLayout mLlCode;	//显示验证码的时间
	private TextView mTvHintError;	//提示错误
	private String i18n;	//语言
	/**
	 * Next value to display. The Runnable reads it and then decrements it, and it is reset to 60
	 * on resend.
	 */
	int mSecond = 60;
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The text is set before the check, so "-1" is briefly written to the seconds view.
			String second = msg.getData().getString("second");
			mTvSecond.setText(second);		//显示到屏幕上
			// The counter stops at -1. For example, from 60 the screen shows 60 down to 0 over
			// about a minute, then the resend button replaces it.
			if(second.equals("-1")){
				handler.removeCallbacks(runnable);
				mLlCode.setVisibility(View.GONE);
				mLlGainAuthCode.setVisibility(View.VISIBLE);
			}else{
				// Re-arming happens only here, so each tick schedules the next one second later.
				handler.postDelayed(runnable,1000);
			}
		}
	};

	private Runnable runnable=new Runnable() {
		@Override
		public void run() {
			Bundle b=new Bundle();
			// The current value is sent first and then decremented, so the first message carries
			// 60, not 59.
			b.putString("second", mSecond+"");
			mSecond--;
			Message msg = new Message();
			msg.setData(b);
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_two);
		//换肤
		SkinUtil.skin(this);
		i18n = GlobalMethod.getI18n(this);
		//将该页面保存起来
		SaveAndDestoryPageUtil.setPageActivity(this);
		//获取传过来的手机号
		mPhoneNumber = getIntent().getStringExtra("phoneNumber");
		//初始化View
		initView();
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		mEtAuthCode=(EditText)findViewById(R.id.et_authCode);
		mEtNewPwd=(EditText)findViewById(R.id.et_newPassword);
		mTvSecond=(TextView)findViewById(R.id.tv_second);
		mLlFindPwd=(LinearLayout)findViewById(R.id.ll_findPwd);
		mTvHintError=(TextView)findViewById(R.id.tv_hintError);
		mLlGainAuthCode=(LinearLayout)findViewById(R.id.ll_authCode);
		mLlCode=(LinearLayout)findViewById(R.id.ll_code);
		mIvBack=(ImageView)findViewById(R.id.iv_back);
		//设置监听实现
		mEtNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	//内容变化
					int count) {
				if(mEtNewPwd.getText().toString().length()>=6){		//判断输入的长度是否不少于6
					// Only the too-short message is cleared once six characters are reached; other
					// errors stay visible.
					if(mTvHintError.getText().toString().equals(getResources().getString(R.string.pwd_not_lassthan_six))){	
						mTvHintError.setText("");
					}
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	//内容变化前
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}	//内容变化后
		});
		//添加各种监听事件
		mLlFindPwd.setOnClickListener(this);
		mLlGainAuthCode.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		// The countdown starts as soon as the page opens, because step one has just sent a code.
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.ll_authCode:
			SendValidCodeUtil codeUtil = new SendValidCodeUtil();
			// Type 2 is the same code type that step one uses for password recovery.
			codeUtil.sendValidCode(RegexpFindPasswordTwoActivity.this,
					RegexpFindPasswordTwoActivity.this, mPhoneNumber, 2);

			// The countdown restarts right after the request is made, without waiting for its
			// result; the button is hidden meanwhile, so only one countdown runs at a time.
			mSecond = 60;
			handler.post(runnable);
			mLlCode.setVisibility(View.VISIBLE);
			mLlGainAuthCode.setVisibility(View.GONE);
			break;
			
		case R.id.ll_findPwd:
			//得到输入的验证码和新密码
			String authCode=mEtAuthCode.getText().toString();	//验证码
			String newPwd=mEtNewPwd.getText().toString();
			// The non-short-circuit | evaluates both checks; the message is shown if either field
			// is empty.
			if(authCode.equals("")|newPwd.equals("")){
				if(i18n.equals("en")){
					GlobalMethod.Toast(RegexpFindPasswordTwoActivity.this, getResources().getString(R.string.code_pwd_not_null));
				}else{
					mTvHintError.setText(getResources().getString(R.string.code_pwd_not_null));
				}
				return;
			}else{
				// The new password needs at least six characters, matching the text watcher.
				if(newPwd.length()>=6){
					//请求找回密码
					ResetPwdReq reqDto=new ResetPwdReq();
					reqDto.setLoginName(mPhoneNumber);
					reqDto.setValidCode(authCode);
					reqDto.setNewPwd(newPwd);
					//请求的地址
					String strUrl = "resetPwd.htm";	

					mResetPwdRsp=new ResetPwdRsp();
					HttpForObject<ResetPwdReq, ResetPwdRsp> httpObj=new HttpForObject<ResetPwdReq, ResetPwdRsp>(this,reqDto,mResetPwdRsp,strUrl);
					httpObj.setResultCallBack(resetPwdResult);
					httpObj.setShowProgressBar(true);
					httpObj.execute();
				}else{
					if(i18n.equals("en")){
						GlobalMethod.Toast(RegexpFindPasswordTwoActivity.this, getResources().getString(R.string.pwd_not_lassthan_six));
					}else{
						mTvHintError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
					}
				}
			}
			break;
		}
	}

	@Override
	public void sendValidCode() { 
	}
	@Override
	public void error(String error) {
		if(i18n.equals("en")){
			GlobalMethod.Toast(RegexpFindPasswordTwoActivity.this,error);
		}else{
			mTvHintError.setText(error);
		}
	}
	//请求回调接口
	IHttpForObjectResult<ResetPwdRsp> resetPwdResult=new IHttpForObjectResult<ResetPwdRsp>() {
		@Override
		public void success(List<ResetPwdRsp> results, ResetPwdRsp result) {
			mResetPwdRsp=result;
			GlobalMethod.Toast(RegexpFindPasswordTwoActivity.this, getResources().getString(R.string.pwd_find_succeed));

			//删除登录页面 
			SaveAndDestoryPageUtil.remove(RegexpLoginActivity.saveanddestorypageutilIndex);
			
			//删除保存的页面
			SaveAndDestoryPageUtil.deletePageActivity();
		}
		@Override		//失败
		public void fail(String errStr) {
			if(i18n.equals("en")){
				GlobalMethod.Toast(RegexpFindPasswordTwoActivity.this,errStr);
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
