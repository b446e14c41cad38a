/*
 * Request body naming one follow relation to delete, carried with the session id and a caller-set
 * signature as plain String properties.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 删除一条关注我的消息
 */
public class DelFocusMsgReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 关注关系的ID
	 */
	private String mid;

	/**
	 * 签名: 调用者设置的值 (sessionId+mid)
	 */
	private String sign;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Stored as given, so changing sessionId or mid afterwards leaves sign stale until it is set
	 * again.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
