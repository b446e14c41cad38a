/*
 * Reads rows of the focusme_list table into FocusMeListModel objects, relying on AbstractDbService
 * for queries and writes.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.FocusMeListModel;

public class FocuMeListService  extends AbstractDbService<FocusMeListModel> {
	
	public FocuMeListService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "focusme_list";
	}

	/**
	 * Reads columns 0 to 13 by position, so ChronoKey.FOCUSME_LIST must keep this order; for
	 * example, column 8 becomes the create date and column 13 the read flag. Every value is read
	 * as a string.
	 */
	@Override
	public FocusMeListModel cursorToModel(Cursor cu) {
		FocusMeListModel fModel = new FocusMeListModel();
		fModel.setmId(cu.getString(0));
		fModel.setUserId(cu.getString(1));
		fModel.setLoginId(cu.getString(2));
		fModel.setNickName(cu.getString(3));
		fModel.setCname(cu.getString(4));
		fModel.setPhotopath(cu.getString(5));
		fModel.setMyRight(cu.getString(6));
		fModel.setIsspeci(cu.getString(7));
		fModel.setCreateDate(cu.getString(8));
		fModel.setIsmutual(cu.getString(9));
		fModel.setAge(cu.getString(10));
		fModel.setSex(cu.getString(11));
		fModel.setStatus(cu.getString(12));
		fModel.setIsRead(cu.getString(13));
		return fModel;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.FOCUSME_LIST;
	}
}
