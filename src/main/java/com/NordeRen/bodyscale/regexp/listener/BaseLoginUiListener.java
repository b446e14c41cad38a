/*
 * Base QQ login callback. onComplete logs the response and passes it, cast to JSONObject, to
 * doComplete, which is empty here so subclasses can override it. An error or a cancellation each
 * shows a toast from a string resource.
 */
package com.NordeRen.bodyscale.regexp.listener;

import android.content.Context;
import android.util.Log;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登陆所需的实现监听器
 */
public class BaseLoginUiListener implements IUiListener {

	private Context mCtx;
	
	public BaseLoginUiListener(Context ctx) {
		mCtx = ctx;
	}
	
	public void onComplete(Object response) {
		Log.e("tag", response.toString());
		// The cast throws ClassCastException if the response is not a JSONObject.
		doComplete((JSONObject) response);
	}
	
	protected void doComplete(JSONObject values) {
		
	}
	
	public void onError(UiError e) {
		GlobalMethod.Toast(mCtx, mCtx.getResources().getString(R.string.aboutus));
	}
	
	public void onCancel() {
		GlobalMethod.Toast(mCtx, mCtx.getResources().getString(R.string.auth_error));
	}
}
