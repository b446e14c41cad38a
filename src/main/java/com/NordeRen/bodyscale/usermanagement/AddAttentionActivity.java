/*
 * Lets the user follow another account, either by typing a login name or by opening the QR
 * scanner. It can also open the screen with the user's own QR code. onCreate reads the session id
 * and privacy setting from MainSharedPreferences. addFocus sends them with the typed name to
 * "user/addFocus.htm" and reports the outcome by toast.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.AddFocusReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.setting.CaptureActivity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 
 * @Description: 添加关注
 */
public class AddAttentionActivity extends Activity implements View.OnClickListener{

	private Button mAdd;
	private Button mAddByQr;
	private ImageView mBack;
	private Button mQr;
	private EditText mUserName;
	private Context context;
	
	private String sessionId;
	private int userId;
	private String right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_setting_add_attention);
		SkinUtil.skin(this, R.id.admin_setting_title);
		
		context = this;
		// Missing preferences fall back to "" for the session, -1 for the user id and "-1" for
		// privacy. Those defaults are sent to the server as they are.
		sessionId = MainSharedPreferences.getString(context, "sessionId", "");
		userId = MainSharedPreferences.getInteger(context, "userId", -1);
		right = MainSharedPreferences.getString(context, "privacy", "-1");//隐私设置

		initView();
	}
	private void initView(){
		mAdd = (Button)findViewById(R.id.btn_add_user);
		mAddByQr = (Button)findViewById(R.id.btn_add_qr);
		mQr = (Button)findViewById(R.id.btn_qr);
		mUserName = (EditText)findViewById(R.id.et_userName);
		mBack = (ImageView)findViewById(R.id.iv_back);
		
		mAdd.setOnClickListener(this);
		mAddByQr.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mQr.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.btn_qr:
			startActivity(new Intent(AddAttentionActivity.this, MyQrCodeActivity.class));
			break;
		case R.id.btn_add_user:
			addFocus();
			break;

		case R.id.btn_add_qr:
			 intent = new Intent(AddAttentionActivity.this, CaptureActivity.class);
			 // isShowTxt is passed as false to the scanner screen when it is opened from here.
			 intent.putExtra("isShowTxt", false);
			 startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 按输入的用户名添加关注
	 */
	private void addFocus(){
		// Appending "" turns the Editable into a String. Empty input is sent as an empty login
		// name, with no check beforehand.
		String focusUserId = mUserName.getText() + "";
		AddFocusReq req = new AddFocusReq();
		req.setSessionId(sessionId);
		// The sign field carries the session id itself.
		req.setSign(sessionId+"");
		req.setFocusLoginName(focusUserId);
		req.setAppType("2");
		// Every request from this screen uses app type "2" and special-focus flag "1".
		req.setSpecFocusFlag("1"); // 特殊关注标识
		req.setmRight(right);     //隐私设置
		// The empty UserSettingRsp is passed as the response object for "user/addFocus.htm".
		HttpForObject<AddFocusReq, UserSettingRsp> httpObj = new HttpForObject<AddFocusReq, UserSettingRsp>(context, req, new UserSettingRsp(), "user/addFocus.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {
			@Override
			public void success(List<UserSettingRsp> results, UserSettingRsp result) {
				GlobalMethod.Toast(AddAttentionActivity.this.context, getResources().getString(R.string.user_mng_sucess_addfocus));
				// The field is cleared only on success. On failure the typed name stays, and the
				// error text from the request is shown.
				mUserName.setText("");
			}
			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(AddAttentionActivity.this.context, errStr);
			}
		});
		httpObj.setShowProgressBar(true);
		// Both callbacks and the progress-bar option are set before execute is called.
		httpObj.execute();
	}
	
	//友盟统计
	@Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	    }
	    @Override
	    protected void onPause() {
	        super.onPause();
	        // Paired with the Umeng onResume call above.
	        MobclickAgent.onPause(this);
	    }

}
