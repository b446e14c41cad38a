package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.FocusListModel;

/**
 * Reads rows of focus_list into FocusListModel.
 */
public class FocusListService extends AbstractDbService<FocusListModel> {
	public FocusListService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "focus_list";
	}

	@Override
	public FocusListModel cursorToModel(Cursor cu) {
		
		
		FocusListModel sAlarm = new FocusListModel();
		sAlarm.setMid(cu.getString(0));
		sAlarm.setUserId(cu.getString(1));
		sAlarm.setMemidatt(cu.getString(2));
		sAlarm.setIsspeci(cu.getString(3));
		sAlarm.setStatus(cu.getString(4));
		sAlarm.setMright(cu.getString(5));
		sAlarm.setInsertTime(cu.getString(6));
		sAlarm.setCname(cu.getString(7));
		sAlarm.setLoginId(cu.getString(8));
		sAlarm.setPhotopath(cu.getString(9));
		sAlarm.setIsmutual(cu.getString(10));
		sAlarm.setIsRead(cu.getString(11));
		sAlarm.setBirthday(cu.getString(12));
		sAlarm.setAge(cu.getString(13));
		sAlarm.setSex(cu.getString(14));
		sAlarm.setCoutpraise(cu.getString(15));
		sAlarm.setWeight(cu.getString(16));
		sAlarm.setBmi(cu.getString(17));
		sAlarm.setFat(cu.getString(18));
		sAlarm.setCheckdate(cu.getString(19));
		sAlarm.setNikeName(cu.getString(20));
		sAlarm.setMright_att(cu.getString(21));
		sAlarm.setMid_att(cu.getString(22));
		sAlarm.setSkinfat(cu.getString(23));
		sAlarm.setOffalfat(cu.getString(24));
		sAlarm.setMuscle(cu.getString(25));
		sAlarm.setMetabolism(cu.getString(26));
		sAlarm.setWater(cu.getString(27));
		sAlarm.setBone(cu.getString(28));
		sAlarm.setBodyage(cu.getString(29));
		sAlarm.setRyfit(cu.getString(30));
		return sAlarm;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.FOCUS_LIST;
	}
}
