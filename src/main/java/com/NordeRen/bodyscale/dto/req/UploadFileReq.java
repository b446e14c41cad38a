/*
 * Request that names a file to upload; this class holds only the name, and the file data is sent
 * separately.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 上传文件, 文件本身以 fileStream 传
 */
public class UploadFileReq extends AbstractReqDto {

	/**
	 * 文件名
	 */
	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
