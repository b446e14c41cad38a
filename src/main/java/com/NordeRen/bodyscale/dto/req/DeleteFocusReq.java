package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 删除关注我或者我关注的人
 */
public class DeleteFocusReq extends AbstractReqDto {

    
	/**
	 * @fieldName sessionId
	 * @fieldType {@link String}
	 * @Description: session id
	 */
	private String sessionId;
	
	/**
	 * @fieldName mId
	 * @fieldType {@link String}
	 * @Description: mId表示删除列表那个人的唯一ID (本身具有唯一性，以在此不需要再传type)
	 */
	private String mId;
	
	/**
	 * @fieldName sign
	 * @fieldType {@link String}
	 * @Description:  sessionId+mId
	 */
	private String sign;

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
	 * @return the mId
	 */
	public String getmId() {
		return mId;
	}

	/**
	 * @param mId the mId to set
	 */
	public void setmId(String mId) {
		this.mId = mId;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Concatenation turns a null part into the text "null", e.g. sessionId abc with a null mId
		// gives abcnull. The result is hashed with the appended key, and setSign has no effect on
		// it.
		return this.sessionId + this.mId;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		// The stored value is not used when the request map is built.
		this.sign = sign;
	}

	
    
    
}
