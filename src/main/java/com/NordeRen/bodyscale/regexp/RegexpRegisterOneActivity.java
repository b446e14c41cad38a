/*
 * Runs the first registration screen, where the user signs up with a phone number or with an email
 * and password. In phone mode the login name is checked on the server, and if it is free
 * SendValidCodeUtil sends a code; its sendValidCode callback opens the second registration screen.
 * In email mode an optional head image is uploaded first. Then, when the "isadd" preference is
 * set, checkCodeInvalid stores the credentials and opens sex selection. Otherwise setRegister
 * posts a register request, whose success runs a login-data query that saves the profile and
 * device codes locally before opening target selection.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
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
import com.NordeRen.bodyscale.dto.req.CheckLoginNameReq;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.req.RegisterReq;
import com.NordeRen.bodyscale.dto.rsp.CheckLoginNameRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataDevcodeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataRsp;
import com.NordeRen.bodyscale.dto.rsp.RegisterRsp;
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
 * Implements three callback interfaces, so click events, valid-code results and head-upload
 * results all come back to this instance.
 */
public class RegexpRegisterOneActivity extends Activity implements View.OnClickListener, SendValidCodeUtil.SendValidCodeResultListener, UploadFileUtil.UploadFileCallBack {
	private EditText mEtUserName;
	private EditText mEtUserPwd;
	private TextView mTvError;
	private LinearLayout mLlGainQuthCode;
	private LinearLayout mLlGoLogin;
	private LinearLayout mLlCut;
	private Button mBtnPhone;
	private Button mBtnEmail;
	private TextView mTvNext;
	private TextView mTvCenterLine;
	private TextView mTvNumber;
	private LinearLayout mLlNumber;
	private LinearLayout mLlPwd;
	private ImageView mIvBack;
	/**
	 * onClick uploads this file only when mFileName is non-null, and sendValidCode passes
	 * mFileName on to the next screen as an extra.
	 */
	private File file;
	private String mFileName;
	/**
	 * False means phone mode. replaceWidget keeps it in step with the visible fields, and onClick
	 * reads it to choose the validation branch.
	 */
	private boolean isEmail = false;
	/**
	 * Both mI18n and i18n come from GlobalMethod.getI18n. mI18n decides whether phone registration
	 * is offered; i18n decides whether errors are shown as a toast ("en") or in mTvError.
	 */
	private String mI18n;
	/**
	 * setRegister fills this with a fresh object, and registerResult replaces it with the parsed
	 * result and reads the session id from it.
	 */
	private RegisterRsp registerRsp;
	private QueryLoginDataRsp mQueryLoginDataRsp;
	public static final String IMAGE_FILE_NAME = "faceImage.png";
	private String i18n;
	private int mWindowWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_register_one);
		SkinUtil.skin(this);
		i18n = GlobalMethod.getI18n(this);
		// Registers this page with SaveAndDestoryPageUtil; queryResult calls deletePageActivity
		// once login data is saved.
		SaveAndDestoryPageUtil.setPageActivity(this);
		Display dispaly = GlobalMethod.getDisplay(this);
		// Read before initView, because initView derives headWidth from this width.
		mWindowWidth = dispaly.getWidth();
		initView();
	}

	/**
	 * Handles the checkLoginName response: only an ishas of "0" goes on to send a code; any other
	 * value reports the name as occupied.
	 */
	IHttpForObjectResult<CheckLoginNameRsp> checkResult = new IHttpForObjectResult<CheckLoginNameRsp>() {

		public void success(List<CheckLoginNameRsp> results, CheckLoginNameRsp result) {
			String lgnName = mEtUserName.getText().toString();
			if (result.getIshas().equals("0")) {
				SendValidCodeUtil codeUtil = new SendValidCodeUtil();
				// The activity is passed both as context and as listener, so sendValidCode or
				// error below receives the outcome; 1 is passed as given.
				codeUtil.sendValidCode(RegexpRegisterOneActivity.this, RegexpRegisterOneActivity.this, lgnName, 1);
			} else {
				// Same display rule used throughout: English locale gets a toast, every other
				// locale gets the inline error text.
				if (i18n.equals("en")) {
					GlobalMethod.Toast(RegexpRegisterOneActivity.this, getResources().getString(R.string.username) + lgnName + getResources().getString(R.string.hasbeen_occupy));
				} else {
					mTvError.setText(getResources().getString(R.string.username) + lgnName + getResources().getString(R.string.hasbeen_occupy));
				}

			}

		}

		public void fail(String errStr) {
			if (i18n.equals("en")) {
				GlobalMethod.Toast(RegexpRegisterOneActivity.this, errStr);
			} else {
				mTvError.setText(errStr);
			}
		}
	};
	/**
	 * On success, stores sessionId, userId and loginName in preferences before querying login
	 * data, because queryResult reads userId back from preferences rather than from the response.
	 */
	private IHttpForObjectResult<RegisterRsp> registerResult = new IHttpForObjectResult<RegisterRsp>() {

		public void success(List<RegisterRsp> results, RegisterRsp result) {
			registerRsp = result;
			QueryLoginDataReq queryLoginDataReq = new QueryLoginDataReq();
			queryLoginDataReq.setSessionId(registerRsp.getSessionId());
			MainSharedPreferences.addString(RegexpRegisterOneActivity.this, "sessionId", registerRsp.getSessionId());
			MainSharedPreferences.addInteger(RegexpRegisterOneActivity.this, "userId", registerRsp.getUserId());
			MainSharedPreferences.addString(RegexpRegisterOneActivity.this, "loginName", mEtUserName.getText().toString());
			mQueryLoginDataRsp = new QueryLoginDataRsp();
			HttpForObject<QueryLoginDataReq, QueryLoginDataRsp> httpObj = new HttpForObject<QueryLoginDataReq, QueryLoginDataRsp>(RegexpRegisterOneActivity.this, queryLoginDataReq,
					mQueryLoginDataRsp, "bodyscale/queryLoginData.htm");
			httpObj.setResultCallBack(queryResult);
			httpObj.setShowProgressBar(true);
			httpObj.execute();
		}

		public void fail(String errStr) {
			if (i18n.equals("en")) {
				GlobalMethod.Toast(RegexpRegisterOneActivity.this, errStr);
			} else {
				mTvError.setText(errStr);
			}
		}
	};

	/**
	 * Copies the server profile into a QueryLoginDataModel and saves it as the last login, then
	 * stores device codes and moves to target selection.
	 */
	IHttpForObjectResult<QueryLoginDataRsp> queryResult = new IHttpForObjectResult<QueryLoginDataRsp>() {
		public void success(List<QueryLoginDataRsp> results, QueryLoginDataRsp result) {
			mQueryLoginDataRsp = result;
			MainSharedPreferences.addString(RegexpRegisterOneActivity.this, "url", mQueryLoginDataRsp.getUrl());
			QueryLoginDataModel model = new QueryLoginDataModel();
			model.setAge(mQueryLoginDataRsp.getAge());
			model.setBirthday(mQueryLoginDataRsp.getBirthday());
			model.setCheckdate(mQueryLoginDataRsp.getCheckdate());
			model.setCname(mQueryLoginDataRsp.getCname());
			model.setCountpraise(mQueryLoginDataRsp.getCountpraise());
			model.setFat(mQueryLoginDataRsp.getFat());
			model.setHeight(mQueryLoginDataRsp.getHeight());
			model.setLoginid(mQueryLoginDataRsp.getLoginid());
			// The password comes from preferences, where setRegister stored the encoded value, not
			// from the response.
			model.setLoginPwd(MainSharedPreferences.getString(RegexpRegisterOneActivity.this, "loginPwd", ""));
			model.setNickname(mQueryLoginDataRsp.getNickname());
			model.setPhotopath(mQueryLoginDataRsp.getPhotopath());
			model.setSex(mQueryLoginDataRsp.getSex());
			model.setWeight(mQueryLoginDataRsp.getWeight());
			model.setIsLocalUser("1");
			model.setMode(mQueryLoginDataRsp.getMode());
			// userId falls back to 0 when absent, then becomes a string, e.g. 42 becomes "42".
			model.setUserId(MainSharedPreferences.getInteger(RegexpRegisterOneActivity.this, "userId", 0) + "");
			QueryLoginDataService dataService = new QueryLoginDataService(RegexpRegisterOneActivity.this);
			dataService.saveOrUpdateLastLogin(model);

			List<QueryLoginDataDevcodeRsp> devcodes = mQueryLoginDataRsp.getDataList();
			// Device codes are written only for a non-null, non-empty list; an empty list leaves
			// local device data untouched.
			if (devcodes != null && devcodes.size() > 0) {
				QueryLoginDataDevcodeService devcodeService = new QueryLoginDataDevcodeService(RegexpRegisterOneActivity.this);
				String userId = MainSharedPreferences.getInteger(RegexpRegisterOneActivity.this, "userId", 0) + "";
				devcodeService.saveOrUpdateDevcodes(devcodes, userId);
			}
			// 跳转到运动目标选择页面
			Intent selectIntent = new Intent(RegexpRegisterOneActivity.this, RegexpSettingTargetActivity.class);
			startActivity(selectIntent);
			// The login flag is set after the next activity is started, then the registered page
			// is released.
			ChronoKey.ISLOGIN = true;// 已经登录
			SaveAndDestoryPageUtil.deletePageActivity();
		}

		public void fail(String errStr) {
			if (i18n.equals("en")) {
				GlobalMethod.Toast(RegexpRegisterOneActivity.this, errStr);
			} else {
				mTvError.setText(errStr);
			}
		}
	};

	/**
	 * Binds the views, styles the phone button as selected for the active skin, shows the go-login
	 * link only when "isadd" is true, and switches to email mode outside a Chinese environment.
	 */
	private void initView() {

		mI18n = GlobalMethod.getI18n(this);
		mEtUserName = (EditText) findViewById(R.id.et_phone);
		mEtUserPwd = (EditText) findViewById(R.id.et_pwd);
		mTvError = (TextView) findViewById(R.id.tv_hintError);
		mLlGainQuthCode = (LinearLayout) findViewById(R.id.ll_gainQuthCode);
		mLlGoLogin = (LinearLayout) findViewById(R.id.ll_goLogin);
		mLlCut = (LinearLayout) findViewById(R.id.ll_cut);
		mBtnPhone = (Button) findViewById(R.id.btn_phone);
		mBtnEmail = (Button) findViewById(R.id.btn_email);
		mTvNext = (TextView) findViewById(R.id.tv_next);
		mTvCenterLine = (TextView) findViewById(R.id.tv_center_line);
		mTvNumber = (TextView) findViewById(R.id.tv_number);
		mLlNumber = (LinearLayout) findViewById(R.id.ll_number);
		mLlPwd = (LinearLayout) findViewById(R.id.ll_pwd);
		mIvBack = (ImageView) findViewById(R.id.iv_back);

		// The "Classic.zip" skin uses the light drawables and any other skin uses the dark ones;
		// index 0 marks phone as the initial selection.
		if (SkinUtil.getSwitch().equals("Classic.zip")) {
			replaceButton(0);
		} else {
			replaceDarkButton(0);
		}

		if (MainSharedPreferences.getBoolean(this, "isadd", false)) {
			mLlGoLogin.setVisibility(View.VISIBLE);
		} else {
			mLlGoLogin.setVisibility(View.GONE);
		}

		// The condition is true when the system is not Chinese, or when mI18n is set to something
		// other than "" or "zhcn"; e.g. mI18n "en" forces email mode.
		if (!GlobalMethod.isZh(this) || (!mI18n.equals("") && !mI18n.equals("zhcn"))) {// 如果不是在中文环境下就隐藏手机号注册分割线
			mLlCut.setVisibility(View.GONE);
			replaceWidget(1);
		}

			// Integer division, e.g. a 1080-pixel window gives 360.
			int headWidth = mWindowWidth / 3;
			new LinearLayout.LayoutParams(headWidth, headWidth).setMargins(0, 0, 0, 50);
		mLlGainQuthCode.setOnClickListener(this);
		mLlGoLogin.setOnClickListener(this);
		mBtnPhone.setOnClickListener(this);
		mBtnEmail.setOnClickListener(this);
		mIvBack.setOnClickListener(this);

	}

	/**
	 * 替换显示框内容
	 * 
	 * @param index
	 *            0为电话号码注册，1为邮箱注册
	 */
	private void replaceWidget(int index) {
		// Any non-zero index takes the email branch, which shows the password row and sets
		// isEmail.
		if (index == 0) {
			mLlPwd.setVisibility(View.GONE);
			mTvNext.setText(getResources().getString(R.string.gain_auth_code));
			mTvNumber.setText(getResources().getString(R.string.tel_num));
			isEmail = false;
		} else {
			mLlPwd.setVisibility(View.VISIBLE);
			mTvNext.setText(getResources().getString(R.string.guidance_next));
			mTvNumber.setText(getResources().getString(R.string.email_address));
			isEmail = true;
		}
	}

	/**
	 * 按钮背景替换
	 * 
	 * @param index
	 *            0为电话号码注册，1为邮箱注册
	 */
	private void replaceButton(int index) {
		// The selected button gets register_select1 with white text; the other gets
		// register_select2 with color_exercise_effect.
		if (index == 0) {
			mBtnPhone.setBackgroundResource(R.drawable.register_select1);
			mBtnPhone.setTextColor(getResources().getColor(R.color.white));
			mBtnEmail.setBackgroundResource(R.drawable.register_select2);
			mBtnEmail.setTextColor(getResources().getColor(R.color.color_exercise_effect));
		} else {
			mBtnPhone.setBackgroundResource(R.drawable.register_select2);
			mBtnPhone.setTextColor(getResources().getColor(R.color.color_exercise_effect));
			mBtnEmail.setBackgroundResource(R.drawable.register_select1);
			mBtnEmail.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Dark-skin counterpart of replaceButton with the same index meaning; the unselected button
	 * uses person_center_item_text_color.
	 */
	private void replaceDarkButton(int index) {
		if (index == 0) {
			mBtnPhone.setBackgroundResource(R.drawable.register_select1_dark);
			mBtnPhone.setTextColor(getResources().getColor(R.color.white));
			mBtnEmail.setBackgroundResource(R.drawable.register_select2_dark);
			mBtnEmail.setTextColor(getResources().getColor(R.color.person_center_item_text_color));
		} else {
			mBtnPhone.setBackgroundResource(R.drawable.register_select2_dark);
			mBtnPhone.setTextColor(getResources().getColor(R.color.person_center_item_text_color));
			mBtnEmail.setBackgroundResource(R.drawable.register_select1_dark);
			mBtnEmail.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back :
				// IS_REGISTER is cleared before finishing, matching onBackPressed, so both exits
				// leave the same state.
				ChronoKey.IS_REGISTER = false;
				finish();
				break;
			case R.id.ll_gainQuthCode :
				final String lgnName = mEtUserName.getText().toString();
				// The phone path runs only when not in email mode and mI18n is "" or "zhcn"; any
				// other combination validates the input as an email.
				if (!isEmail && (mI18n.equals("") || mI18n.equals("zhcn"))) {
					if (!lgnName.equals("")) {
						if (GlobalMethod.isPhone(lgnName)) {
							// cname and loginName are stored before the server check, so they stay
							// stored even if the name is later reported as occupied.
							MainSharedPreferences.addString(RegexpRegisterOneActivity.this, "cname", lgnName);
							// 添加登录账号到本地
							MainSharedPreferences.addString(RegexpRegisterOneActivity.this, "loginName", lgnName);
							// 流程开始是为isOtherUser判定值为-1，是说明这个流程中没有选择用户。
							ChronoKey.ISOTHERUSER = -1;
							CheckLoginNameReq reqDto = new CheckLoginNameReq();
							reqDto.setLoginName(lgnName);
							HttpForObject<CheckLoginNameReq, CheckLoginNameRsp> httpObj = new HttpForObject<CheckLoginNameReq, CheckLoginNameRsp>(RegexpRegisterOneActivity.this, reqDto,
									new CheckLoginNameRsp(), "/checkLoginName.htm");
							httpObj.setResultCallBack(checkResult);
							httpObj.setShowProgressBar(true);
							httpObj.execute();
						} else {
							if (i18n.equals("en")) {
								GlobalMethod.Toast(this, getResources().getString(R.string.input_format_error));
							} else {
								mTvError.setText(getResources().getString(R.string.input_format_error));
							}
						}

					} else {
						if (i18n.equals("en")) {
							GlobalMethod.Toast(this, getResources().getString(R.string.input_ID));
						} else {
							mTvError.setText(getResources().getString(R.string.input_ID));
						}

					}
				} else {
					if (GlobalMethod.isEmail(lgnName)) {
						MainSharedPreferences.addString(this, "cname", lgnName);
						// 添加登录账号到本地
						MainSharedPreferences.addString(this, "loginName", lgnName);
						// 流程开始是为isOtherUser判定值为-1，是说明这个流程中没有选择用户。
						ChronoKey.ISOTHERUSER = -1;
						// When a file name is known, the upload runs first and success(photoPath)
						// continues the flow with the uploaded path.
						if (mFileName != null) {
							UploadFileUtil fileUtil = new UploadFileUtil();
							fileUtil.onUploadHead(this, file, this);
						} else {
							// With "isadd" set, no register request is sent here; checkCodeInvalid
							// only stores the credentials. Otherwise registration runs with an
							// empty photo path.
							if (MainSharedPreferences.getBoolean(this, "isadd", false)) {
								checkCodeInvalid();
							} else {
								setRegister("");
							}

						}
					} else {
						if (i18n.equals("en")) {
							GlobalMethod.Toast(RegexpRegisterOneActivity.this, getResources().getString(R.string.input_format_error));
						} else {
							mTvError.setText(getResources().getString(R.string.input_format_error));
						}
					}
				}

				break;
			// Both toggles update the fields through replaceWidget and the button styling for the
			// current skin, using the same index.
			case R.id.btn_phone :
				replaceWidget(0);
				if (SkinUtil.getSwitch().equals("Classic.zip")) {
					replaceButton(0);
				} else {
					replaceDarkButton(0);
				}
				break;
			case R.id.btn_email :
				replaceWidget(1);
				if (SkinUtil.getSwitch().equals("Classic.zip")) {
					replaceButton(1);
				} else {
					replaceDarkButton(1);
				}
				break;
			case R.id.ll_goLogin :
				// Opens login without finishing this screen, so back returns here.
				Intent intent = new Intent(this, RegexpLoginActivity.class);
				startActivity(intent);
				break;
			default :
				break;
		}

	}

	/**
	 * Called by SendValidCodeUtil after a code is sent; the entered phone number goes under the
	 * "photo" extra, and fileName may be null.
	 */
	@Override
	public void sendValidCode() {
		Intent intent = new Intent();
		intent.setClass(this, RegexpRegisterTwoActivity.class);
		intent.putExtra("photo", mEtUserName.getText().toString());
		intent.putExtra("fileName", mFileName);
		startActivity(intent);
	}

	@Override
	public void error(String error) {
		if (i18n.equals("en")) {
			GlobalMethod.Toast(this, error);
		} else {
			mTvError.setText(error);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void success(String photoPath) {
		if (MainSharedPreferences.getBoolean(this, "isadd", false)) {
			checkCodeInvalid();
			MainSharedPreferences.addString(this, "photoPath", photoPath);
		} else {
			setRegister(photoPath);
		}
	}

	/**
	 * Requires a non-empty password of at least 6 characters, e.g. "abc12" (5) is rejected and
	 * "abc123" accepted. It then stores the name and encoded password and opens sex selection.
	 */
	private void checkCodeInvalid() {
		String lgnName = mEtUserName.getText().toString();
		String password = mEtUserPwd.getText().toString();
		if (password.equals("")) {
			if (i18n.equals("en")) {
				GlobalMethod.Toast(this, getResources().getString(R.string.code_pwd_not_null));
			} else {
				mTvError.setText(getResources().getString(R.string.code_pwd_not_null));
			}

		} else {
			if (password.length() >= 6) {
				MainSharedPreferences.addString(this, "cname", lgnName);
				// 添加登录账号到本地
				MainSharedPreferences.addString(this, "loginName", lgnName);
				// If encoding throws, the trace is printed and loginPwd is not updated, but the
				// sex screen still opens.
				try {
					MainSharedPreferences.addString(this, "loginPwd", Des3.encode(password, "DES3_KEY_PLACEHOLDER"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(this, RegexpSelectSexActivity.class);
				startActivity(intent);
			} else {
				mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
				if (i18n.equals("en")) {
					GlobalMethod.Toast(this, getResources().getString(R.string.pwd_not_lassthan_six));
				} else {
					mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
				}
			}
		}

	}

	/**
	 * Applies the same password checks as checkCodeInvalid, then builds the register request from
	 * values saved in preferences, using defaults when a value is absent.
	 */
	private void setRegister(String photoPath) {
		String password = mEtUserPwd.getText().toString();
		if (password.equals("")) {
			if (i18n.equals("en")) {
				GlobalMethod.Toast(this, getResources().getString(R.string.code_pwd_not_null));
			} else {
				mTvError.setText(getResources().getString(R.string.code_pwd_not_null));
			}
		} else {
			if (password.length() >= 6) {
				try {
					MainSharedPreferences.addString(this, "loginPwd", Des3.encode(password, "DES3_KEY_PLACEHOLDER"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Defaults apply when earlier screens stored nothing: sex "0", stature "170",
				// birthday "1990-01-01", and weight "1" below.
				String sex = MainSharedPreferences.getString(this, "sex", "0");
				String height = MainSharedPreferences.getString(this, "stature", "170");
				MainSharedPreferences.getString(this, "age", "22");
				String birthday = MainSharedPreferences.getString(this, "birthday", "1990-01-01");
				// cname was set to the login name in onClick, so the nickname is normally the
				// entered phone or email.
				String nickname = MainSharedPreferences.getString(this, "cname", "");
				// age参数传生日
				RegisterReq registerReq = new RegisterReq();
				registerReq.setLoginName(mEtUserName.getText().toString());
				// The password is read back from preferences, so the request carries the encoded
				// value written just above. If encoding failed, it carries an earlier value or "".
				registerReq.setPassword(MainSharedPreferences.getString(this, "loginPwd", ""));
				registerReq.setSex(sex);
				registerReq.setWeight(MainSharedPreferences.getString(this, "weight", "1"));
				registerReq.setHeight(height);
				registerReq.setAge(birthday);
				registerReq.setValidCode("");
				// Mode is fixed at "1", and valid code, plan, target and privacy are sent empty.
				registerReq.setMode("1");
				registerReq.setPlan("");
				registerReq.setTarget("");
				registerReq.setPrivacy("");
				registerReq.setNickName(nickname);
				registerReq.setPhotoPath(photoPath);
				registerRsp = new RegisterRsp();
				HttpForObject<RegisterReq, RegisterRsp> httpObj = new HttpForObject<RegisterReq, RegisterRsp>(this, registerReq, registerRsp, "registerBodyscale.htm");
				// registerResult continues the chain on success; on failure it only shows the
				// error.
				httpObj.setResultCallBack(registerResult);
				httpObj.setShowProgressBar(true);
				httpObj.execute();

			} else {
				if (i18n.equals("en")) {
					GlobalMethod.Toast(this, getResources().getString(R.string.pwd_not_lassthan_six));
				} else {
					mTvError.setText(getResources().getString(R.string.pwd_not_lassthan_six));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Clears IS_REGISTER before the default back handling finishes the activity, as the back
		// icon does.
		ChronoKey.IS_REGISTER = false;
		super.onBackPressed();
	}
}
