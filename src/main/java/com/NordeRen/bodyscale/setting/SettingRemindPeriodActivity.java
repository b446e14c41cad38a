/*
 * Loads the user's measurement reminders from the server and shows them in a list, and seeds two
 * default reminders (morning and night) when the server returns none. The session id and user id
 * are read from preferences first. queryAlarm hands its result to queryResult: a non-empty list
 * builds the views, while an empty list sets isOne and submits getAlarmInfo(). submitResult then
 * sees isOne, clears it and queries again so that the new defaults are shown. Edits made in the
 * list come back through updateData, which submits that single alarm; after such an edit isOne is
 * false, so no re-query follows.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒周期
 *
 */
public class SettingRemindPeriodActivity extends Activity implements AlarmAdapter.IDataUpdate, View.OnClickListener {
    private ImageView mIvBack;
    private ListView mLvAlarm;
    /**
     * Holds the list from the last successful query, and the adapter is built over this same list,
     * so it stays null until queryResult succeeds.
     */
    private List<QueryAlarmRsp> queryAlarms; // 查询到的闹钟数据
    private String sessionId = "";
    private String userId = "";
    /**
     * Set only when the server has no alarms, so that submitResult re-queries once after the
     * defaults are saved.
     */
    private boolean isOne = false; // 第一次设置提醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind_period);
        // Only the network query starts here; views are looked up later in initView, once a
        // non-empty result arrives.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        sessionId = MainSharedPreferences.getString(this, "sessionId", "");
        // The user id is stored as an integer, with -1 when absent, and is sent as text, so -1
        // becomes "-1".
        userId = new StringBuilder().append(
                MainSharedPreferences.getInteger(this, "userId", -1))
                .toString();

        queryAlarm();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Runs only from queryResult when at least one alarm came back.
        mIvBack = (ImageView) findViewById(R.id.iv_back_remind);
        mLvAlarm = (ListView) findViewById(R.id.lv_alarm);
        mIvBack.setOnClickListener(this);
        AlarmAdapter adapter = new AlarmAdapter(this, queryAlarms, this);
        mLvAlarm.setAdapter(adapter);
    }

    /**
     * 调用查询闹钟列表接口
     */
    private void queryAlarm() {
        QueryAlarmReq queryReq = new QueryAlarmReq();
        queryReq.setSessionId(sessionId);
        queryReq.setUserId(userId);
        HttpForObject<QueryAlarmReq, QueryAlarmRsp> httpQueryAlarm = new HttpForObject<QueryAlarmReq, QueryAlarmRsp>(
                this, queryReq, new QueryAlarmRsp(),
                "/bodyscale/queryAlarmInfo.htm");
        // queryResult decides between showing the list and seeding defaults.
        httpQueryAlarm.setResultCallBack(queryResult);

        httpQueryAlarm.setShowProgressBar(true);
        httpQueryAlarm.execute();
    }

    /**
     * 调用修改提醒闹钟接口
     */
    private void submitAlarm(List<SubmitAlarmContentReq> alarms) {
        SubmitAlarmReq submitReq = new SubmitAlarmReq();
        submitReq.setSessionId(sessionId);
        submitReq.setUserId(userId);
        // The whole JSON object built by convertJson, with the list under a "paraList" key, is
        // sent as the paraList field.
        String gson = convertJson(alarms);
        submitReq.setParaList(gson);
        HttpForObject<SubmitAlarmReq, SubmitAlarmRsp> httpSubmitAlarm = new HttpForObject<SubmitAlarmReq, SubmitAlarmRsp>(
                this, submitReq, new SubmitAlarmRsp(),
                "/bodyscale/submitAlarmInfo.htm");
        httpSubmitAlarm.setResultCallBack(submitResult);

        httpSubmitAlarm.setShowProgressBar(true);
        httpSubmitAlarm.execute();
    }

    /**
     * 默认的早晚测量提醒
     */
    private List<SubmitAlarmContentReq> getAlarmInfo() {
        // Two new entries, morning then night, each with an empty id and flag "2", and with spaces
        // stripped from the resource time text, so "7: 30" becomes "7:30".
        List<SubmitAlarmContentReq> alarmInfos = new ArrayList<SubmitAlarmContentReq>();
        SubmitAlarmContentReq alarm = new SubmitAlarmContentReq();
        alarm.setId("");
        alarm.setTitle(getResources().getString(R.string.morning_measure));
        alarm.setTime(getResources().getString(R.string.morning_time).replace(
                " ", ""));
        alarm.setFlag("2");
        alarm.setContent(getResources().getString(R.string.morning_hint));
        alarmInfos.add(alarm);

        SubmitAlarmContentReq alarm1 = new SubmitAlarmContentReq();
        alarm1.setId("");
        alarm1.setTitle(getResources().getString(R.string.night_measure));
        alarm1.setTime(getResources().getString(R.string.night_time).replace(
                " ", ""));
        alarm1.setFlag("2");
        alarm1.setContent(getResources().getString(R.string.night_hint));
        alarmInfos.add(alarm1);

        return alarmInfos;
    }

    /**
     * 转换成json字符串
     */
    private String convertJson(List<SubmitAlarmContentReq> alarms) {
        Gson gson = new Gson();
        // Gson gives a JSON array string, which org.json parses again so it nests as a real array
        // rather than an escaped string; if parsing fails, put is skipped and "{}" is returned.
        String paraList = gson.toJson(alarms).toString();
        JSONArray jsonArray = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonArray = new JSONArray(paraList);
            jsonObject.put("paraList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 提交修改后的提醒
     */
    @Override
    public void updateData(QueryAlarmRsp alarm) {
        // Wraps the edited alarm in a one-element list and keeps its existing id, unlike the
        // defaults, which send an empty id; spaces are stripped from the time in the same way.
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

    /**
     * 实例化调用接口对象，查询闹钟的回调接口
     */
    private IHttpForObjectResult<QueryAlarmRsp> queryResult = new IHttpForObjectResult<QueryAlarmRsp>() {
        @Override
        public void success(List<QueryAlarmRsp> results, QueryAlarmRsp result) {
            queryAlarms = results;
            // An empty result means nothing is stored yet, so defaults are submitted instead of
            // showing the list.
            if (queryAlarms.size() <= 0) {
                isOne = true;
                submitAlarm(getAlarmInfo());
            } else {
                initView();
            }
        }

        public void fail(String errStr) {
            GlobalMethod.Toast(SettingRemindPeriodActivity.this, errStr);
        }

    };

    /**
     * 实例化调用接口对象，修改提醒闹钟的回调接口
     */
    private IHttpForObjectResult<SubmitAlarmRsp> submitResult = new IHttpForObjectResult<SubmitAlarmRsp>() {
        @Override
        public void success(List<SubmitAlarmRsp> results, SubmitAlarmRsp result) {
            // Only the first-time seeding triggers a new query, and isOne is cleared before that
            // query so that later edits do not re-query.
            if (isOne) {
                isOne = false;
                queryAlarm();
            }
        }

        public void fail(String errStr) {
            GlobalMethod.Toast(SettingRemindPeriodActivity.this, errStr);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is re-applied on every resume, so a change made on the skin screen shows here.
        SkinUtil.skin(this);
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_back_remind:
                finish();
                break;

            default:
                break;
        }
    }

}
