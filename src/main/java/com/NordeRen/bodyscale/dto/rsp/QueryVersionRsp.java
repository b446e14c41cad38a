/*
 * Version check reply carrying the update description and download address, parsed as one object
 * with getters only.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 版本检查的返回
 */
public class QueryVersionRsp extends AbstractRspDto {

	// 更新说明
	private String description;
	// 下载地址
	private String url;

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
