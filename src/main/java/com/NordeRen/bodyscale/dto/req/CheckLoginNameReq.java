/*
 * Request body with one field, the login name to look up; until it is set, the getter returns
 * null.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 检查登录名是否已注册
 */
public class CheckLoginNameReq extends AbstractReqDto {

	/**
	 * 登录名 (手机号或邮箱)
	 */
	private String loginName;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
