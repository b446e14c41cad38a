/*
 * Runs QQ login in two steps. First mTencent.login asks the user to authorize with scope "all"; on
 * completion the returned openid and access_token are stored in static ChronoKey fields and the
 * login is marked as QQ. Then toServerLogin sends that openid to qqLogin.htm. On success it saves
 * sessionId and userId in MainSharedPreferences and opens RegexpDataActivity; on failure it shows
 * the error as a toast. The static ChronoKey fields are the only link between the two steps, so
 * toServerLogin must run after doComplete has set them.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;
import android.content.Intent;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.QqLoginReq;
import com.NordeRen.bodyscale.dto.rsp.LoginRsp;
import com.NordeRen.bodyscale.regexp.RegexpDataActivity;
import com.NordeRen.bodyscale.regexp.listener.BaseLoginUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.List;

/**
 * 第三方 (QQ) 登录
 */
public class TposLoginUtil {

	/** QQ 互联的 APP ID */
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/** 第三方资源号: QQ */
	private static final int OTHER_USER_QQ = 1;

	private Activity mActivity;
	private Tencent mTencent;

	public TposLoginUtil(Activity activity) {
		mActivity = activity;
		mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
	}

	/**
	 * QQ 授权; 成功后保存 openid/access_token, 在服务器登录后进入填写资料页面
	 */
	public void qqLogin() {
		mTencent.login(mActivity, "all", new BaseLoginUiListener(mActivity) {
			@Override
			protected void doComplete(JSONObject values) {
				ChronoKey.QQOPENID = values.optString("openid");
				ChronoKey.ACCESS_TOKEN = values.optString("access_token");
				ChronoKey.ISLOGIN_BY_QQ = true;
				// OTHER_USER_QQ records the account source for code that reads
				// ChronoKey.ISOTHERUSER.
				ChronoKey.ISOTHERUSER = OTHER_USER_QQ;
				toServerLogin();
			}
		});
	}

	/**
	 * 用 openid 在服务器登录 (第一次登录时建立会员), 像 LoginUtil 一样保存 sessionId/userId
	 */
	private void toServerLogin() {
		QqLoginReq req = new QqLoginReq();
		req.setOpenId(ChronoKey.QQOPENID);
		HttpForObject<QqLoginReq, LoginRsp> httpObj = new HttpForObject<QqLoginReq, LoginRsp>(mActivity, req,
				new LoginRsp(), "qqLogin.htm");
		httpObj.setShowProgressBar(true);
		httpObj.setResultCallBack(new IHttpForObjectResult<LoginRsp>() {
			public void success(List<LoginRsp> results, LoginRsp result) {
				// Both values are stored under the keys "sessionId" and "userId" before the next
				// page opens, so that page can read them.
				MainSharedPreferences.addString(mActivity, "sessionId", result.getSessionId());
				MainSharedPreferences.addInteger(mActivity, "userId", Integer.parseInt(result.getUserId()));
				// finish is not called, so the calling activity stays beneath the new page.
				mActivity.startActivity(new Intent(mActivity, RegexpDataActivity.class));
			}

			public void fail(String errStr) {
				GlobalMethod.Toast(mActivity, errStr);
			}
		});
		httpObj.execute();
	}
}
