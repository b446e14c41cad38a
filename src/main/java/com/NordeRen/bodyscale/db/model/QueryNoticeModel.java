/*
 * Holds one notice as String fields and builds a ContentValues from them for a database write. The
 * seven fields go in under their own names, except userId, which becomes "user_id".
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of query_notice, a notice of a user.
 */
public class QueryNoticeModel implements IDbModel {

	private String id;
	private String noticetype;
	private String time;
	private String actionName;
	private String content;
	private String picurl;
	/**
	 * Has no getter; it leaves the object only as the "user_id" value.
	 */
	private String userId;	//用户id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		// Built fresh on each call. Null fields are put as null values, so an update made with
		// this map clears every column whose field was never set.
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("noticetype", this.noticetype);
		cv.put("time", this.time);
		cv.put("actionName", this.actionName);
		cv.put("content", this.content);
		cv.put("picurl", this.picurl);
		cv.put("user_id", this.userId);
		return cv;
	}

}
