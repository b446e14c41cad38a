/*
 * Stores saved login records in the query_login_data table, one per user id, and uses the
 * isLocalUser column to mark which record belongs to the user held in shared preferences.
 * saveOrUpdateLastLogin replaces a user's row and then clears the flag on every other row;
 * updateLogin clears it on one row.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.IDbModel;
import com.NordeRen.bodyscale.db.model.QueryLoginDataModel;
import com.NordeRen.bodyscale.util.MainSharedPreferences;

import java.util.List;

public class QueryLoginDataService extends AbstractDbService<QueryLoginDataModel> {
	
	/**
	 * Kept so that saveOrUpdateLastLogin can read the current userId from shared preferences.
	 */
	private Context mContext;
	
	public QueryLoginDataService(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public String getTableName() {
		return "query_login_data";
	}

	@Override
	public QueryLoginDataModel cursorToModel(Cursor cu) {
		
		QueryLoginDataModel item = new QueryLoginDataModel();
		
		item.setUserId(cu.getString(0));
		item.setLoginid(cu.getString(1));
		item.setLoginPwd(cu.getString(2));
		item.setNickname(cu.getString(3));
		item.setCname(cu.getString(4));
		item.setPhotopath(cu.getString(5));
		item.setWeight(cu.getString(6));
		item.setFat(cu.getString(7));
		item.setSex(cu.getString(8));
		item.setAge(cu.getString(9));
		item.setBirthday(cu.getString(10));
		item.setHeight(cu.getString(11));
		item.setCheckdate(cu.getString(12));
		item.setCountpraise(cu.getString(13));
		item.setLocation(cu.getString(14));
		item.setIsLocalUser(cu.getString(15));
		item.setMode(cu.getString(16));
		
		return item;
	}
	
	
	//根据用户userId保存
	public void saveOrUpdateLastLogin(QueryLoginDataModel t){
		
		// "-1" is skipped, and it is also the default userId read from shared preferences below. A
		// null user id throws here.
		if(t.getUserId().equals("-1")){
			return;
		}
		
		IDbModel obj=this.findById(t.getUserId());
		if(obj==null){
			this.insert(t);
		}
		else{
			this.deleteById(t.getUserId());
			this.insert(t);
		}
		
    	// Every row whose userId differs from the stored preference gets isLocalUser "0",
    	// including the row just inserted. For example, with preference 7, saving user "12" sets
    	// "0" on row "12" and on every other row except "7", which is left as it was.
    	int userId = MainSharedPreferences.getInteger(mContext, "userId", -1);
		List<QueryLoginDataModel> t_models = this.getAll();
		for(QueryLoginDataModel item : t_models){
			if(!item.getUserId().equals(""+userId)){
				item.setIsLocalUser("0");
				this.updateById(item.toCloumnCotentValues(), item.getUserId());
			 }
	    	
		}
		
	}
	
	//根据userId更新
	public void updateLogin(String userid){
		// Requires a row with this id to exist, because the result is used without a null check.
		QueryLoginDataModel model = this.findById(userid);
		model.setIsLocalUser("0");
		this.updateById(model.toCloumnCotentValues(), userid);
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.QUERY_LOGIN_DATA;
	}
	
}
