/*
 * Drives the second registration step: the user enters an SMS code and a password, which are
 * validated and then either checked with the server or sent as a full registration. A Handler and
 * Runnable tick a 60-second resend countdown by re-posting themselves each second. Registering may
 * first upload the avatar, and the upload callback resumes the flow. A successful registration
 * triggers a login-data query, whose result is saved locally before the target-setting page opens.
 * The "isadd" preference picks the other branch instead: only the code is checked, code and
 * password are cached, and the sex-selection page opens.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.QueryLoginDataService;
import com.NordeRen.bodyscale.dto.req.CheckCodeInvalidReq;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.req.RegisterReq;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataDevcodeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataRsp;
import com.NordeRen.bodyscale.dto.rsp.RegisterRsp;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.Des3;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.SendValidCodeUtil;
import com.NordeRen.bodyscale.util.UploadFileUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * 体重第一次使用 第二步
 */
public class  RegexpRegisterTwoActivity extends Activity implements View.OnClickListener, UploadFileUtil.UploadFileCallBack, SendValidCodeUtil.SendValidCodeResultListener
{
	private Context context;
	/** 多语言 */
	private String i18n;
	/** 上一页传入来的手机号码 */
	private String mPhoto;
	/** 头像的路径 */
	private String mImageName;
	/** 返回按钮 */
	private ImageView mIvBack;
	/** 获取注册信息返回的Rsp */
	private RegisterRsp registerRsp;
	/** 发送验证码按钮(未点击) */
	private LinearLayout mLlGainAuthCode;
	/** 发送验证码按钮(已点击) */
	private LinearLayout mLlCode;
	/** 获取验证码 */
	private EditText mEtAuthCode;
	/** 设置密码 */
	private EditText mEtPassword;
	/** 垂直线内注册按钮 */
	private LinearLayout mLlRegister;
	/** 注册按钮 */
	private TextView mTvRegister;
	/** 错误信息 */
	private TextView mTvError;
	/** 重发验证码到秒 */
	private TextView mTvSecond;
	/** 防抖动 */
	private boolean isPress = false;
	/** 倒计时秒数 */
	int mSecond = 60;
	/** 图片路径 */
	private File mPicture;
	/** 登录后的用户的各种信息 */
	private QueryLoginDataRsp mQueryLoginDataRsp;

