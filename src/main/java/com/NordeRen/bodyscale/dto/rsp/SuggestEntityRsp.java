/*
 * One feedback entry, also reused for replies to praise and follow consent; getListType gives
 * ArrayList<SuggestEntityRsp> so a list of entries can be parsed. content, createtime and stauts
 * have setters, so those three can be set in code while the rest come only from parsing.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 一条意见反馈 (也用作赞/同意关注的返回)
 */
public class SuggestEntityRsp extends AbstractRspDto {

	private String id;
	private String content;
	private String createtime;
	private String suggesttype;
	private String admin;
	private String memid;
	// 0 自己的 1 回复
	private String stauts;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSuggesttype() {
		return suggesttype;
	}

	public String getAdmin() {
		return admin;
	}

	public String getMemid() {
		return memid;
	}

	public String getStauts() {
		return stauts;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		// Each call builds a new TypeToken; the anonymous subclass preserves the element type.
		Type type = new TypeToken<ArrayList<SuggestEntityRsp>>() {
		}.getType();
		return type;
	}
}
