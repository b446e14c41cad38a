/*
 * Describes one person in the follower list and, through getListType, tells the parser to read the
 * whole list as an ArrayList of this class. Each element carries ids, profile fields and relation
 * flags, all as Strings. There are only getters and the fields are private, so the values are
 * filled only by parsing.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 关注我的人
 */
public class FocusMeListRsp extends AbstractRspDto {

	// 关注关系的ID
	private String mId;
	// 关注我的人的ID
	private String userId;
	private String loginId;
	private String nickName;
	private String cname;
	private String photopath;
	private String myRight;
	private String isspeci;
	private String createDate;
	private String ismutual;
	private String age;
	private String sex;
	// 0 已同意 1 拒绝 2 待同意
	private String status;
	private String isRead;

	public String getmId() {
		return mId;
	}

	public String getUserId() {
		return userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCname() {
		return cname;
	}

	public String getPhotopath() {
		return photopath;
	}

	public String getMyRight() {
		return myRight;
	}

	public String getIsspeci() {
		return isspeci;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIsmutual() {
		return ismutual;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getIsRead() {
		return isRead;
	}

	/**
	 * 列表在 dataList 里
	 */
	@Override
	public Type getListType() {
		// An anonymous TypeToken subclass keeps the generic element type, which erasure drops from
		// a plain ArrayList.class. A new Type object is built on each call.
		Type type = new TypeToken<ArrayList<FocusMeListRsp>>() {
		}.getType();
		return type;
	}
}
