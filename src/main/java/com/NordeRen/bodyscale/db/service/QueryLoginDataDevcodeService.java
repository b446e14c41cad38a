/*
 * Keeps a user's device records in the query_login_data_devcode table. saveOrUpdateDevcodes
 * replaces a user's records with a fresh list from a response by copying each response into a
 * model and inserting it, and getDevcodes looks records up by user and device code. cursorToModel
 * reads columns 0 to 7 by position, with the user id last.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.QueryLoginDataDevcodeModel;
import com.NordeRen.bodyscale.dto.rsp.QueryLoginDataDevcodeRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryLoginDataDevcodeService extends AbstractDbService<QueryLoginDataDevcodeModel>{

	public QueryLoginDataDevcodeService(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "query_login_data_devcode";
	}

	@Override
	public QueryLoginDataDevcodeModel cursorToModel(Cursor cu) {		
		
		QueryLoginDataDevcodeModel item = new QueryLoginDataDevcodeModel();
		item.setId(cu.getString(0));
		item.setMemid(cu.getString(1));
		item.setDevcode(cu.getString(2));
		item.setLocation(cu.getString(3));
		item.setStatus(cu.getString(4));
		item.setCreatetime(cu.getString(5));
		item.setModifytime(cu.getString(6));
		item.setUserId(cu.getString(7));
		
		return item;
	}
	
	//保存设备记录
	public void saveOrUpdateDevcode(QueryLoginDataDevcodeModel model) {
		// Inserts without looking for an existing row; replacement happens only through the delete
		// in saveOrUpdateDevcodes.
		this.insert(model);
	}

	/**
	 * 根据userid批量保存
	 * @param rsps
	 */
	public void saveOrUpdateDevcodes(List<QueryLoginDataDevcodeRsp> rsps, String userId)
	{
		Map<String,String> props=new HashMap<String,String>();
		props.put("user_id", userId);
		List<QueryLoginDataDevcodeModel> obj = this.findByProps(props);
		// Every stored row for this user is deleted before the loop. An empty rsps list therefore
		// leaves the user with no records, and a null list throws in the loop after the delete has
		// already run.
		if(obj != null){
			this.deleteByProps(props);
		}
		
		for(QueryLoginDataDevcodeRsp rsp : rsps)
		{
			QueryLoginDataDevcodeModel model = new QueryLoginDataDevcodeModel();
			
			model.setCreatetime(rsp.getCreatetime());
			model.setDevcode(rsp.getDevcode());
			model.setId(rsp.getId());
			model.setLocation(rsp.getLocation());
			model.setMemid(rsp.getMemid());
			model.setModifytime(rsp.getModifytime());
			model.setStatus(rsp.getStatus());
			// The userId argument is stored rather than any user value from the response, so the
			// new rows match the user_id filter used for the delete.
			model.setUserId(userId);
			
			this.saveOrUpdateDevcode(model);
		}
	}
	
	/**
	 * 根据用户id和设备码获取关联设备记录
	 * @param userId
	 * @param devcode
	 */
	public List<QueryLoginDataDevcodeModel> getDevcodes(String userId, String devcode)
	{
		// Filters on both user_id and devcode, and returns whatever findByProps gives back,
		// unchanged.
		Map<String,String> props = new HashMap<String, String>();
		props.put("user_id", userId);
		props.put("devcode", devcode);
		
		List<QueryLoginDataDevcodeModel> devcodes = this.findByProps(props);
		
		return devcodes;
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.QUERY_LOGIN_DATA_DEVCODE;
	}
	
}
