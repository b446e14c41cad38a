/*
 * Request body that marks tasks as done, holding the session id, one or more task ids, a finish
 * flag, the time of the action and a caller-set signature.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 提交任务完成
 */
public class TaskCompleteReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 任务ID, 多个用 , 连起来
	 */
	private String taskId;

	/**
	 * 1 完成
	 */
	private String isFinish;

	/**
	 * 操作时间
	 */
	private String operatorDate;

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

	public String getTaskId() {
		return taskId;
	}

	/**
	 * Several tasks can share one request: ids 12, 15 and 20 are joined by the caller into
	 * "12,15,20". This class does no joining or splitting of its own.
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public String getOperatorDate() {
		return operatorDate;
	}

	public void setOperatorDate(String operatorDate) {
		this.operatorDate = operatorDate;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
