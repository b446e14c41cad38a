/*
 * Holds one row of the suggestion table as public String fields and converts it to ContentValues
 * keyed by those field names for inserts.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

public class SetSuggestModel  implements IDbModel {
	/**
	 * sug_id is the only field without an empty-string default. An unset id is written as SQL
	 * NULL, while every other unset column is written as an empty string.
	 */
	public String sug_id;
	public String sug_msgContent="";
	public String sug_msgType="";
	public String sug_msgTime="";
	public String user_id="";
	public String memid="";
	public String suggesttype="";
	public String admin="";
	public String status="";
	public String cratetime="";
	
	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv=new ContentValues();
		cv.put("sug_id", this.sug_id);
		cv.put("sug_msgContent", this.sug_msgContent);
		cv.put("sug_msgType", this.sug_msgType);
		cv.put("sug_msgTime", this.sug_msgTime);
		cv.put("user_id", this.user_id);
		cv.put("memid", this.memid);
		cv.put("suggesttype", this.suggesttype);
		cv.put("admin", this.admin);
		cv.put("status", this.status);
		cv.put("cratetime", this.cratetime);
		return cv;
	}

}
