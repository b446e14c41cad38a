/*
 * Carries one follower row as plain strings between the app and the focusme_list columns. Setters
 * fill it, and toCloumnCotentValues turns every field into an entry keyed by the same names as
 * ChronoKey.FOCUSME_LIST. Several fields have only setters, so their values are written to the
 * table but not read back through this class.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of focusme_list, a user who follows this account; every field is kept as a String.
 */
public class FocusMeListModel implements IDbModel {

	/**
	 * mId holds the other user's id while userId holds this account's id, so the two must not be
	 * swapped when writing a row.
	 */
	private String mId;	//对方id
	private String userId;	//我的id
	private String loginId;	//手机号
	private String nickName;	//昵称
	private String cname;	//用户名
	private String photopath;	//头像
	private String myRight;	//查看权限
	private String isspeci;	//是否特别关注
	private String createDate;
	private String ismutual;	//是否互相关注
	private String age;	//周岁
	private String sex;	//性别 1代表男性
	private String status;	//状态
	private String isRead;	//是否已读

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public void setMyRight(String myRight) {
		this.myRight = myRight;
	}

	public void setIsspeci(String isspeci) {
		this.isspeci = isspeci;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setIsmutual(String ismutual) {
		this.ismutual = ismutual;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * All fourteen fields are put, including ones never set, which go in as null entries.
	 */
	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv = new ContentValues();
		cv.put("mId", this.mId);
		cv.put("userId", this.userId);
		cv.put("loginId", this.loginId);
		cv.put("nickName", this.nickName);
		cv.put("cname", this.cname);
		cv.put("photopath", this.photopath);
		cv.put("myRight", this.myRight);
		cv.put("isspeci", this.isspeci);
		cv.put("createDate", this.createDate);
		cv.put("ismutual", this.ismutual);
		cv.put("age", this.age);
		cv.put("sex", this.sex);
		cv.put("status", this.status);
		cv.put("isRead", this.isRead);
		return cv;
	}

}
