/*
 * Settings screen that sends each row tap to another settings screen, shows the user's target
 * weight, unbinds and resets the paired scale, and checks for app updates. On creation it fetches
 * the user's settings from the server, falls back to the local UserSettingService table on
 * failure, and caches the target in shared preferences. When the shared Bluetooth service exists,
 * it also writes "A5" to it. Scale replies arrive in actionDataAvailable: each new "B5" frame adds
 * a value to arrayList, and a reset later writes "A2" plus those values one at a time, with each
 * "A2" reply triggering the next. A Handler runs the reset timeout and closes the reset dialog
 * after a delay.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.MainBodyFragments;
import com.NordeRen.bodyscale.MyBroadcastReceiver;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.QueryLoginDataDevcodeService;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.req.CancelBindReq;
import com.NordeRen.bodyscale.dto.req.QueryUserSettingReq;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.QueryUserSettingRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryVersionRsp;
import com.NordeRen.bodyscale.dto.rsp.SubmitDataRsp;
import com.NordeRen.bodyscale.regexp.RegexpSelectBodyScaleActivity;
import com.NordeRen.bodyscale.regexp.view.RegexpLogoutDialog;
import com.NordeRen.bodyscale.util.ExamineVersion;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyApplication;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.ResetDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingDetailsActivity extends Activity implements View.OnClickListener,MyBroadcastReceiver.BluetoothListening,ExamineVersion.OnVersionUpdate{
	private MyBroadcastReceiver receiver;
	private Context context;
	private UserSettingService usSetting;
	private Map<String, String> props;
	private LinearLayout mRemind;
	private LinearLayout mTargetWeight;
	private LinearLayout mSettingReset;
	private LinearLayout mAboutUs;
	private LinearLayout mChooseDevice;
	private ImageView mBack;
	/**
	 * User id as text, re-read from preferences on every click; it is "-1" when no id is stored.
	 */
	private String id;
	private LinearLayout mMultilingual;
	private int period = -1;
	private Intent targetIntent;
	public final int up = 0;
	public final int down = 1;
	private TextView mTWeight;
	/**
	 * Target weight as text, shown through mTWeight and passed to the target-weight screen. It
	 * comes from the server result, the local fallback or a returned result, and is
	 * ChronoKey.strZero when missing.
	 */
	private String mWeight;
	private LinearLayout mSuggest;
	private LinearLayout mHelp;
	/**
	 * Last accepted "B5" frame; an identical frame that follows is ignored, so its value is not
	 * added to arrayList twice.
	 */
	private String lastData = "";
	private ContentValues contentValues;
	/**
	 * Index in arrayList of the next value to send with "A2"; it is set back to 0 before a reset
	 * run.
	 */
	private Integer userIndex = 0;
	/**
	 * Values taken from the fourth token of "B5" frames, consumed in order by resetBodyScale.
	 */
	private List<String> arrayList = new ArrayList<String>();
	private UserSettingReq usr;
	private LinearLayout mVersion;
	private TextView mTvVersion;
	private LinearLayout mIdBinding;
	/**
	 * Server version info stored by isVersion; hintDialog.onCancel reads its URL.
	 */
	private QueryVersionRsp versionRsp = null;


	/**
	 * Set by resetSuccess; the 5-second timeout message checks it to decide whether to report
	 * failure.
	 */
	private boolean isResetSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The layout must be set before initView looks up views, and initView also starts the
		// settings request.
		setContentView(R.layout.activity_setting_details);
		initView();
		// Registered here and unregistered in onDestroy; data from the scale reaches
		// actionDataAvailable through this receiver.
		receiver = new MyBroadcastReceiver(this);
		registerReceiver(receiver, MyApplication.makeGattUpdateIntentFilter());
		if (MainActivity.bluetoothLeService!=null) {
			MainActivity.bluetoothLeService.WriteValue("A5");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Binds every row, makes this activity their click listener, then calls initData, so the views
	 * exist before the network callbacks write to mTWeight.
	 */
	private void initView() {
		mRemind = (LinearLayout) findViewById(R.id.ll_remind);
		mTargetWeight = (LinearLayout) findViewById(R.id.ll_target_weight);
		mTWeight = (TextView) findViewById(R.id.tv_target_weight);
		mMultilingual = (LinearLayout) findViewById(R.id.ll_setting_multilingual);
		mSettingReset = (LinearLayout) findViewById(R.id.ll_setting_reset);
		mChooseDevice = (LinearLayout) findViewById(R.id.ll_choose_device);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mAboutUs =   (LinearLayout) findViewById(R.id.ll_aboutus);
		mSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
		mHelp = (LinearLayout) findViewById(R.id.ll_help);
		mVersion = (LinearLayout) findViewById(R.id.ll_get_versions_update);
		mTvVersion = (TextView) findViewById(R.id.tv_version);
		mIdBinding = (LinearLayout) findViewById(R.id.ll_id_binding);
		// The theme row is kept only as a plain View, since it just needs a listener.
		View ll_choose_thmem = findViewById(R.id.ll_choose_thmem);

		ll_choose_thmem.setOnClickListener(this);
		mTargetWeight.setOnClickListener(this);
		mRemind.setOnClickListener(this);
		mMultilingual.setOnClickListener(this);
		mSettingReset.setOnClickListener(this);
		mChooseDevice.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mAboutUs.setOnClickListener(this);
		mSuggest.setOnClickListener(this);
		mHelp.setOnClickListener(this);
		mVersion.setOnClickListener(this);
		mIdBinding.setOnClickListener(this);
		initData();
	}

	/**
	 * 初始化版本号
	 */
	private void initData() {
		mTvVersion.setText(GlobalMethod.getVersionName(this));
		// Queries the server settings with the session id and user id from preferences; the sign
		// field is filled with the session id as well.
		final QueryUserSettingReq qReq = new QueryUserSettingReq();
		qReq.setSessionId(MainSharedPreferences.getString(this, "sessionId", ""));
		qReq.setUserId(MainSharedPreferences.getInteger(this,"userId",-1)+"");
		qReq.setSign(MainSharedPreferences.getString(this, "sessionId", ""));
		HttpForObject<QueryUserSettingReq, QueryUserSettingRsp> userSetting = new HttpForObject<QueryUserSettingReq, QueryUserSettingRsp>(this,
				qReq, new QueryUserSettingRsp(),"bodyscale/querySetting.htm");
		userSetting.setResultCallBack(new IHttpForObjectResult<QueryUserSettingRsp>() {
			// One service instance per callback object, shared by the success and fail paths.
			UserSettingService service = new UserSettingService(getApplicationContext());
			@Override
			public void success(List<QueryUserSettingRsp> results, QueryUserSettingRsp result) {
				UserSettingModel setting = new UserSettingModel();
				setting.user_id = MainSharedPreferences.getInteger(SettingDetailsActivity.this, "userId", -1)+"";
				// A target that is null, empty or the literal text "null" counts as missing; the
				// label then shows 0 and ChronoKey.strZero is stored. Fat and muscle below use the
				// same test.
				if (result.getTarget() !=null && !"".equals(result.getTarget()) && !"null".equals(result.getTarget())) {
					String weight = String.format(getResources().getString(R.string.user_mng_weight), result.getTarget());
					mWeight = result.getTarget();
					mTWeight.setText(weight);
					setting.target = mWeight;
				}else {
					String weight = String.format(getResources().getString(R.string.user_mng_weight), 0);
					mWeight = ChronoKey.strZero;
					mTWeight.setText(weight);
					setting.target = mWeight;
				}
				if(result.getTarget_fat()!=null&&!"".equals(result.getTarget_fat())&&!"null".equals(result.getTarget_fat())){
					setting.fat = result.getTarget_fat();
				}else {
					setting.fat = ChronoKey.strZero;
				}
				if(result.getTarget_muscle()!=null&&!"".equals(result.getTarget_muscle())&&!"null".equals(result.getTarget_muscle())){
					setting.muscle = result.getTarget_muscle();
				}else {
					setting.muscle = ChronoKey.strZero;
				}
				// Caches the target under "target" so it is available without another request.
				MainSharedPreferences.addString(SettingDetailsActivity.this,"target",setting.target);
				Map<String,String> props = new HashMap<String,String>();
				props.put("user_id",MainSharedPreferences.getInteger(SettingDetailsActivity.this,"userId",-1)+"");
				setting.remindcycle = result.getRemindcycle();
				setting.plan = result.getPlan();
				setting.mode = result.getMode();
				setting.remindmode = result.getRemindcycle();
				setting.privacy = result.getPrivacy();
				// Deleting this user's rows before the insert leaves one settings row per user_id,
				// replacing any earlier copy.
				service.deleteByProps(props);
				service.insert(setting);
			}

			@Override
			public void fail(String errStr) {
				// Offline path: reads the first local settings row for this user, or uses an empty
				// model if none exists, and applies the same missing-target test. Only the label,
				// mWeight and the "target" preference are updated; the table is left unchanged.
				Map<String,String> prop = new HashMap<String,String>();
				prop.put("user_id", MainSharedPreferences.getInteger(SettingDetailsActivity.this,"userId",-1)+"");
				List<UserSettingModel> list = service.findByProps(prop,null);
				UserSettingModel userModel = new UserSettingModel();
				if (list!=null&&list.size()>0) {
					userModel = list.get(0);
				}
				if (userModel.target!=null&&!"".equals(userModel.target)&&!"null".equals(userModel.target)) {
					String weight = String.format(getResources().getString(R.string.user_mng_weight), userModel.target);
					mWeight = userModel.target;
					mTWeight.setText(weight);
				}else {
					String weight = String.format(getResources().getString(R.string.user_mng_weight), 0);
					mWeight = ChronoKey.strZero;
					mTWeight.setText(weight);
				}
				MainSharedPreferences.addString(SettingDetailsActivity.this,"target",mWeight);
			}
		});
		// A progress bar is shown while the request runs.
		userSetting.setShowProgressBar(true);
		userSetting.execute(new String[] {});
	}

	/**
	 * Sends the value at userIndex prefixed with "A2" and advances userIndex; the scale's "A2"
	 * reply calls back here through setA2, so one value goes out per reply. Example: with two
	 * values, calls send index 0, then index 1, and the third call finds size equal to userIndex
	 * and finishes. With no values collected, the first call finishes at once.
	 */
	private void resetBodyScale() {
		Log.i("info", "arraySize:"+arrayList.size()+";userIndex:"+userIndex);
		if (arrayList.size() > userIndex) {
			MainActivity.bluetoothLeService.WriteValue("A2"
					+ arrayList.get(userIndex));
			if (userIndex == 0) {
				// The 5-second timeout is armed only with the first value; if resetSuccess has not
				// run by then, the handler reports failure.
				handler.sendEmptyMessageDelayed(0, 5000);
			}
			userIndex++;
		}else if(arrayList.size() == userIndex && arrayList.size() > 0) {
			resetSuccess();
		}else {
			resetSuccess();
		}
	}

	/**
	 * 重置完成
	 */
	private void resetSuccess(){
		// Sets isResetSuccess so the pending timeout does nothing, changes the dialog text, and
		// schedules the dialog's dismissal one second later.
		MainBodyFragments.resetKeng();
		isResetSuccess = true;
		resetDialog.setText(getResources().getString(R.string.cussess_reset));
		handler.sendEmptyMessageDelayed(DISMISS, 1000);
		GlobalMethod.Toast(context, getString(R.string.prompt_reset_success));
	}

	/**
	 * Message code that closes the reset dialog; code 0 is the reset timeout.
	 */
	private static final int DISMISS = 400;
	/**
	 * Created during activity construction on the main thread, so its messages run there and can
	 * update resetDialog.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Timeout fired before success: shows the failure text, then closes the dialog one
				// second later.
				if (!isResetSuccess) {
					GlobalMethod.Toast(context, getString(R.string.prompt_reset_scale_error));
					resetDialog.setText(getResources().getString(R.string.faile_reset));
					handler.sendEmptyMessageDelayed(DISMISS, 1000);
				}
				break;
			case DISMISS:
				resetDialog.dismiss();
				break;
			}
		};

	};

	/**
	 * Asks the server to unbind the device code held in MainBodyFragments.devcodeNumber. Only a
	 * result of "1" clears the local devcode table, restarts userIndex at 0 and starts sending
	 * values to the scale.
	 */
	private void resetServerBodyScale() {
		CancelBindReq req = new CancelBindReq();
		req.setSessionId(MainSharedPreferences.getString(context, "sessionId",
				""));
		req.setDevCode(MainBodyFragments.devcodeNumber);
		resetDialog.setText(getResources().getString(R.string.tips_reset));
		HttpForObject<CancelBindReq, SubmitDataRsp> http = new HttpForObject<CancelBindReq, SubmitDataRsp>(
				context, req, new SubmitDataRsp(), "/bodyscale/cancelBind.htm");
		http.setResultCallBack(new IHttpForObjectResult<SubmitDataRsp>() {

			@Override
			public void success(List<SubmitDataRsp> results,
					SubmitDataRsp result) {
				if (result.getResult().equals("1")) {
					QueryLoginDataDevcodeService ser = new QueryLoginDataDevcodeService(
							context);
					ser.deleteAll();
					userIndex = 0;
					resetDialog.setText(getResources().getString(R.string.deleting));
					resetBodyScale();
				} else {
					GlobalMethod.Toast(getParent(), result.getErrorMsg());
				}
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(getParent(), errStr);
				// On request failure the dialog closes one second later.
				handler.sendEmptyMessageDelayed(DISMISS, 1000);
			}
		});
		http.execute(new String[] {});
	}

	/**
	 * Created in reset and then used by the reset steps and the handler; it stays null until the
	 * first reset.
	 */
	private ResetDialog resetDialog = null;

	/**
	 * Requires network and a connected scale (MainBodyFragments.isConnect); otherwise only a toast
	 * is shown and no dialog is created.
	 */
	private void reset() {
		if (GlobalMethod.CheckNetWork(context)) {
			if (MainBodyFragments.isConnect) {
				resetDialog = new ResetDialog(context);
				resetDialog.show();
				resetServerBodyScale();
			} else {
				GlobalMethod.Toast(context, getString(R.string.prompt_reset_error));
			}
		} else {
			GlobalMethod.Toast(context, getString(R.string.no_network_err));
		}
	}

	@Override
	public void onClick(View v) {
		// Each click rebuilds usr, id, usSetting, props and contentValues from preferences before
		// the switch, whichever row was tapped.
		usr = new UserSettingReq();
		usr.setSessionId(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
		usr.setSign(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
		id = MainSharedPreferences.getInteger(this, "userId", -1)+"";
		usSetting = new UserSettingService(this);
		props = new HashMap<String, String>();
		props.put("user_id", id);
		contentValues = new ContentValues();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_target_weight:
			UserSettingService service = new UserSettingService(getApplicationContext());
			// Takes fat and muscle from the first stored settings row for this user, or from an
			// empty model if there is none. The screen starts with request code 200 and type 200.
			List<UserSettingModel> setDatas = service.findByProps(props);
			UserSettingModel setData = new UserSettingModel();
			if (setDatas != null && setDatas.size()>0) {
				setData = setDatas.get(0);
			}
			targetIntent = new Intent(this, SettingTargetWeightActivity.class);
			targetIntent.putExtra("type", 200);
			targetIntent.putExtra("targetWeight", mWeight);
			targetIntent.putExtra("fat", setData.fat);
			targetIntent.putExtra("muscle", setData.muscle);
			startActivityForResult(targetIntent, 200);
			break;
		case R.id.ll_remind:
			Intent remindIntent = new Intent(this,SettingRemindPeriodActivity.class);
			startActivity(remindIntent);
			break;
		case R.id.ll_setting_multilingual:
			Intent multilingualIntent = new Intent(this,SettingMultilingualActivity.class);
			startActivity(multilingualIntent);
			break;
		case R.id.ll_setting_reset:
			// Starts the value index from 0 before the confirm dialog, which calls reset on
			// confirm.
			userIndex = 0;
			new RegexpLogoutDialog(context, new RegexpLogoutDialog.OnHintDialog() {

				@Override
				public void onConfirm() {
					reset();
				}

				@Override
				public void onCancel() {

				}
			}, R.string.prompt_reset)
					.show();

			break;
		case R.id.ll_choose_device:
			startActivity(new Intent(context, RegexpSelectBodyScaleActivity.class));
			break;
		case R.id.ll_id_binding:
			startActivity(new Intent(this, SettingIDBindingActivity.class));
			break;

		case R.id.ll_choose_thmem:
			startActivity(new Intent(context, SkinActivity.class));
			break;
		case R.id.ll_aboutus:
			startActivity(new Intent(context, AboutChronoCloudActivity.class));
			break;
		case R.id.ll_suggest:
			Intent suggestIntent = new Intent(this, SuggestActivity.class);
			startActivity(suggestIntent);
			break;
		case R.id.ll_help:
			startActivity(new Intent(context, UserSettingHelpActivity.class));
			break;
		case R.id.ll_get_versions_update:
			// The version check runs on a new thread, and its answer comes back through isVersion.
			new Thread(new Runnable() {
				public void run() {
					new ExamineVersion(context, SettingDetailsActivity.this).initVersion();
				}
			}).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code rather than the request code: 309 carries "targetWeight",
		// which updates mWeight and the label.
		switch (resultCode) {
		case 309:
			String weight = String.format(
					getResources().getString(R.string.user_mng_weight),
					data.getStringExtra("targetWeight"));
			mWeight = data.getStringExtra("targetWeight");
			mTWeight.setText(weight);
			break;
		}
	}

	@Override
	public void actionGattConnected(Context context, Intent intent) {
	}

	@Override
	public void actionGattDisconnected(Context context, Intent intent) {
	}

	@Override
	public void actionGattServicesDiscovered(Context context, Intent intent) {
	}

	@Override
	public void actionDataAvailable(Context context, Intent intent) {
		// Splits the text on spaces and checks the first two tokens. A "B5" frame that differs
		// from the last one adds its fourth token to arrayList and is answered with "FA" plus its
		// first three tokens joined; for "B5 02 01 40" that writes "FAB50201". A frame whose
		// second token is "A2" continues the reset sequence.
		final String data = intent
				.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
		if (data != null) {
			String strData[] = data.split(" ");
			if(strData.length>=2){
				if (strData[0].equals("FB") && strData[1].equals("A5")) {
					int size = Integer.parseInt(strData[2], 16);
				} else if (strData[0].equals("B5") && !lastData.equals(data)) {
					lastData = data;
					arrayList.add(strData[3]);
					MainActivity.bluetoothLeService.WriteValue("FA"
							+ strData[0] + strData[1] + strData[2]);
					if (strData[1].equals(strData[2])) {
					}
				} else if (strData[1].equals("A2")) {
					setA2(strData);
				}
			}
		}
	}

	private void setA2(String[] strData) {
		resetBodyScale();
	}

	@Override
	protected void onResume() {
		// The skin is applied again on every resume, and MobclickAgent onResume and onPause are
		// called in pairs.
		SkinUtil.skin(this);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void isVersion(boolean current, final QueryVersionRsp versionRsp) {
		// When current is true, stores versionRsp and shows its description with reject and update
		// buttons; otherwise it shows the newest-version message. Both dialogs use hintDialog, and
		// setCancelable(false) stops back from dismissing them.
		if (current) {// 服务器版本
			this.versionRsp = versionRsp;
			RegexpLogoutDialog dialog = new RegexpLogoutDialog(context, hintDialog,versionRsp.getDescription(),
			getResources().getString(R.string.ruthless_reject),
					getResources().getString(R.string.go_update));
			dialog.setCancelable(false);
			dialog.show();
		} else {// 应用版本
			RegexpLogoutDialog dialog = new RegexpLogoutDialog(context, hintDialog, getResources().getString(R.string.newest_version),
					getResources().getString(R.string.select_pattern_dialog_confirm));
			dialog.setCancelable(false);
			dialog.show();
		}

	}

	/**
	 * onConfirm clears ChronoKey.ISUPDATE. onCancel opens versionRsp's URL with a VIEW intent, so
	 * it depends on versionRsp having been stored by the update branch of isVersion.
	 */
	RegexpLogoutDialog.OnHintDialog hintDialog = new RegexpLogoutDialog.OnHintDialog() {
		

		@Override
		public void onConfirm() {
			ChronoKey.ISUPDATE = false;
		}
		
		@Override
		public void onCancel() {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(versionRsp.getUrl());
			intent.setData(content_url);
			startActivity(intent);
		}
	};
	
}
