/*
 * Registration reply with a session id and a user id; here the user id is parsed into an int, not
 * a string.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 注册的返回
 */
public class RegisterRsp extends AbstractRspDto {

	private String sessionId;
	// 用户ID
	private int userId;

	public String getSessionId() {
		return sessionId;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
