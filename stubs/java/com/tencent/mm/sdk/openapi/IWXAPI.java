// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat open SDK), which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * 微信接口（stand-in）
 */
public interface IWXAPI {

	/**
	 * Only registerApp is declared; WeChat's IWXAPI has more, such as sendReq.
	 */
	boolean registerApp(String appId);
}
