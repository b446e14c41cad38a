package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * Uploads a batch of historical measurements as one JSON array string.
 */
public class HistoryDataSubmitReq extends AbstractReqDto{

    
	/**
	 * @fieldName sessionId
	 * @fieldType {@link java.lang.String}
	 * @Description: session id 
	 */
	private String sessionId;
	
	/**
	 * @fieldName jsonDataList
	 * @fieldType {@link java.lang.String}
	 * @Description: json数据数组  [{date:"2015-06-34 8:05:05",weight:51.9,fat:25,eletricity:null,abdomen:null}]
	 */
	private String jsonDataList;
	
	/**
	 * @fieldName sign
	 * @fieldType {@link java.lang.String}
	 * @Description:  令牌  MD5(sessionId)
	 */
	private String sign;

	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the jsonDataList
	 */
	public String getJsonDataList() {
		return jsonDataList;
	}

	/**
	 * @param jsonDataList the jsonDataList to set
	 */
	public void setJsonDataList(String jsonDataList) {
		this.jsonDataList = jsonDataList;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Returns sessionId instead of the sign field, so the signature covers only the session
		// and not jsonDataList. setSign does not change what is signed.
		return this.sessionId;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// Shows the stored sign field, not the value that is hashed.
		return "HistoryDataSubmitReq [sessionId=" + sessionId
				+ ", jsonDataList=" + jsonDataList + ", sign=" + sign + "]";
	}
	
	
	
	
}
