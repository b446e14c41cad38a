/*
 * Request body for reading user settings, made of a session id, a user id and a signature that the
 * caller supplies.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询用户设置
 */
public class QueryUserSettingReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 用户ID
	 */
	private String userId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Stored verbatim; sign is not tied to sessionId here, so a changed session requires setting
	 * sign again.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
