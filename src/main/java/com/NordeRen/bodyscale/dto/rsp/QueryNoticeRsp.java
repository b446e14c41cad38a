/*
 * One reminder for the current day; getListType gives ArrayList<QueryNoticeRsp> for parsing a
 * list. Unlike most replies here, every field has a setter, so an instance can also be built or
 * edited in code, not only filled from JSON.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 当天的提醒
 */
public class QueryNoticeRsp extends AbstractRspDto {

	private String id;
	private String noticetype;
	// HH:mm
	private String time;
	private String actionName;
	private String content;
	private String picurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		// A new TypeToken is made on every call; each call returns an equal Type.
		Type type = new TypeToken<ArrayList<QueryNoticeRsp>>() {
		}.getType();
		return type;
	}
}
