/*
 * Request body that praises or reminds another user. userId is the target user, not the sender,
 * and type picks the action as "1" or "3".
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 赞/提醒某人
 */
public class SubmitPraiseReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 被赞的用户ID
	 */
	private String userId;

	/**
	 * 1 赞 3 提醒
	 */
	private String type;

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

	public String getType() {
		return type;
	}

	/**
	 * type is stored without checking, so a value other than "1" or "3" is kept unchanged.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
