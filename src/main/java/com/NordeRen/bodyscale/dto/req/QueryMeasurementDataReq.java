/*
 * Request body for the past measurements of one user, bounded by a begin timestamp, an end
 * timestamp and a date type. All five values are Strings, so nothing here checks the date format
 * or that beginDate comes before endDate.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 查询历史测量数据
 */
public class QueryMeasurementDataReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 用户ID
	 */
	private String userId;

	/**
	 * 日期类型
	 */
	private String dateType;

	/**
	 * 开始时间 yyyy-MM-dd HH:mm:ss
	 */
	private String beginDate;

	/**
	 * 结束时间 yyyy-MM-dd HH:mm:ss
	 */
	private String endDate;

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

	public String getDateType() {
		return dateType;
	}

	/**
	 * dateType is passed through as given, and its allowed values are not defined in this class.
	 */
	public void setDateType(String dateType) {
		this.dateType = dateType;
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

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
