/*
 * Upload reply whose single value is the stored file path, read through getFileUrl.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * 上传文件的返回
 */
public class UploadFileRsp extends AbstractRspDto {

	// 文件路径, / 开头
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
