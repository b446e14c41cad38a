/*
 * Request body holding only the openId; nothing else identifies the user in this request.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * QQ 登录 (第一次登录时服务器建立会员)
 */
public class QqLoginReq extends AbstractReqDto {

	/**
	 * QQ 授权返回的 openid
	 */
	private String openId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
