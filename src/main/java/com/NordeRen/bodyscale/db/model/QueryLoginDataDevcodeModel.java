/*
 * Records one scale-to-user binding for the query_login_data_devcode table. MainBodyFragments
 * fills it after a successful bind, giving memid and userId the same value, status "0" and equal
 * create and modify times. toCloumnCotentValues writes all eight fields.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of query_login_data_devcode, a scale bound to a user.
 */
public class QueryLoginDataDevcodeModel implements IDbModel {

	private String id;
	private String memid;
	private String devcode;	//设备码
	private String location;
	private String status;
	private String createtime;
	private String modifytime;
	private String userId;	//用户id

	public void setId(String id) {
		this.id = id;
	}

	public void setMemid(String memid) {
		this.memid = memid;
	}

	public void setDevcode(String devcode) {
		this.devcode = devcode;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("memid", this.memid);
		cv.put("devcode", this.devcode);
		cv.put("location", this.location);
		cv.put("status", this.status);
		cv.put("createtime", this.createtime);
		cv.put("modifytime", this.modifytime);
		// The userId field is stored under "user_id", unlike the other field names, to match
		// ChronoKey.QUERY_LOGIN_DATA_DEVCODE.
		cv.put("user_id", this.userId);
		return cv;
	}

}
