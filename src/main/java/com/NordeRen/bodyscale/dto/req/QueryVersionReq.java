package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * Version check request from the app.
 */
public class QueryVersionReq extends AbstractReqDto {

	/**
	 * @fieldName appVersion
	 * @fieldType {@link java.lang.String}
	 * @Description: 手机中的app版本号 0.2.6
	 */
	private String appVersion;

	/**
	 * @fieldName platForm
	 * @fieldType {@link java.lang.String}
	 * @Description: 平台: 1.ipohone 2.android
	 */
	private String platForm;

	/**
	 * @fieldName appType
	 * @fieldType {@link java.lang.String}
	 * @Description: 发放app的类型
	 */
	private String appType;

	/**
	 * @fieldName sign
	 * @fieldType {@link java.lang.String}
	 * @Description:  MD5(以上三个field相连的结果)   
	 */
	private String sign;

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return the platForm
	 */
	public String getPlatForm() {
		return platForm;
	}

	/**
	 * @param platForm the platForm to set
	 */
	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	/**
	 * @return the appType
	 */
	public String getAppType() {
		return appType;
	}

	/**
	 * @param appType the appType to set
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Concatenates in the order version, appType, platForm, which differs from the field
		// order. A null part becomes the text "null", e.g. 0.2.6 with appType 3 and platForm 2
		// gives 0.2.632.
		return this.appVersion + this.appType + this.platForm;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		// Ignored when the map is built, because getSign derives its value from the other fields.
		this.sign = sign;
	}
	
	
	
}
