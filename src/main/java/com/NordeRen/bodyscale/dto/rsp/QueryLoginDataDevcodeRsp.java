/*
 * One bound scale, parsed from the dataList of QueryLoginDataRsp; it extends nothing and has no
 * getListType, so it is only filled as a list element, and all seven values are read-only strings.
 */
package com.NordeRen.bodyscale.dto.rsp;

/**
 * 用户绑定的秤 (QueryLoginDataRsp.dataList 的一项)
 */
public class QueryLoginDataDevcodeRsp {

	private String id;
	private String memid;
	private String devcode;
	private String location;
	private String status;
	private String createtime;
	private String modifytime;

	public String getId() {
		return id;
	}

	public String getMemid() {
		return memid;
	}

	public String getDevcode() {
		return devcode;
	}

	public String getLocation() {
		return location;
	}

	public String getStatus() {
		return status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getModifytime() {
		return modifytime;
	}
}
