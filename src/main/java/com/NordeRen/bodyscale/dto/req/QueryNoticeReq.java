/*
 * Request body for today's reminders, holding only the session id and no sign.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询当天的提醒
 */
public class QueryNoticeReq extends AbstractReqDto {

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
