/*
 * Request body for one month's task summary, bounded by the first and last day of that month as
 * yyyy-MM-dd strings.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询一个月的任务概况
 */
public class QueryTaskbarReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 月份第一天 yyyy-MM-dd
	 */
	private String beginDate;

	/**
	 * 月份最后一天 yyyy-MM-dd
	 */
	private String endDate;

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

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * Kept as text without checks, so the caller computes the last day. For a 30-day month endDate
	 * is day 30, and for February in a leap year it is day 29.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
