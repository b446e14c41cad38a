/*
 * Request bean of five strings. Because it extends AbstractReqDto, getFieldValueMap maps each
 * field through its getter and hashes the sign entry.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

public class AgreeFocusReq extends AbstractReqDto{
	private String sessionId;

	private String appType;

	private String mId;

	private String stutas;
    private String sign;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Named getmId rather than getMId because parGetName keeps names whose second letter is upper
	 * case, so the reflection map finds mId.
	 */
	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getStutas() {
		return stutas;
	}

	public void setStutas(String stutas) {
		this.stutas = stutas;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
	
}
