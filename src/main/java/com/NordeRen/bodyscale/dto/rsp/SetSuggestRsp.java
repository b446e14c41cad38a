/*
 * Reply to sending feedback or editing the profile; no fields are declared here.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 提交反馈/修改个人资料的返回: 只表示成功/失败的返回, 没有读取任何字段
 */
public class SetSuggestRsp extends AbstractRspDto {

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
