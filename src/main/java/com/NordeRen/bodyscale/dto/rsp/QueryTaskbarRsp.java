/*
 * Task overview of a month, parsed as one object; dataList is a list of per-day marker strings,
 * returned as held.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 一个月的任务概况
 */
public class QueryTaskbarRsp extends AbstractRspDto {

	// 每天的任务标记, 交给 MonthView
	private List<String> dataList;

	public List<String> getDataList() {
		return dataList;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
