/*
 * Reads and writes rows of the focus_list table as FocusListModel objects using AbstractDbService,
 * with the column list taken from ChronoKey.FOCUS_LIST.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.FocusListModel;

public class FocusListService extends AbstractDbService<FocusListModel> {
	public FocusListService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "focus_list";
	}

	/**
	 * Maps 31 columns by position, so this index order, ChronoKey.FOCUS_LIST and the table layout
	 * must agree. A column added or moved in any one of them shifts every later value into the
	 * wrong field without an error, since all values are read as strings.
	 */
	@Override
	public FocusListModel cursorToModel(Cursor cu) {
		
		
		FocusListModel m = new FocusListModel();
		m.setMid(cu.getString(0));
		m.setUserId(cu.getString(1));
		m.setMemidatt(cu.getString(2));
		m.setIsspeci(cu.getString(3));
		m.setStatus(cu.getString(4));
		m.setMright(cu.getString(5));
		m.setInsertTime(cu.getString(6));
		m.setCname(cu.getString(7));
		m.setLoginId(cu.getString(8));
		m.setPhotopath(cu.getString(9));
		m.setIsmutual(cu.getString(10));
		m.setIsRead(cu.getString(11));
		m.setBirthday(cu.getString(12));
		m.setAge(cu.getString(13));
		m.setSex(cu.getString(14));
		m.setCoutpraise(cu.getString(15));
		m.setWeight(cu.getString(16));
		m.setBmi(cu.getString(17));
		m.setFat(cu.getString(18));
		m.setCheckdate(cu.getString(19));
		m.setNikeName(cu.getString(20));
		// Index 21 is mright_att and index 22 is mid_att; both come after nikeName rather than
		// beside mright and mid.
		m.setMright_att(cu.getString(21));
		m.setMid_att(cu.getString(22));
		m.setSkinfat(cu.getString(23));
		m.setOffalfat(cu.getString(24));
		m.setMuscle(cu.getString(25));
		m.setMetabolism(cu.getString(26));
		m.setWater(cu.getString(27));
		m.setBone(cu.getString(28));
		m.setBodyage(cu.getString(29));
		m.setRyfit(cu.getString(30));
		return m;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.FOCUS_LIST;
	}
}
