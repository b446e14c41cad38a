package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * Request for share data filtered by dateType.
 */
public class QueryShareReq extends AbstractReqDto{
	
	private String sessionId;
	
	private String dateType;
	
	private String sign;

	@Override
	public String toString() {
		// Prints the stored sign field, which is not what gets hashed.
		return "QueryShareReq [sessionId=" + sessionId + ", dateType="
				+ dateType + ", sign=" + sign + "]";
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
	 * @return the dateType
	 */
	public String getDateType() {
		return dateType;
	}

	/**
	 * @param dateType the dateType to set
	 */
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Returns sessionId, so dateType is not covered by the signature and setSign has no
		// effect.
		return sessionId;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
