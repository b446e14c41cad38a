/*
 * Logout request carrying only the session id to end; if it is never set, it stays null.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 注销
 */
public class LogoutReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
