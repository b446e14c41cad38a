/*
 * Holds one cached login profile as plain String fields and turns it into ContentValues for a
 * database write. Setters fill the fields one at a time, and toCloumnCotentValues then copies all
 * seventeen of them under fixed column keys into a new ContentValues on each call. Every value,
 * numbers included, stays text, so a weight of "62.5" is written as that string and is never
 * parsed or range-checked.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of query_login_data, the cached profile of a user who logged in on this phone.
 */
public class QueryLoginDataModel implements IDbModel {

	/**
	 * Written under the key "user_id", not under the field name. Every other field keeps its own
	 * name as its key, except isLocalUser, which becomes "is_local_user".
	 */
	private String userId;	//用户id
	private String loginid;	//登陆账号
	private String loginPwd;	//登陆密码(Des3)
	private String nickname;	//昵称
	private String cname;	//姓名
	private String photopath;	//头像
	private String weight;	//体重
	private String fat;	//脂肪
	private String sex;	//性别
	private String age;	//年龄
	private String birthday;	//出生日期
	private String height;	//身高
	private String checkdate;	//测试时间
	private String countpraise;	//赞数
	private String location;
	private String isLocalUser;	//1代表当前用户
	private String mode;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}

	public void setCountpraise(String countpraise) {
		this.countpraise = countpraise;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIsLocalUser() {
		return isLocalUser;
	}

	public void setIsLocalUser(String isLocalUser) {
		this.isLocalUser = isLocalUser;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		// A fresh map is built on each call, and the values are String references, so later setter
		// calls never change a map that was already returned.
		ContentValues cv = new ContentValues();
		// Every field is put even when it is null, and ContentValues keeps a null put as a null
		// value, so an update made with this map sets those columns to NULL rather than leaving
		// them unchanged.
		cv.put("user_id", this.userId);
		cv.put("loginid", this.loginid);
		cv.put("loginPwd", this.loginPwd);
		cv.put("nickname", this.nickname);
		cv.put("cname", this.cname);
		cv.put("photopath", this.photopath);
		cv.put("weight", this.weight);
		cv.put("fat", this.fat);
		cv.put("sex", this.sex);
		cv.put("age", this.age);
		cv.put("birthday", this.birthday);
		cv.put("height", this.height);
		cv.put("checkdate", this.checkdate);
		cv.put("countpraise", this.countpraise);
		cv.put("location", this.location);
		// These key strings must match the table's column names. Renaming a field does not change
		// its key, and a wrong key shows up only when the database write runs, not at compile
		// time.
		cv.put("is_local_user", this.isLocalUser);
		cv.put("mode", this.mode);
		return cv;
	}

}
