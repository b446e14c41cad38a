/*
 * Response for deleting one history record, read as a single object; result and errorMsg are text
 * fields with getters only.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 删除单条历史数据的返回
 */
public class DeleteOneRsp extends AbstractRspDto {

	// 1 成功
	private String result;
	// 错误信息
	private String errorMsg;

	public String getResult() {
		return result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
