/*
 * Password reset request linking a login name, a verification code and the new password. The three
 * fields are independent Strings, with no check between them.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 找回密码: 重置密码
 */
public class ResetPwdReq extends AbstractReqDto {

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 验证码
	 */
	private String validCode;

	/**
	 * 新密码
	 */
	private String newPwd;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
