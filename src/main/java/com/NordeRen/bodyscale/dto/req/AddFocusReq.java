package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * Request to follow another user. Every field with a public getter named by the bean rule is sent
 * as a parameter.
 */
public class AddFocusReq extends AbstractReqDto{
	
	private String focusOpenId;
	
	private String focusLoginName;
	
	private String sessionId;
	
	private String focusUserId;
	
	/**
	 * The getter is getmRight, not getMRight, because the second letter is upper case. Renaming
	 * either side would drop this field from the parameter map.
	 */
	private String mRight;
	
	private String specFocusFlag;
	
	private String appType; 
	
	/**
	 * Whatever getSign returns is hashed together with the appended key by getFieldValueMap, so
	 * null here is hashed as the text "null".
	 */
	private String sign;

	/**
	 * @return the focusOpenId
	 */
	public String getFocusOpenId() {
		return focusOpenId;
	}

	/**
	 * @param focusOpenId the focusOpenId to set
	 */
	public void setFocusOpenId(String focusOpenId) {
		this.focusOpenId = focusOpenId;
	}

	/**
	 * @return the focusLoginName
	 */
	public String getFocusLoginName() {
		return focusLoginName;
	}

	/**
	 * @param focusLoginName the focusLoginName to set
	 */
	public void setFocusLoginName(String focusLoginName) {
		this.focusLoginName = focusLoginName;
	}

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the focusUserId
	 */
	public String getFocusUserId() {
		return focusUserId;
	}

	/**
	 * @param focusUserId the focusUserId to set
	 */
	public void setFocusUserId(String focusUserId) {
		this.focusUserId = focusUserId;
	}

	/**
	 * @return the mRight
	 */
	public String getmRight() {
		// The lowercase m must be kept so that it matches the generated getter name getmRight.
		return mRight;
	}

	/**
	 * @param mRight the mRight to set
	 */
	public void setmRight(String mRight) {
		this.mRight = mRight;
	}

	/**
	 * @return the specFocusFlag
	 */
	public String getSpecFocusFlag() {
		return specFocusFlag;
	}

	/**
	 * @param specFocusFlag the specFocusFlag to set
	 */
	public void setSpecFocusFlag(String specFocusFlag) {
		this.specFocusFlag = specFocusFlag;
	}

	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// The raw value returned here is the input to the hash, not the value that is sent.
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
}
