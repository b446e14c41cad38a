package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 删除历史数单条据
 */
public class DeleteOneReq extends AbstractReqDto {

    
	/**
	 * @fieldName sessionId
	 * @fieldType {@link String}
	 * @Description: session id
	 */
	private String sessionId;

	/**
	 * @fieldName dataId
	 * @fieldType {@link Integer}
	 * @Description: 历史数据id (本身具有唯一性，以在此不需要再传type)
	 */
	private int dataId;
	
	/**
	 * @fieldName reason
	 * @fieldType {@link Integer}
	 * @Description: 删除原因1.不同意上传数据 2.上传时间戳错误 3 .其他     
	 */
	private int reason;
	
	/**
	 * @fieldName sign
	 * @fieldType {@link String}
	 * @Description:  令牌  MD5(sessionId与dataId相连计算MD5值)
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
	 * @return the dataId
	 */
	public int getDataId() {
		return dataId;
	}

	/**
	 * @param dataId the dataId to set
	 */
	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Also overwrites the stored field each time it is called. An unset dataId contributes 0,
		// e.g. abc plus 0 gives abc0.
		sign = this.sessionId + this.dataId;
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Sent as a plain integer, with the codes listed above. An unset value is 0, which is not one
	 * of them.
	 */
	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
	
	
	
}
