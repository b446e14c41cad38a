/*
 * Login request holding a login name, a password and a boolean that selects a full login or only
 * an account check.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 登录
 */
public class LoginReq extends AbstractReqDto {

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 登录密码
	 */
	private String loginPwd;

	/**
	 * 是否登录 (false: 只校验账号); getter is getLogin so the field is sent
	 */
	private boolean login;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	/**
	 * Returns false when setLogin was never called, which by the field comment means the account
	 * is only checked.
	 */
	public boolean getLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
