package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * Request to unbind a device.
 */
public class CancelBindReq extends AbstractReqDto {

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
	 * @fieldName bindId
	 * @fieldType {@link java.lang.String}
	 * @Description:  绑定唯一id        
	 */
	private String bindId;

	/**
	 * @fieldName sign
	 * @fieldType {@link java.lang.String}
	 * @Description:  令牌，由sessionId计算MD5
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
	 * @return the bindId
	 */
	public String getBindId() {
		return bindId;
	}

	/**
	 * @param bindId
	 *            the bindId to set
	 */
	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Returns sessionId, not the sign field. getFieldValueMap hashes this value with the
		// appended key, so anything passed to setSign has no effect on the signature.
		return sessionId;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		// The stored value only appears in toString.
		this.sign = sign;
	}

	@Override
	public String toString() {
		return "CancelBindReq [sessionId=" + sessionId + ", devCode="
				+ devCode + ", bindId=" + bindId + ", sign=" + sign + "]";
	}
	
}
