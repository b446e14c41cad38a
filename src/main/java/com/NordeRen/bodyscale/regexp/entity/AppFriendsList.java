/*
 * A QQ friend entry with nickname, avatar address and openid, all read-only strings.
 */
package com.NordeRen.bodyscale.regexp.entity;

/**
 * QQ好友 (字段名即QQ接口的key)
 */
public class AppFriendsList {

	// 昵称
	private String nickname;
	// 头像地址
	private String figureurl_2;
	// QQ openid
	private String openid;

	public String getNickname() {
		return nickname;
	}

	public String getFigureurl_2() {
		return figureurl_2;
	}

	public String getOpenid() {
		return openid;
	}
}
