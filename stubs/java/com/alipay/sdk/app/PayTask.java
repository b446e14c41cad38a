// Stand-in for com.alipay.sdk.app.PayTask (Alipay's payment SDK), which no registry serves.
// Payment is a billing service, not rebuilt: every order answers not paid (6001, the payer cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付（stand-in）：订单总是未支付
 */
public class PayTask {

	/**
	 * The activity is ignored; Alipay's PayTask uses it to open its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={};result={}";
	}
}
