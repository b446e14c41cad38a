// Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK), which no registry serves.
// There is no QQ here: a sign-in answers the listener's onCancel, unless a test's own call of
// signIn has set one, which the next login hands to onComplete as the SDK's answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录入口（stand-in）：登录总是取消，除非测试先用 signIn 设好一次登录
 */
public class Tencent {

	private static JSONObject signIn;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** for tests: the QQ user that the next login signs in (openid, access token) */
	public static void signIn(String openid, String accessToken) throws JSONException {
		signIn = new JSONObject().put("ret", 0).put("openid", openid).put("access_token", accessToken);
	}

	/**
	 * Answers before returning and ignores activity and scope; the QQ SDK opens QQ and answers
	 * later.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject answer = signIn;
		signIn = null;
		if (answer == null) {
			listener.onCancel();
		} else {
			listener.onComplete(answer);
		}
		return 0;
	}
}
