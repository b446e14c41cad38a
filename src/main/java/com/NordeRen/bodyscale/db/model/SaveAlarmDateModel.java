/*
 * Carries a month, a day and a type as text and writes all three as ContentValues. There are only
 * setters, so the object is write-only.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * The single row of save_alarm_date.
 */
public class SaveAlarmDateModel implements IDbModel {

	private String month;
	private String day;
	private String type;

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		// Fields that were never set go in as null.
		ContentValues cv = new ContentValues();
		cv.put("month", this.month);
		cv.put("day", this.day);
		cv.put("type", this.type);
		return cv;
	}

}
