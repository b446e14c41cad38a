/*
 * Response for the login name check, read as a single object. ishas is a String, so callers
 * compare it as text, not as a number.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 检查登录名的返回
 */
public class CheckLoginNameRsp extends AbstractRspDto {

	// 1 已注册 0 未注册
	private String ishas;

	public String getIshas() {
		return ishas;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
