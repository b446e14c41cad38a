/*
 * Logout reply that declares no fields, so callers read only what AbstractRspDto itself holds.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 注销的返回: 只表示成功/失败的返回, 没有读取任何字段
 */
public class LogoutRsp extends AbstractRspDto {

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
