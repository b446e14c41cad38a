/*
 * One alarm entry for the alarm submit request. It has setters only and its fields are private, so
 * its values are read only through serialization.
 */
package com.NordeRen.bodyscale.dto.req;

/**
 * 提交的一条测量提醒闹钟, 由 Gson 转成 SubmitAlarmReq.paraList 里的一项 (字段名即json的key)
 */
public class SubmitAlarmContentReq {

	/**
	 * 闹钟ID, 新建时为 ""
	 */
	private String id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 时间 HH:mm
	 */
	private String time;

	/**
	 * 1 开 2 关
	 */
	private String flag;

	/**
	 * 提醒内容
	 */
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * flag is text; "1" and "2" are the meaningful values, and any other value is stored
	 * unchecked.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
