/*
 * Stores a single saved alarm date (month, day and type) in the "save_alarm_date" table and reads
 * it back. Saving always replaces whatever row was stored before.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.SaveAlarmDateModel;

import java.util.List;

public class SaveAlarmDateService extends AbstractDbService<SaveAlarmDateModel> {
	public SaveAlarmDateService(Context context) {
		super(context);
	}
	@Override
	public String getTableName() {
		return "save_alarm_date";
	}

	@Override
	public SaveAlarmDateModel cursorToModel(Cursor cu) {
		SaveAlarmDateModel m=new SaveAlarmDateModel();
		int i=0;
		// Columns are read by position as month, day and type.
		m.setMonth(cu.getString(i++));
		m.setDay(cu.getString(i++));
		m.setType(cu.getString(i++));
		return m;
	}
	/**
	 * 保存或修改闹钟
	 * @param model 实体
	 */
	public void saveOrUpdateAlarm(final SaveAlarmDateModel model){
		List<SaveAlarmDateModel> saveAlarmDateModels = getAll();
		// Whenever getAll returns a list, every row is deleted before the insert, so the table
		// keeps only the latest alarm date; both branches end by inserting the model.
		if(saveAlarmDateModels!=null){
			deleteAll();
			insert(model);
		}else {
			insert(model);
		}
	}
	/**
	 * 获取保存的闹钟日期
	 */
	public SaveAlarmDateModel gainSaveAlarmDate() {
		List<SaveAlarmDateModel> saveAlarmDateModels = getAll();
		// Returns the first stored row, or null when getAll returns null.
		return saveAlarmDateModels!=null ? saveAlarmDateModels.get(0) : null;
	}
	@Override
	public String[] getClounms() {
		return ChronoKey.SAVE_ALARM_DATE;
	}

}
