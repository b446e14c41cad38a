/*
 * Password change request holding the session id, the current password, the new password and a
 * caller-set signature.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 修改密码
 */
public class UpdatePwdReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 旧密码 (Des3)
	 */
	private String loginPwd;

	/**
	 * 新密码 (Des3)
	 */
	private String newPwd;

	/**
	 * 签名: 调用者设置的值 (sessionId)
	 */
	private String sign;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	/**
	 * loginPwd and newPwd are stored as given, and nothing here compares them, so the same value
	 * in both is kept as is.
	 */
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
