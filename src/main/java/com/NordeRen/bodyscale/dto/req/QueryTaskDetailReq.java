/*
 * Request body for the tasks of one day, holding the session id, the day as text, a longitude and
 * a latitude as text, and a caller-set signature.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询某天的任务
 */
public class QueryTaskDetailReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 日期 yyyy-MM-dd
	 */
	private String date;

	/**
	 * 经度
	 */
	private String longit;

	/**
	 * 纬度
	 */
	private String latit;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLongit() {
		return longit;
	}

	/**
	 * The coordinates are Strings, and no range or number check happens here, so longit and latit
	 * must be formatted by the caller.
	 */
	public void setLongit(String longit) {
		this.longit = longit;
	}

	public String getLatit() {
		return latit;
	}

	public void setLatit(String latit) {
		this.latit = latit;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
