/*
 * Requests a verification code for a login name. It builds a SendValidCodeReq with the name and
 * type, posts it to sendValidCode.htm through HttpForObject with a progress bar shown, and reports
 * the outcome to the listener. Success passes no data. Failure passes the error text through
 * unchanged.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;

import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.NordeRen.bodyscale.dto.req.SendValidCodeReq;

import java.util.List;

/**
 * 发送验证码 (短信或邮件)
 */
public class SendValidCodeUtil {

	/** 发送结果回调 */
	public interface SendValidCodeResultListener {
		/** 发送成功 */
		public void sendValidCode();

		/**
		 * Receives the failure text from the request as is.
		 */
		public void error(String error);
	}

	/**
	 * @param validType
	 *            1 注册, 2 其他 (找回密码)
	 */
	public void sendValidCode(Context context, final SendValidCodeResultListener listener, String loginName,
			int validType) {
		SendValidCodeReq req = new SendValidCodeReq();
		req.setLoginName(loginName);
		req.setValidType(validType);
		// 只看成功与否, 不解析返回内容
		HttpForObject<SendValidCodeReq, AbstractRspDto> httpObj = new HttpForObject<SendValidCodeReq, AbstractRspDto>(
				context, req, null, "sendValidCode.htm");
		httpObj.setShowProgressBar(true);
		httpObj.setResultCallBack(new IHttpForObjectResult<AbstractRspDto>() {
			public void success(List<AbstractRspDto> results, AbstractRspDto result) {
				listener.sendValidCode();
			}

			public void fail(String errStr) {
				listener.error(errStr);
			}
		});
		// The listener is called from the callback registered above, not before this method
		// returns.
		httpObj.execute();
	}
}
