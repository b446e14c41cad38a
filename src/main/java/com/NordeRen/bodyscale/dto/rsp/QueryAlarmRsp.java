/*
 * One reminder alarm from the server. Only time and flag have setters, so a received alarm can
 * have its time and on/off state changed in place while id, title and content stay as parsed.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 测量提醒闹钟
 */
public class QueryAlarmRsp extends AbstractRspDto {

	private String id;
	private String title;
	// HH:mm
	private String time;
	// 1 开 2 关
	private String flag;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		// The anonymous subclass keeps ArrayList<QueryAlarmRsp> available at runtime, which
		// ArrayList.class alone cannot.
		Type type = new TypeToken<ArrayList<QueryAlarmRsp>>() {
		}.getType();
		return type;
	}
}
