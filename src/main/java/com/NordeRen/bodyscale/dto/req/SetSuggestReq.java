/*
 * Feedback submission request holding a session id, the feedback text and a caller-supplied
 * signature.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 提交意见反馈
 */
public class SetSuggestReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 反馈内容
	 */
	private String content;

	/**
	 * 签名: 调用者设置的值 (sessionId)
	 */
	private String sign;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getContent() {
		return content;
	}

	/**
	 * content is passed on as given, including empty or long text, since no length check exists
	 * here.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
