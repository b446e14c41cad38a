/*
 * Reads and writes day-notice records in the day_notice_data table through the generic
 * AbstractDbService helpers, replacing a user's records by deleting before inserting.
 * cursorToModel maps columns 0 to 2 by position, so ChronoKey.DAY_NOTICE_DATA must list the id,
 * the userId and the day data list in that order.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.DayNoticeDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayNoticeDBService extends AbstractDbService<DayNoticeDataModel> {

	public DayNoticeDBService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "day_notice_data";
	}

	@Override
	public DayNoticeDataModel cursorToModel(Cursor cu) {
		DayNoticeDataModel m = new DayNoticeDataModel();
		m.setId(cu.getString(0));
		m.setUserId(cu.getString(1));
		m.setDayDataList(cu.getString(2));
		return m;
	}

	@Override
	public String[] getClounms() {
		
		return ChronoKey.DAY_NOTICE_DATA;
	}

	public void saveOrUpdateDayNotices(DayNoticeDataModel model) {

		Map<String, String> props = new HashMap<String, String>();
		props.put("userId", model.getUserId());

		List<DayNoticeDataModel> dnData = this.findByProps(props);
		// Both branches insert the model. The delete of every row with this userId runs only when
		// findByProps returned a list.
		if(dnData != null){
			this.deleteByProps(props);
			this.insert(model);
		}else{
			this.insert(model);
		}
		
	}

	public DayNoticeDataModel findByPropsUserId(String userId) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("userId", userId);

		List<DayNoticeDataModel> models = this.findByProps(props);

		// findByProps is called a second time to take the first element. When the list is null or
		// empty the result is null.
		return ((models != null && models.size() > 0) ? this.findByProps(props)
				.get(0) : null);
	}

	//获取数据库闹钟设置信息
	public DayNoticeDataModel gainSaveAlarmDate() {
		// Takes the first row of the whole table, whatever its userId, and returns null when
		// getAll returns null.
		DayNoticeDataModel	alarmData = null;
		List<DayNoticeDataModel> dayDatas = this.getAll();
		if(dayDatas != null){
			alarmData = dayDatas.get(0);
		}
		return alarmData;
	}
	
	
	
}
