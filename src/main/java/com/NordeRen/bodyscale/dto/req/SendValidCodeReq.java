package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 请求验证码服务的 请求体
 *
 */
public class SendValidCodeReq extends AbstractReqDto {

    /**
     * @fieldName loginName
     * @fieldType {@link String}
     * @Description: 手机号
     */
    private String loginName;
    /**
     * @fieldName validType
     * @fieldType {@link int}
     * @Description: 1 登录 2 其他业务 
     */
    private int validType;
    
    /**
     * @fieldName sign
     * @fieldType {@link String}
     * @Description: 手机号与valid类型进行拼接，计算MD5值字符
     */
    private String sign;

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @return the validType
	 */
	public int getValidType() {
		// An unset validType is sent as 0, which is neither code listed above.
		return validType;
	}

	/**
	 * @param validType the validType to set
	 */
	public void setValidType(int validType) {
		this.validType = validType;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// The int is appended as decimal, e.g. 13800000000 with type 1 gives 138000000001. A null
		// loginName becomes the text "null".
		return this.loginName+this.validType;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		// Ignored, because getSign derives its value from loginName and validType.
		this.sign = sign;
	}

}
