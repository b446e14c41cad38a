package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 提交申请绑定的请求体
 */
public class SubmitBindReq extends AbstractReqDto {

	/**
	 * @fieldName sessionId
	 * @fieldType {@link java.lang.String}
	 * @Description: session id
	 */
	private String sessionId;

	/**
	 * @fieldName devCode
	 * @fieldType {@link java.lang.String}
	 * @Description: 设备唯一码1519221
	 */
	private String devCode;

	/**
	 * @fieldName location
	 * @fieldType {@link java.lang.String}
	 * @Description: 汉字传过来需要转码
	 */
	private String location;

	/**
	 * @fieldName sign
	 * @fieldType {@link java.lang.String}
	 * @Description: 由session id计算md5值
	 */
	private String sign;

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the devCode
	 */
	public String getDevCode() {
		return devCode;
	}

	/**
	 * @param devCode
	 *            the devCode to set
	 */
	public void setDevCode(String devCode) {
		this.devCode = devCode;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Signs sessionId only, so devCode and location are sent unsigned and setSign is ignored.
		return this.sessionId;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// Prints the stored sign field, not the signed value.
		return "SubmitBindReq [sessionId=" + sessionId + ", devCode=" + devCode
				+ ", location=" + location + ", sign=" + sign + "]";
	}

}
