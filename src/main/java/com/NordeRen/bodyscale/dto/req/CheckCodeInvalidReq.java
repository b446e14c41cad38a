/*
 * Request body for checking a verification code against a phone number, held as three String
 * fields with getters and setters.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 校验验证码是否有效
 */
public class CheckCodeInvalidReq extends AbstractReqDto {

	/**
	 * 验证码
	 */
	private String checkCode;

	/**
	 * 手机号
	 */
	private String loginName;

	/**
	 * 签名: 调用者设置的值 (手机号+验证码)
	 */
	private String sign;

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Nothing here derives sign from the other two fields, so after changing either one the caller
	 * must set sign again.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
