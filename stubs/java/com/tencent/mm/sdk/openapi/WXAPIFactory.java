// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat open SDK), which no registry serves.
// There is no WeChat here: registering the app does nothing and answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * 微信接口工厂（stand-in）
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}
		};
	}
}
