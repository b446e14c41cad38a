/*
 * Holds one stored day-task row for a user, with the day's task data kept as a single JSON string,
 * and turns it into ContentValues keyed by the column names.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of day_notice_data: the day task data of a user, kept as the JSON of QueryTaskDayRsp.
 */
public class DayNoticeDataModel implements IDbModel {

	private String id;
	private String userId;	//用户id
	private String dayDataList;	//QueryTaskDayRsp的JSON

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDayDataList() {
		return dayDataList;
	}

	public void setDayDataList(String dayDataList) {
		this.dayDataList = dayDataList;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv = new ContentValues();
		// id is put even when never set, which gives a null entry in the values.
		cv.put("id", this.id);
		cv.put("userId", this.userId);
		cv.put("dayDataList", this.dayDataList);
		return cv;
	}

}
