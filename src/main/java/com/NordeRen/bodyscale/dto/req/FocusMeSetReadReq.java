package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 批量置状态为已读
 */
public class FocusMeSetReadReq extends AbstractReqDto {

    
	/**
	 * @fieldName sessionId
	 * @fieldType {@link String}
	 * @Description: session id
	 */
	private String sessionId;
	
	/**
	 * @fieldName mId
	 * @fieldType {@link String}
	 * @Description: mId用 , 连起来 22,333,443
	 */
	private String mId;
	
	/**
	 * Unlike most requests, the signature here is taken from the value set by the caller, so it
	 * must be set before the map is built or the text "null" is hashed.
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
		// Comma-joined ids, e.g. 22,333,443, sent as a single parameter.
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
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
    
	
    
}
