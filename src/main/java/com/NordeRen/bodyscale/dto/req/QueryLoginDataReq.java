/*
 * Request body with a session id as its only field and no sign; the getter returns null until the
 * id is set.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询登录用户的资料 (也用于查询意见反馈)
 */
public class QueryLoginDataReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
