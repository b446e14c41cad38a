/*
 * Reads rows of the praise_list table into PraiseListModel objects, with queries and writes
 * handled by AbstractDbService.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.PraiseListModel;

public class PraiseListService extends AbstractDbService<PraiseListModel> {
	public PraiseListService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "praise_list";
	}

	/**
	 * Maps columns 0 to 8 by position in the order of ChronoKey.PRAISE_LIST. Column 0 is the user
	 * id, as no separate row id is read.
	 */
	@Override
	public PraiseListModel cursorToModel(Cursor cu) {
		PraiseListModel m = new PraiseListModel();
		m.setUserId(cu.getString(0));
		m.setMemid(cu.getString(1));
		m.setType(cu.getString(2));
		m.setStatus(cu.getString(3));
		m.setCreatetime(cu.getString(4));
		m.setCname(cu.getString(5));
		m.setNikeName(cu.getString(6));
		m.setUserSex(cu.getString(7));
		m.setPhotopath(cu.getString(8));
		return m;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.PRAISE_LIST;
	}
}
