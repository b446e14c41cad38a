/*
 * Keeps each user's notices in the local "query_notice" table and also fetches a day's or a range
 * of days' tasks from the server. The server results are reshaped into maps from a date string to
 * a list of QueryNoticeRsp2 items, which are passed to a Success callback. saveOrUpdateList clears
 * the user's rows and then upserts each notice through saveOrUpdateData, while getNotice and
 * getNotices read those rows back. The two network methods overwrite the shared fields dataList,
 * dayDataList and dayNoticeDataModel on each successful response. getDayNotices also stores the
 * raw response as JSON through DayNoticeDBService.
 */
package com.NordeRen.bodyscale.db.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.DayNoticeDataModel;
import com.NordeRen.bodyscale.db.model.QueryNoticeModel;
import com.NordeRen.bodyscale.dto.req.QueryTaskDetailReq;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryNoticeRsp2;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayData;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDayRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailData;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailRsp;
import com.NordeRen.bodyscale.dto.rsp.QueryTaskDetailSprot;
import com.NordeRen.bodyscale.load.LoadActivity;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryNoticeService extends AbstractDbService<QueryNoticeModel> {
	/**
	 * Shared by the network callbacks to serialize a whole day-range response before it is stored.
	 */
	private Gson gson;
	private List<QueryTaskDetailData> dataList;
	private List<QueryTaskDayData> dayDataList;
	private DayNoticeDataModel dayNoticeDataModel;

	public QueryNoticeService(Context context) {
		super(context);
		gson=new Gson();
	}
	
	// Get the name of the table
		@Override
		public String getTableName() {
			return "query_notice";
		}

		@Override
		public QueryNoticeModel cursorToModel(Cursor cu) {
			QueryNoticeModel m = new QueryNoticeModel();
			int i = 0;
			// Columns are read by position, so the cursor must return id, notice type, time,
			// action name, content, picture url and user id in exactly this order; a reordered
			// column list would shift every field.
			m.setId(cu.getString(i++));
			m.setNoticetype(cu.getString(i++));
			m.setTime(cu.getString(i++));
			m.setActionName(cu.getString(i++));
			m.setContent(cu.getString(i++));
			m.setPicurl(cu.getString(i++));
			m.setUserId(cu.getString(i++));
			
			return m;
		}
	/**
	 * save or update Notice data model
	 * 
	 * @param model
	 *            model
	 */
	public void saveOrUpdateData(final QueryNoticeModel model) {
		// A lookup by id decides between update and insert, so a repeated id overwrites the
		// earlier row instead of adding a second one.
		if (null != findById(model.getId())) {
			updateById(model.toCloumnCotentValues(), model.getId());
		} else {
			insert(model);
		}
	}

	/**
	 * save Notice list
	 * 
	 * @param querys
	 *            querys
	 * @param userId
	 *            userId
	 */
	public void saveOrUpdateList(final List<QueryNoticeRsp> querys,
			final String userId) {
		// A null list leaves stored rows untouched, while an empty list deletes all of the user's
		// rows and inserts nothing.
		if (null != querys) {
			QueryNoticeModel model = null;
			// delete by userId
			Map<String, String> props = new HashMap<String, String>();
			props.put("user_id", userId);
			// Deleting first makes the table match the server list exactly, so notices the server
			// no longer returns do not linger.
			this.deleteByProps(props);
			for (QueryNoticeRsp item : querys) {
				model = new QueryNoticeModel();
				model.setActionName(item.getActionName());
				model.setContent(item.getContent());
				model.setId(item.getId());
				model.setNoticetype(item.getNoticetype());
				model.setPicurl(item.getPicurl());
				model.setTime(item.getTime());
				model.setUserId(userId);
				this.saveOrUpdateData(model);
			}
		}
	}

	/**
	 * get the first Notice
	 * 
	 * @param userId
	 *            userId
	 */
	public QueryNoticeRsp getNotice(String userId) {
		// Stays null when the user has no stored rows; otherwise the loop copies only the first
		// row that findByProps returns and then breaks.
		QueryNoticeRsp rsp = null;
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", userId);
		List<QueryNoticeModel> models = this.findByProps(props);
		for (QueryNoticeModel item : models) {
			rsp = new QueryNoticeRsp();
			rsp.setActionName(item.getActionName());
			rsp.setContent(item.getContent());
			rsp.setId(item.getId());
			rsp.setNoticetype(item.getNoticetype());
			rsp.setPicurl(item.getPicurl());
			rsp.setTime(item.getTime());
			break;
		}
		return rsp;
	}
	
	/**
	 * get Notice list
	 * 
	 * @param userId
	 *            userId
	 */
	public List<QueryNoticeRsp> getNotices(String userId) {
		// Returns an empty list, never null, when the user has no stored notices.
		List<QueryNoticeRsp> queryTaskDetailRsps = new ArrayList<QueryNoticeRsp>();
		QueryNoticeRsp rsp = null;
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", userId);
		List<QueryNoticeModel> models = this.findByProps(props);
		for (QueryNoticeModel item : models) {
			rsp = new QueryNoticeRsp();
			rsp.setActionName(item.getActionName());
			rsp.setContent(item.getContent());
			rsp.setId(item.getId());
			rsp.setNoticetype(item.getNoticetype());
			rsp.setPicurl(item.getPicurl());
			rsp.setTime(item.getTime());
			queryTaskDetailRsps.add(rsp);
		}
		return queryTaskDetailRsps;
	}
		// WebService query Notice
		@SuppressLint("SimpleDateFormat")
		public  void getDayNotices(final Context con,Calendar cal,final Success suc) {
			// The calendar is sent to the server as a yyyy-MM-dd string.
			final  String date=new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
			QueryTaskDetailReq req = new QueryTaskDetailReq();
			req.setDate(date);
			req.setSessionId(MainSharedPreferences.getString(con,"sessionId",""));
			req.setSign(MainSharedPreferences.getString(con,"sessionId",""));
			// The coordinates come from static fields on LoadActivity and are sent as their string
			// values.
			req.setLongit(String.valueOf(LoadActivity.longitude));
			req.setLatit(String.valueOf(LoadActivity.latitude));
			HttpForObject<QueryTaskDetailReq, QueryTaskDayRsp> httpForObject = null;
			httpForObject = new HttpForObject<QueryTaskDetailReq, QueryTaskDayRsp>(con, req, new QueryTaskDayRsp(),
					"/bodyscale/queryTaskDays.htm");
			httpForObject.setShowProgressBar(true);
			httpForObject.setResultCallBack(new IHttpForObjectResult<QueryTaskDayRsp>() {
				@Override
				public void success(List<QueryTaskDayRsp> results, QueryTaskDayRsp result) {
					
					// A new model and a new map are built on every success, replacing whatever the
					// fields held from an earlier call.
					dayNoticeDataModel = new DayNoticeDataModel();
					Map<String, List<QueryNoticeRsp2>> noticeMap = new HashMap<String, List<QueryNoticeRsp2>>();
					
					dayDataList = result.getDataList();
					// Uses the stored integer user id, which becomes "0" when none is saved.
					dayNoticeDataModel.setUserId(MainSharedPreferences.getInteger(con,
							"userId", 0) + "");
					// The whole response object is serialized, not only its day list, so the
					// stored JSON can be parsed back as a QueryTaskDayRsp.
					dayNoticeDataModel.setDayDataList(gson.toJson(result));
					
					DayNoticeDBService dayNoticeDBService = new DayNoticeDBService(con);
					 //将该数据存储到数据库中
					dayNoticeDBService.saveOrUpdateDayNotices(dayNoticeDataModel);
					
					// Each day's tasks become itemType 0 entries keyed by that day's date. If two
					// days share a date, the later list replaces the earlier one, and the weather
					// picture is stored as picurl.
					for (QueryTaskDayData dayData : dayDataList) {
						 List<QueryNoticeRsp2> notices = new ArrayList<QueryNoticeRsp2>();
						 List<QueryTaskDetailData> dataList = dayData.getTaskList();
						 for (QueryTaskDetailData Data : dataList) {
								QueryNoticeRsp2 notice = new QueryNoticeRsp2();
								notice.setItemType(0);
								notice.setActionName(Data.getActionName());
								notice.setContent(Data.getContent());
								notice.setNoticetype(Data.getNoticetype());
								notice.setTime(Data.getTime());
								notice.setIsFinish(Data.getIsFinish());
								notice.setPicurl(Data.getWeahterPic());
								notice.setSportList(Data.getSportList());
								notices.add(notice);
							}
							noticeMap.put(dayData.getDate(),notices);
						}
					// The callback receives a HashMap, so the dates come in no particular order.
					suc.suc(noticeMap);
				}

				// On failure the Success callback is never invoked.
				@Override
				public void fail(String errStr) {
				}
			});
			httpForObject.execute();
		}
		// WebService query Notice
		@SuppressLint("SimpleDateFormat")
		public  void getNotices(final Context con,Calendar cal,final Success suc) {
			// Declared final so the anonymous callback can append to it after the request
			// completes.
			final List<QueryNoticeRsp2> notices = new ArrayList<QueryNoticeRsp2>();
			final  String date=new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
			QueryTaskDetailReq req = new QueryTaskDetailReq();
			req.setDate(date);
			req.setSessionId(MainSharedPreferences.getString(con,"sessionId",""));
			req.setSign(MainSharedPreferences.getString(con,"sessionId",""));
			HttpForObject<QueryTaskDetailReq, QueryTaskDetailRsp> httpForObject = null;
			httpForObject = new HttpForObject<QueryTaskDetailReq, QueryTaskDetailRsp>(con, req, new QueryTaskDetailRsp(),
					"/bodyscale/queryTaskDetail.htm");
			httpForObject.setShowProgressBar(true);
			httpForObject.setResultCallBack(new IHttpForObjectResult<QueryTaskDetailRsp>() {
				@Override
				public void success(List<QueryTaskDetailRsp> results, QueryTaskDetailRsp result) {
					dataList = result.getDataList();
					for (QueryTaskDetailData Data : dataList) {
						List<QueryTaskDetailSprot> detailSprots = Data.getSportList();
						String time = Data.getTime();
						// A task that has a sport list is expanded into one itemType 3 row per
						// sport, with content like "Run  (30min)". A task without one becomes a
						// single itemType 0 row.
						if (detailSprots != null) {
							String weatherPic = Data.getWeahterPic();
							for (QueryTaskDetailSprot queryTaskDetailSprot : detailSprots) {
								QueryNoticeRsp2 notice = new QueryNoticeRsp2();
								notice.setItemType(3);
								notice.setContent(queryTaskDetailSprot.getName() + "  (" + queryTaskDetailSprot.getTime() + "min)");
								notice.setTime(time);
								notice.setPicurl(weatherPic);
								notices.add(notice);
							}
						}else {
							QueryNoticeRsp2 notice = new QueryNoticeRsp2();
							notice.setItemType(0);
							notice.setContent(Data.getContent());
							notice.setNoticetype(Data.getNoticetype());
							notice.setTime(time);
							notice.setIsFinish(Data.getIsFinish());
							notice.setPicurl(Data.getWeahterPic());
							notices.add(notice);
						}
					}
					Map<String, List<QueryNoticeRsp2>> noticeMap = new HashMap<String, List<QueryNoticeRsp2>>();
					// The map holds a single key, the requested date, even if the server's tasks
					// carry other times.
					noticeMap.put(date, notices);
					suc.suc(noticeMap);
				}

				@Override
				public void fail(String errStr) {
				}
			});
			httpForObject.execute();
		}
	/**
	 * Callback that receives the map of date to notice items built by getDayNotices or getNotices.
	 */
	public interface Success {
		/**
		 * Receives a raw Map whose keys are date strings and whose values are lists of
		 * QueryNoticeRsp2.
		 */
		public void suc(Map results);
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.QUERY_NOTICE;
	}

	
}
