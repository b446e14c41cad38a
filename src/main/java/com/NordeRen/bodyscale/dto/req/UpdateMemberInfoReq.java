/*
 * Request body for editing profile data, where only the items to change are set and the rest stay
 * null. Sex, age, birthday, height, the names and the photo path are all Strings, with no checks
 * or parsing here. The session id and a caller-set signature identify the user.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

/**
 * 修改个人资料, 只传要修改的项
 */
public class UpdateMemberInfoReq extends AbstractReqDto {

	/**
	 * session id
	 */
	private String sessionId;

	/**
	 * 性别 0 女 1 男
	 */
	private String sex;

	/**
	 * 年龄
	 */
	private String age;

	/**
	 * 生日 yyyy-MM-dd
	 */
	private String birthday;

	/**
	 * 身高
	 */
	private String height;

	/**
	 * 姓名
	 */
	private String chnName;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 头像路径
	 */
	private String photoPath;

	/**
	 * 签名: 调用者设置的值 (sessionId)
	 */
	private String sign;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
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

	/**
	 * age and birthday are separate fields, and nothing here keeps them consistent, so setting one
	 * leaves the other as it was.
	 */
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

	public String getChnName() {
		return chnName;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * sign is not derived from sessionId in this class, so set it after sessionId.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
}
