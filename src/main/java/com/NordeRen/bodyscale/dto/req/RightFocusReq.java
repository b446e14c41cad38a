package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 更新关注关注状态
 */
public class RightFocusReq extends AbstractReqDto {
	/**
	 * @fieldName sessionId
	 * @fieldType {@link java.lang.String}
	 * @Description: session id
	 */
	private String sessionId;

	/**
	 * @fieldName mId
	 * @fieldType {@link java.lang.String}
	 * @Description: mId表示关注或者取消关注那个人的唯一ID (本身具有唯一性,所以不需要再传type)
	 */
	private String mId;

	/**
	 * @fieldName mRight
	 * @fieldType {@link java.lang.String}
	 * @Description: 当前的权限值
	 */
	private String mRight;

	/**
	 * @fieldName sign
	 * @fieldType {@link java.lang.String}
	 * @Description: sessionId+mId
	 */
	private String sign;

	/**
	 * @fieldName appType
	 * @fieldType {@link java.lang.String}
	 * @Description: 发放app的类型
	 */
	private String appType;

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
	 * @return the mId
	 */
	public String getmId() {
		return mId;
	}

	/**
	 * @param mId
	 *            the mId to set
	 */
	public void setmId(String mId) {
		this.mId = mId;
	}

	/**
	 * @return the mRight
	 */
	public String getmRight() {
		// Getter named getmRight to match the bean rule used by getFieldValueMap.
		return mRight;
	}

	/**
	 * @param mRight
	 *            the mRight to set
	 */
	public void setmRight(String mRight) {
		this.mRight = mRight;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Only sessionId and mId are signed. mRight and appType are sent unsigned, and setSign has
		// no effect.
		return this.sessionId + this.mId;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		// The stored value is never sent.
		this.sign = sign;
	}

	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * @param appType
	 *            the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

}
