package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 获取关注二维码url 请求体
 *
 */
public class DimensionalCodeReq extends AbstractReqDto {

    /**
     * @fieldName dimensionalCode
     * @fieldType {@link String}
     * @Description: 二维码
     */
    private String dimensionalCode;
    
    /**
     * @fieldName sign
     * @fieldType {@link String}
     * @Description: 由dimensionalCode计算MD5
     */
    private String sign;

	/**
	 * @return the dimensionalCode
	 */
	public String getDimensionalCode() {
		return dimensionalCode;
	}

	/**
	 * @param dimensionalCode the dimensionalCode to set
	 */
	public void setDimensionalCode(String dimensionalCode) {
		this.dimensionalCode = dimensionalCode;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Returns the code itself, so the signature is the hash of dimensionalCode plus the
		// appended key, and setSign is ignored.
		return dimensionalCode;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		// The stored value is not read when building the request map.
		this.sign = sign;
	}



}
