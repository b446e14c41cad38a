/*
 * Carries one praise row as plain strings, filled through setters and written out by
 * toCloumnCotentValues under keys matching ChronoKey.PRAISE_LIST. userId and type have only
 * setters, so they reach the table but are not read back through this class.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of praise_list, a user who praised this account; every field is kept as a String.
 */
public class PraiseListModel implements IDbModel {

	private String userId;	//我的id
	/**
	 * memid is the praiser's id, and userId is this account's id.
	 */
	private String memid;	//点赞人id
	private String type;
	private String status;	//是否已读
	private String createtime;	//点赞时间
	private String cname;	//用户名
	private String nikeName;	//昵称
	private String userSex;	//性别
	private String photopath;	//头像

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMemid() {
		return memid;
	}

	public void setMemid(String memid) {
		this.memid = memid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	/**
	 * All nine fields are written under their own names, and unset ones go in as null.
	 */
	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv = new ContentValues();
		cv.put("userId", this.userId);
		cv.put("memid", this.memid);
		cv.put("type", this.type);
		cv.put("status", this.status);
		cv.put("createtime", this.createtime);
		cv.put("cname", this.cname);
		cv.put("nikeName", this.nikeName);
		cv.put("userSex", this.userSex);
		cv.put("photopath", this.photopath);
		return cv;
	}

}
