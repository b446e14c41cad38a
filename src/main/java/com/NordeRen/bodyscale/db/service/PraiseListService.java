package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.PraiseListModel;

/**
 * Reads praise_list rows; the nine indexes below follow the order of ChronoKey.PRAISE_LIST.
 */
public class PraiseListService extends AbstractDbService<PraiseListModel> {
	public PraiseListService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "praise_list";
	}

	@Override
	public PraiseListModel cursorToModel(Cursor cu) {
		PraiseListModel sAlarm = new PraiseListModel();
		sAlarm.setUserId(cu.getString(0));
		sAlarm.setMemid(cu.getString(1));
		sAlarm.setType(cu.getString(2));
		sAlarm.setStatus(cu.getString(3));
		sAlarm.setCreatetime(cu.getString(4));
		sAlarm.setCname(cu.getString(5));
		sAlarm.setNikeName(cu.getString(6));
		sAlarm.setUserSex(cu.getString(7));
		sAlarm.setPhotopath(cu.getString(8));
		return sAlarm;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.PRAISE_LIST;
	}
}
