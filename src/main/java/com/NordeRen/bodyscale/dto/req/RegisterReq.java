/*
 * Registration request carrying the account, body data, verification code, goal settings and
 * profile picture path as String properties. Every value is text, so sex, weight, height and
 * target are passed through without parsing or range checks. Fields that are not set stay null,
 * and the class itself enforces nothing about which fields are required.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 注册
 */
public class RegisterReq extends AbstractReqDto {

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 密码 (Des3)
	 */
	private String password;

	/**
	 * 性别 0 女 1 男
	 */
	private String sex;

	/**
	 * 体重
	 */
	private String weight;

	/**
	 * 身高
	 */
	private String height;

	/**
	 * 生日 yyyy-MM-dd
	 */
	private String age;

	/**
	 * 验证码
	 */
	private String validCode;

	/**
	 * 目标模式
	 */
	private String mode;

	/**
	 * 减脂计划
	 */
	private String plan;

	/**
	 * 目标体重
	 */
	private String target;

	/**
	 * 隐私
	 */
	private String privacy;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 头像路径
	 */
	private String photoPath;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * sex is a String, so "0" and "1" differ only as text, and any other value is stored as well.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getTarget() {
		return target;
	}

	/**
	 * target, plan and mode are independent strings, and nothing here checks that the target fits
	 * the chosen mode.
	 */
	public void setTarget(String target) {
		this.target = target;
	}

	public String getPrivacy() {
		return privacy;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	/**
	 * photoPath is stored as given; this request carries only the path, not the image itself.
	 */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
}
