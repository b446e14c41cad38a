/*
 * Request body for reading the measurement alarms, identified by session id and user id. Unlike
 * most requests here, it has no sign field.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询测量提醒闹钟
 */
public class QueryAlarmReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 用户ID
	 */
	private String userId;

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
}
