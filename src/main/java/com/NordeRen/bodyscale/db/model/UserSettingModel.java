/*
 * Holds one user's settings as public String fields and converts them to ContentValues keyed by
 * the same names for a database write.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

public class UserSettingModel implements IDbModel{
	/**
	 * No field has a default, so toCloumnCotentValues writes any field left unset as SQL NULL.
	 */
	public String user_id;
	public String mode;
	public String plan;
	public String target;
	public String privacy;
	public String remindcycle;
	public String remindmode;
	public String dataType;    //kg[1]  lb[2]  st[3]  jin[4]
	public String fat;
	public String muscle;
    public String targetFigure;
	
	@Override
	public ContentValues toCloumnCotentValues() {
		ContentValues cv = new ContentValues();

		cv.put("user_id", this.user_id);
		cv.put("mode", this.mode);
		cv.put("plan", this.plan);
		cv.put("target", this.target);
		cv.put("privacy", this.privacy);
		cv.put("remindcycle", this.remindcycle);
		cv.put("remindmode", this.remindmode);
		// dataType is stored as the unit code string, e.g. "1" for kg, with no check that it lies
		// in 1 to 4.
		cv.put("dataType", this.dataType);
		cv.put("fat", this.fat);
		cv.put("muscle", this.muscle);
		cv.put("targetFigure", this.targetFigure);
		return cv;
	}
	
	
}
