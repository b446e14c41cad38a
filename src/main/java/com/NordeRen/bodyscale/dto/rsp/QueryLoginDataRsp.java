/*
 * Profile of the logged-in user, parsed as one object whose dataList carries the bound scales as
 * QueryLoginDataDevcodeRsp items. Every value, including age, height, weight and fat, is held as a
 * string, so callers convert numbers themselves. Only getters exist.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 登录用户的资料
 */
public class QueryLoginDataRsp extends AbstractRspDto {

	private String url;
	private String loginid;
	private String nickname;
	private String cname;
	private String photopath;
	private String sex;
	private String age;
	private String birthday;
	private String height;
	private String weight;
	private String fat;
	private String checkdate;
	private String countpraise;
	private String mode;
	// 绑定的秤
	private List<QueryLoginDataDevcodeRsp> dataList;

	public String getUrl() {
		return url;
	}

	public String getLoginid() {
		return loginid;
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

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getFat() {
		return fat;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public String getCountpraise() {
		return countpraise;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * Returns the list itself, not a copy; it stays null when the reply had no dataList, since the
	 * field has no initializer.
	 */
	public List<QueryLoginDataDevcodeRsp> getDataList() {
		return dataList;
	}

	/**
	 * 单个对象: 整个返回的json解析成本类
	 */
	@Override
	public Type getListType() {
		return null;
	}
}
