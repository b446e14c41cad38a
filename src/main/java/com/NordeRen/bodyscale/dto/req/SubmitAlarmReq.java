/*
 * Request body that submits the user's alarms, holding the session id, the user id and the whole
 * alarm list already turned into one JSON string.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 提交测量提醒闹钟
 */
public class SubmitAlarmReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 用户ID
	 */
	private String userId;

	/**
	 * 闹钟列表的json字符串 {"paraList":[...]}
	 */
	private String paraList;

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

	public String getParaList() {
		return paraList;
	}

	/**
	 * The caller builds paraList from SubmitAlarmContentReq items before setting it; this class
	 * only keeps the finished string and does no JSON work.
	 */
	public void setParaList(String paraList) {
		this.paraList = paraList;
	}
}
