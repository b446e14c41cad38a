// Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK), which no registry serves.
// There is no QQ here: a sign-in never succeeds, it answers the listener's onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * QQ登录入口（stand-in）：登录总是取消
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}
}
