package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 关注我的消息条数，需要把最近的点击的次数传过去，只传没有看过的才响应条数
 * 
 */
public class MsgCountsReq extends AbstractReqDto {

	/**
	 * @fieldName sessionId
	 * @fieldType {@link String}
	 * @Description: session id
	 */
	private String sessionId;

	/**
	 * @fieldName foucsMe
	 * @fieldType {@link String}
	 * @Description: 当前的条数
	 */
	private String foucsMe;

	/**
	 * @fieldName sign
	 * @fieldType {@link String}
	 * @Description:  session id+关注我列表大小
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
	 * @return the foucsMe
	 */
	public String getFoucsMe() {
		return foucsMe;
	}

	/**
	 * @param foucsMe
	 *            the foucsMe to set
	 */
	public void setFoucsMe(String foucsMe) {
		// Count of follow-me messages sent as a string. No numeric check is done here.
		this.foucsMe = foucsMe;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Returns the caller-set value, so the caller must have built the sessionId plus list-size
		// string, or the text "null" is hashed.
		return this.sign;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

}
