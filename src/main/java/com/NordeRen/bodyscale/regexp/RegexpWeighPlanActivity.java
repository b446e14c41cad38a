/*
 * Loads the signed-in user's weighing alarms from the server and shows them in a list. onCreate
 * reads the session and user ids from preferences, then queries the alarms. If the server returns
 * an empty list, two default alarms (morning and night) are built from string resources and
 * submitted, and the isOne flag makes that submit's success run the query once more. A non-empty
 * result builds an AlarmAdapter over the list; edits made in the list come back through updateData
 * and are submitted one alarm at a time. Skip and next both open MainActivity.
 */
package com.NordeRen.bodyscale.regexp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.MainActivity;
import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.AlarmAdapter;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.QueryAlarmReq;
import com.NordeRen.bodyscale.dto.req.SubmitAlarmContentReq;
import com.NordeRen.bodyscale.dto.req.SubmitAlarmReq;
import com.NordeRen.bodyscale.dto.rsp.QueryAlarmRsp;
import com.NordeRen.bodyscale.dto.rsp.SubmitAlarmRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 称重计划Activity
 */
public class RegexpWeighPlanActivity extends Activity implements
		AlarmAdapter.IDataUpdate, View.OnClickListener {

	private ListView mLvAlarm;
	private TextView mTvSkip;
	private TextView mTvConfirm;
	/**
	 * Sent with every query and submit; stays empty if no session id is stored.
	 */
	private String sessionId = "";
	private String userId = "";
	/**
	 * Latest alarm list from the query; the adapter is given this same list.
	 */
	private List<QueryAlarmRsp> queryAlarms;
	/**
	 * Set only just before the default alarms are submitted, so only that submit's success
	 * triggers a fresh query, not submits from updateData.
	 */
	private boolean isOne = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_weigh_plan);
		SkinUtil.skin(this);
		
		// Registers this page with SaveAndDestoryPageUtil; both leave paths call
		// deletePageActivity after starting MainActivity.
		SaveAndDestoryPageUtil.setPageActivity(this);
		initData();
	}

	private void initData() {
		sessionId = MainSharedPreferences.getString(this, "sessionId", "");
		// A missing user id reads as -1, so the request then carries the string "-1".
		userId = MainSharedPreferences.getInteger(this, "userId", -1) + "";
		queryAlarm();
	}

	/**
	 * Called only after the query returns a non-empty list, so the adapter exists only once
	 * server alarms are in hand; a failed query or seeding submit binds only skip and next.
	 */
	private void initView() {
		mLvAlarm = (ListView) findViewById(R.id.lv_alarm);
		bindLeaveButtons();
		
		AlarmAdapter adapter = new AlarmAdapter(
				this, queryAlarms, this);
		mLvAlarm.setAdapter(adapter);
		
	}

	/**
	 * Skip and next behave the same: each opens MainActivity, then calls deletePageActivity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			startActivity(new Intent(this, MainActivity.class));
			SaveAndDestoryPageUtil.deletePageActivity();
			break;
		case R.id.tv_skip:
			startActivity(new Intent(this, MainActivity.class));
			SaveAndDestoryPageUtil.deletePageActivity();
			break;
		}
	}
	
	private void queryAlarm() {
		
		QueryAlarmReq queryReq = new QueryAlarmReq();
		queryReq.setSessionId(sessionId);
		queryReq.setUserId(userId);
		
		HttpForObject<QueryAlarmReq, QueryAlarmRsp> httpQueryAlarm = new HttpForObject<QueryAlarmReq, QueryAlarmRsp>(
				this, queryReq, new QueryAlarmRsp(), "/bodyscale/queryAlarmInfo.htm");
		httpQueryAlarm.setResultCallBack(queryResult);
		httpQueryAlarm.setShowProgressBar(true);
		httpQueryAlarm.execute();
	}
	
	private IHttpForObjectResult<QueryAlarmRsp> queryResult = new IHttpForObjectResult<QueryAlarmRsp>() {

		@Override
		public void success(List<QueryAlarmRsp> result, QueryAlarmRsp httpResult) {
			queryAlarms = result;
			// An empty list means the user has no alarms yet, so defaults are submitted instead of
			// showing an empty list.
			if (queryAlarms.size() <= 0) {
				isOne = true;
				submitAlarm(getAlarmInfo());
			} else {
				initView();
			}
		}

		@Override
		public void fail(String errStr) {
			GlobalMethod.Toast(RegexpWeighPlanActivity.this, errStr);
			// Binding the leave buttons here still lets the user leave the page when the query
			// fails.
			bindLeaveButtons();
		}
	};
	
	private void bindLeaveButtons() {
		mTvSkip = (TextView) findViewById(R.id.tv_skip);
		mTvConfirm = (TextView) findViewById(R.id.tv_next);
		
		mTvSkip.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
	}
	
	private void submitAlarm(List<SubmitAlarmContentReq> alarms) {
		SubmitAlarmReq submitReq = new SubmitAlarmReq();
		submitReq.setSessionId(sessionId);
		submitReq.setUserId(userId);
		String gson = convertJson(alarms);
		submitReq.setParaList(gson);
		HttpForObject<SubmitAlarmReq, SubmitAlarmRsp> httpSubmitAlarm = new HttpForObject<SubmitAlarmReq, SubmitAlarmRsp>(
				this, submitReq, new SubmitAlarmRsp(), "/bodyscale/submitAlarmInfo.htm");
		httpSubmitAlarm.setResultCallBack(submitResult);
		httpSubmitAlarm.setShowProgressBar(true);
		httpSubmitAlarm.execute();
	}
	
	private IHttpForObjectResult<SubmitAlarmRsp> submitResult = new IHttpForObjectResult<SubmitAlarmRsp>() {

		@Override
		public void success(List<SubmitAlarmRsp> result, SubmitAlarmRsp httpResult) {
			// Clearing the flag before re-querying means later edit submits do not re-query.
			if (isOne) {
				isOne = false;
				queryAlarm();
			}
		}

		@Override
		public void fail(String errStr) {
			GlobalMethod.Toast(RegexpWeighPlanActivity.this, errStr);
			bindLeaveButtons();
		}
	};
	
	private List<SubmitAlarmContentReq> getAlarmInfo() {
		List<SubmitAlarmContentReq> alarmInfos = new ArrayList<SubmitAlarmContentReq>();
		SubmitAlarmContentReq alarm = new SubmitAlarmContentReq();
		alarm.setId("");
		alarm.setTitle(getResources().getString(R.string.morning_measure));
		// Spaces are stripped before sending, so a time written as "7: 00" is sent as "7:00".
		alarm.setTime(getResources().getString(R.string.morning_time).replace(" ", ""));
		alarm.setFlag("2");
		alarm.setContent(getResources().getString(R.string.morning_hint));
		alarmInfos.add(alarm);
		
		SubmitAlarmContentReq alarm1 = new SubmitAlarmContentReq();
		alarm1.setId("");
		alarm1.setTitle(getResources().getString(R.string.night_measure));
		alarm1.setTime(getResources().getString(R.string.night_time).replace(" ", ""));
		alarm1.setFlag("2");
		alarm1.setContent(getResources().getString(R.string.night_hint));
		alarmInfos.add(alarm1);
		
		return alarmInfos;
	}
	
	/**
	 * Gson turns the list into a JSON array string. That string is parsed into an org.json
	 * JSONArray and stored under the key "paraList", giving {"paraList":[...]}. If parsing fails,
	 * the stack trace is printed and "{}" is returned.
	 */
	private String convertJson(List<SubmitAlarmContentReq> alarms) {
		Gson gson = new Gson();
		String paraList = gson.toJson(alarms).toString();
		JSONObject jsonObject = new JSONObject();
		
		try {
			JSONArray jsonArray = new JSONArray(paraList);
			jsonObject.put("paraList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject.toString();
	}
	
	@Override
	public void updateData(QueryAlarmRsp alarm) {
		List<SubmitAlarmContentReq> alarms = new ArrayList<SubmitAlarmContentReq>();
		SubmitAlarmContentReq content = new SubmitAlarmContentReq();
		content.setId(alarm.getId());
		content.setTitle(alarm.getTitle());
		content.setTime(alarm.getTime().replace(" ", ""));
		content.setFlag(alarm.getFlag());
		content.setContent(alarm.getContent());
		alarms.add(content);
		submitAlarm(alarms);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics SDK can time this page.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
}
