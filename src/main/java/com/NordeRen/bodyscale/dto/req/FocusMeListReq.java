/*
 * Request body for the list of people following the user, made of a session id, an app type and a
 * signature, all plain Strings.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 关注我的人列表
 */
public class FocusMeListReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 应用类型
	 */
	private String appType;

	/**
	 * 签名: 调用者设置的值 (sessionId)
	 */
	private String sign;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * No link to sessionId is kept in this code, so a new session needs a new sign set by the
	 * caller.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