	// 传递秒钟
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The value arrives as a string posted by runnable; "-1" is the sentinel that follows
			// 0.
			String datestring = msg.getData().getString("second");
			mTvSecond.setText(datestring);
			// Counting from 60, the texts shown are 60, 59 … 0, then "-1". On "-1" the tick chain
			// stops and the resend button is shown again in place of the countdown.
			if (datestring.equals("-1"))
			{
				// 停止倒数计时
				handler.removeCallbacks(runnable);
				mLlCode.setVisibility(View.GONE);
				mLlGainAuthCode.setVisibility(View.VISIBLE);
			}
			else
			{
				// Each tick schedules the next one, so the chain keeps running only as long as
				// messages keep arriving here.
				handler.postDelayed(runnable, 1000);
			}

		}
	};
	// 秒钟代码
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			// The current value is sent before decrementing, so the first tick shows 60 rather
			// than 59.
			Bundle b = new Bundle();
			b.putString("second", (mSecond) + "");
			mSecond--;
			Message msg = new Message();
			msg.setData(b);
			handler.sendMessage(msg);
		}
	};

	/** 获得注册所需要返回的Rsp来自抽象 */
	private IHttpForObjectResult<RegisterRsp> registerResult = new IHttpForObjectResult<RegisterRsp>()
	{
		@Override
		public void success(List<RegisterRsp> results, RegisterRsp result)
		{
			// The sessionId returned by registration is both cached and used to authorise the
			// follow-up login-data query.
			registerRsp = result;
			QueryLoginDataReq queryLoginDataReq = new QueryLoginDataReq();
			queryLoginDataReq.setSessionId(registerRsp.getSessionId());
			// 缓存sessionId
			MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "sessionId", registerRsp.getSessionId());
			// 缓存userId
			MainSharedPreferences.addInteger(RegexpRegisterTwoActivity.this, "userId", registerRsp.getUserId());
			// 缓存loginName
			MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "loginName", mPhoto);
			mQueryLoginDataRsp = new QueryLoginDataRsp();
			// Registration alone does not leave this page: the login-data query runs next, and
			// only its callback, queryResult, stores the profile and navigates.
			HttpForObject<QueryLoginDataReq, QueryLoginDataRsp> httpObj = new HttpForObject<QueryLoginDataReq, QueryLoginDataRsp>(
					RegexpRegisterTwoActivity.this, queryLoginDataReq, mQueryLoginDataRsp, "bodyscale/queryLoginData.htm");
			httpObj.setResultCallBack(queryResult);
			httpObj.setShowProgressBar(true);
			httpObj.execute();
		}

		@Override
		public void fail(String errStr)
		{
			// Failure re-enables the register button state. English users get a toast; other
			// languages show the message inline in mTvError. The same pattern is repeated by every
			// error path below.
			isPress = false;
			mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
			if (i18n.equals("en"))
			{
				GlobalMethod.Toast(RegexpRegisterTwoActivity.this, errStr);
			}
			else
			{
				mTvError.setText(errStr);
			}

		}
	};
	/** 获取用户的代码逻辑 */
	IHttpForObjectResult<QueryLoginDataRsp> queryResult = new IHttpForObjectResult<QueryLoginDataRsp>()
	{
		@Override
		public void success(List<QueryLoginDataRsp> results, QueryLoginDataRsp result)
		{
			// The server's result replaces the object created before the request, and the avatar
			// url is cached.
			mQueryLoginDataRsp = result;
			MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "url", mQueryLoginDataRsp.getUrl());
			QueryLoginDataModel model = new QueryLoginDataModel();
			model.setAge(mQueryLoginDataRsp.getAge());
			model.setBirthday(mQueryLoginDataRsp.getBirthday());
			model.setCheckdate(mQueryLoginDataRsp.getCheckdate());
			model.setCname(mQueryLoginDataRsp.getCname());
			model.setCountpraise(mQueryLoginDataRsp.getCountpraise());
			model.setFat(mQueryLoginDataRsp.getFat());
			model.setHeight(mQueryLoginDataRsp.getHeight());
			model.setLoginid(mQueryLoginDataRsp.getLoginid());
			try
			{
				// The password is re-read from the field and encrypted with Des3. If encoding
				// throws, the trace is printed, the model keeps its initial password value, and
				// that value is what gets cached below.
				model.setLoginPwd(Des3.encode(mEtPassword.getText().toString(), "DES3_KEY_PLACEHOLDER"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "loginPwd", model.getLoginPwd());
			model.setNickname(mQueryLoginDataRsp.getNickname());
			model.setPhotopath(mQueryLoginDataRsp.getPhotopath());
			model.setSex(mQueryLoginDataRsp.getSex());
			model.setWeight(mQueryLoginDataRsp.getWeight());
			// Marks the saved record as a local user with "1".
			model.setIsLocalUser("1");
			model.setMode(mQueryLoginDataRsp.getMode());
			// userId was cached by registerResult.success before this query was sent, so it is
			// present here; 0 is only the fallback.
			model.setUserId(MainSharedPreferences.getInteger(RegexpRegisterTwoActivity.this, "userId", 0) + "");
			// 保存用户信息
			QueryLoginDataService dataService = new QueryLoginDataService(RegexpRegisterTwoActivity.this);
			dataService.saveOrUpdateLastLogin(model);

			List<QueryLoginDataDevcodeRsp> devcodes = mQueryLoginDataRsp.getDataList();
			// Device codes are stored only when the list is non-null and non-empty; otherwise
			// nothing is written for them.
			if (devcodes != null && devcodes.size() > 0)
			{
				QueryLoginDataDevcodeService devcodeService = new QueryLoginDataDevcodeService(RegexpRegisterTwoActivity.this);
				String userId = MainSharedPreferences.getInteger(RegexpRegisterTwoActivity.this, "userId", 0) + "";
				devcodeService.saveOrUpdateDevcodes(devcodes, userId);
			}
			// 首先跳转设置目标界面
			Intent selectIntent = new Intent(RegexpRegisterTwoActivity.this, RegexpSettingTargetActivity.class);
			startActivity(selectIntent);
			// ISLOGIN is set after startActivity. deletePageActivity then clears pages registered
			// through setPageActivity, which onCreate did for this activity.
			ChronoKey.ISLOGIN = true;
			SaveAndDestoryPageUtil.deletePageActivity();
		}

		@Override
		public void fail(String errStr)
		{
			isPress = false;
			mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
			if (i18n.equals("en"))
			{
				GlobalMethod.Toast(RegexpRegisterTwoActivity.this, errStr);
			}
			else
			{
				mTvError.setText(errStr);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_register_two);
		SkinUtil.skin(this);
		// i18n must be set before any callback can fire, because every error path calls
		// i18n.equals on it.
		i18n = GlobalMethod.getI18n(this);// 获取多语言
		SaveAndDestoryPageUtil.setPageActivity(this); // 保存
		// 获取上一页带过来的数据手机号码,将数据保持到全局
		Intent intent = getIntent();
		mPhoto = intent.getStringExtra("photo");
		// 头像的路径
		mImageName = intent.getStringExtra("fileName");
		// With no "fileName" extra, mPicture stays null and registering skips the avatar upload.
		// For example, "a.jpg" maps to <external storage>/iChronoPicture/a.jpg.
		if (mImageName != null)
		{
			mPicture = new File(Environment.getExternalStorageDirectory() + "/iChronoPicture/" + mImageName);
		}
		initView();
	}

	private void initView()
	{
		mEtAuthCode = (EditText) findViewById(R.id.et_authCode);
		mTvSecond = (TextView) findViewById(R.id.tv_second);
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mTvError = (TextView) findViewById(R.id.tv_hintError);
		mLlRegister = (LinearLayout) findViewById(R.id.ll_register);
		mLlGainAuthCode = (LinearLayout) findViewById(R.id.ll_authCode);
		mLlCode = (LinearLayout) findViewById(R.id.ll_code);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mIvBack = (ImageView) findViewById(R.id.iv_back);

		mEtPassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				// Only the "too short" message is cleared once the password reaches 6 characters.
				// Other errors, such as server messages, stay visible.
				if (mEtPassword.getText().toString().length() >= 6
						&& mTvError.getText().toString().equals(getResources().getString(R.string.pwd_not_lassthan_six)))
				{
					mTvError.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}

		});

		mIvBack.setOnClickListener(this);
		mLlRegister.setOnClickListener(this);
		mLlGainAuthCode.setOnClickListener(this);
		// The countdown starts from 60 as soon as the page opens; when it reaches -1, the resend
		// layout becomes visible.
		handler.post(runnable);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				// 销毁本页面
				finish();
				break;
			case R.id.ll_authCode:
				// The code is requested for mPhoto with type 1. mSecond is reset to 60 before
				// re-posting, so each resend restarts a full countdown.
				SendValidCodeUtil codeUtil = new SendValidCodeUtil();
				codeUtil.sendValidCode(this, this, mPhoto, 1);
				mSecond = 60;
				handler.post(runnable);
				mLlCode.setVisibility(View.VISIBLE);
				mLlGainAuthCode.setVisibility(View.GONE);
				mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
				break;
			case R.id.ll_register:
				// With an avatar, the upload runs first and the flow continues in success(String).
				// Without one, the "isadd" flag chooses between the code-check-only path and full
				// registration with an empty photo path.
				if (mImageName != null)
				{
					UploadFileUtil fileUtil = new UploadFileUtil();
					fileUtil.onUploadHead(RegexpRegisterTwoActivity.this, mPicture, this);
				}
				else
				{
					if (MainSharedPreferences.getBoolean(RegexpRegisterTwoActivity.this, "isadd", false))
					{
						checkCodeInvalid();
					}
					else
					{
						this.setRegister("");
					}
				}
			default:
				break;
		}
	}

	// 判断验证码是否正确
	private void checkCodeInvalid()
	{
		// Both fields must be non-empty and the password at least 6 characters long before any
		// request is sent.
		String authCode = mEtAuthCode.getText().toString();
		String password = mEtPassword.getText().toString();
		// 验证输入验证和密码是否通过
		if (!password.equals("") && !authCode.equals(""))
		{
			if (password.length() >= 6)
			{
				CheckCodeInvalidReq req = new CheckCodeInvalidReq();
				req.setCheckCode(authCode);
				req.setLoginName(mPhoto);
				// The sign is the phone number joined directly to the code; for example, "555" and
				// "1234" give "5551234".
				req.setSign(mPhoto + authCode);
				HttpForObject<CheckCodeInvalidReq, UserSettingRsp> httpObj = new HttpForObject<CheckCodeInvalidReq, UserSettingRsp>(this, req,
						new UserSettingRsp(), "checkCodeInvalid.htm");
				httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>()
				{

					@Override
					public void success(List<UserSettingRsp> results, UserSettingRsp result)
					{
						// 缓存验证码
						MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "checkcode", mEtAuthCode.getText() + "");
						try
						{// 缓存密码
							MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "loginPwd", Des3.encode(mEtPassword.getText()
									.toString(), "DES3_KEY_PLACEHOLDER"));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						startActivity(new Intent(RegexpRegisterTwoActivity.this, RegexpSelectSexActivity.class));
					}

					@Override
					public void fail(String errStr)
					{
						// Code-check failures are shown with the same language rule as the other
						// error paths.
						isPress = false;
						if (i18n.equals("en"))
						{
							GlobalMethod.Toast(RegexpRegisterTwoActivity.this, errStr);
						}
						else
						{
							mTvError.setText(errStr);
						}
					}
				});
				httpObj.setShowProgressBar(true);
				httpObj.execute();
			}
			else
			{
				isPress = false;
				mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
				if (i18n.equals("en"))
				{
					GlobalMethod.Toast(RegexpRegisterTwoActivity.this, getResources().getString(R.string.pwd_not_lassthan_six));
				}
				else
				{
					mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
				}
			}
		}
		else
		{
			isPress = false;
			mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
			if (i18n.equals("en"))
			{
				GlobalMethod.Toast(RegexpRegisterTwoActivity.this, getResources().getString(R.string.code_pwd_not_null));
			}
			else
			{
				mTvError.setText(getResources().getString(R.string.code_pwd_not_null));
			}
		}
	}

	/**
	 * Validates the same way as checkCodeInvalid, caches the encrypted password, then builds the
	 * request from cached profile values, falling back to defaults such as "170" when "stature" is
	 * missing.
	 */
	private void setRegister(String photoPath)
	{
		// 等到验证码输入框和密码输入框输入的内容
		String authCode = mEtAuthCode.getText().toString();
		String password = mEtPassword.getText().toString();
		// 验证输入验证和密码是否通过
		if (!password.equals("") && !authCode.equals(""))
		{
			if (password.length() >= 6)
			{
				try
				{
					// If Des3.encode throws, loginPwd keeps whatever value it held before, and
					// that value is what the request reads below.
					MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "loginPwd",
							Des3.encode(password, "DES3_KEY_PLACEHOLDER"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				String sex = MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "sex", "0");
				String height = MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "stature", "170");
				String age = MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "age", "22");
				String birthday = MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "birthday", "1990-01-01");
				// 获取昵称
				String nickname = MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "cname", "");
				RegisterReq registerReq = new RegisterReq();
				// 手机账号
				registerReq.setLoginName(mPhoto);
				// 密码
				registerReq.setPassword(MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "loginPwd", ""));
				// 性别
				registerReq.setSex(sex);
				// 体重
				registerReq.setWeight(MainSharedPreferences.getString(RegexpRegisterTwoActivity.this, "weight", "1"));
				// 身高
				registerReq.setHeight(height);
				// 年龄
				registerReq.setAge(birthday);
				// 验证码
				registerReq.setValidCode(authCode);
				// 下一次称重模式 设置默认为1
				registerReq.setMode("1");
				// 目标
				registerReq.setPlan("");
				// 目标值
				registerReq.setTarget("");
				// 隐私
				registerReq.setPrivacy("");
				// 昵称
				registerReq.setNickName(nickname);
				// 用户头像
				registerReq.setPhotoPath(photoPath);

				// The response is delivered to registerResult, which continues with the login-data
				// query.
				registerRsp = new RegisterRsp();
				HttpForObject<RegisterReq, RegisterRsp> httpObj = new HttpForObject<RegisterReq, RegisterRsp>(RegexpRegisterTwoActivity.this,
						registerReq, registerRsp, "registerBodyscale.htm");
				httpObj.setResultCallBack(registerResult);
				httpObj.setShowProgressBar(true);
				httpObj.execute();
			}
			else
			{
				isPress = false;
				mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
				if (i18n.equals("en"))
				{
					GlobalMethod.Toast(RegexpRegisterTwoActivity.this, getResources().getString(R.string.pwd_not_lassthan_six));
				}
				else
				{
					mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
				}
			}
		}
		else
		{
			isPress = false;
			mTvRegister.setTextColor(getResources().getColor(android.R.color.black));
			if (i18n.equals("en"))
			{
				GlobalMethod.Toast(RegexpRegisterTwoActivity.this, getResources().getString(R.string.code_pwd_not_null));
			}
			else
			{
				mTvError.setText(getResources().getString(R.string.code_pwd_not_null));
			}
		}
	}

	/**
	 * Upload callback: photoPath is the server-side path of the uploaded avatar.
	 */
	@Override
	public void success(String photoPath)
	{

		// On the "isadd" path, photoPath is cached for later steps rather than sent, because the
		// code-check request carries no photo.
		if (MainSharedPreferences.getBoolean(RegexpRegisterTwoActivity.this, "isadd", false))
		{
			checkCodeInvalid();
			MainSharedPreferences.addString(RegexpRegisterTwoActivity.this, "photoPath", photoPath);
		}
		else
		{
			setRegister(photoPath);
		}
	}

	/**
	 * Nothing is needed on send success; onClick has already restarted the countdown and swapped
	 * the layouts.
	 */
	@Override
	public void sendValidCode()
	{

	}

	@Override
	public void error(String error)
	{
		// Send-code errors follow the language rule but leave isPress and the register text colour
		// unchanged.
		if (i18n.equals("en"))
		{
			GlobalMethod.Toast(RegexpRegisterTwoActivity.this, error);
		}
		else
		{
			mTvError.setText(error);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Umeng MobclickAgent session tracking needs the onResume call paired with onPause below.
		MobclickAgent.onResume(RegexpRegisterTwoActivity.this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(RegexpRegisterTwoActivity.this);
	}
}
