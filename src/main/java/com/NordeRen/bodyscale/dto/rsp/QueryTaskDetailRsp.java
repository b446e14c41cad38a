/*
 * Tasks of one day, parsed as one object; dataList holds QueryTaskDetailData entries and is
 * returned without copying, or is null when absent.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 某天的任务
 */
public class QueryTaskDetailRsp extends AbstractRspDto {

	private List<QueryTaskDetailData> dataList;

	public List<QueryTaskDetailData> getDataList() {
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
