/*
 * A person who praised or reminded the current user; getListType gives ArrayList<QueryPraiseRsp>
 * so a reply list parses into these. All values are read-only strings.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 赞我/提醒我的人
 */
public class QueryPraiseRsp extends AbstractRspDto {

	// 赞我的人的ID
	private String memid;
	private String nickname;
	private String cname;
	private String photopath;
	private String sex;
	private String createtime;
	/**
	 * A plain string field; its name does not clash with java.lang.reflect.Type, which this class
	 * uses only as a return type.
	 */
	private String type;
	// 1 可以回赞 0 已回赞
	private String status;

	public String getMemid() {
		return memid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCname() {
		return cname;
	}

	public String getPhotopath() {
		return photopath;
	}

	public String getSex() {
		return sex;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		Type type = new TypeToken<ArrayList<QueryPraiseRsp>>() {
		}.getType();
		return type;
	}
}
