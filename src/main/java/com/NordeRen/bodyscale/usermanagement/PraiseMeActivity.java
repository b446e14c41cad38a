/*
 * Loads and shows either the praise list (type 1) or the measurement-reminder list (type 3) for
 * the logged-in user, with the type taken from the launching intent. onCreate reads sessionId and
 * userId from shared preferences; initView then binds the views, sets the title and calls
 * initData, which posts the request to bodyscale/queryPraise.htm. A non-empty response replaces
 * this user's cached rows in the local praise table and fills the list. A null or empty response
 * switches to a type-specific empty-state panel. A failed request shows the error and falls back
 * to the rows cached for that userId.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.UserMngPraiseAdapter;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.PraiseListModel;
import com.NordeRen.bodyscale.db.service.PraiseListService;
import com.NordeRen.bodyscale.dto.req.QueryPraiseReq;
import com.NordeRen.bodyscale.dto.rsp.QueryPraiseRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:[赞过我们和提醒我测量]
 */
public class PraiseMeActivity extends Activity implements View.OnClickListener {
	/** 返回按钮 */
	private ImageView mBack;
	/** 赞过我们列表 */
	private ListView mPraise;
	/** 记录上下文 */
	private Context context;
	/** 赞过我们和提醒我测量的适配器 */
	private UserMngPraiseAdapter adapter;
	/** 会话ID */
	private String sessionId;
	/** 用户ID */
	private String userId;
	/** 标题名称 */
	private TextView mTitle;
	/** 请求类型 */
	private int type = 1;
	/** 列表布局 */
	private LinearLayout mLvData;
	/** 提示信息布局 */
	private LinearLayout mNoData;
	/** 提示图片 */
	private ImageView mIcon;
	

	private TextView mTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_praise_me);
		SkinUtil.skin(this, R.id.zanme_title);
		context = this;
		sessionId = MainSharedPreferences.getString(context, "sessionId",
				"");
		// Kept as a string for the request and the database filter; with no stored id the default
		// -1 becomes "-1".
		userId = MainSharedPreferences.getInteger(context, "userId", -1)
				+ "";
		// Defaults to 1 when the intent has no type. Values other than 1 and 3 keep the title from
		// the layout and show no empty-state panel.
		type = getIntent().getIntExtra("type", 1);
		initView();
	}

	/**
	 * @Description:[初始化布局]
	 * @return void[返回类型]
	 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mPraise = (ListView) findViewById(R.id.lv_praise);
		mBack.setOnClickListener(this);
		mLvData = (LinearLayout) findViewById(R.id.ll_lvdata);
		mNoData = (LinearLayout) findViewById(R.id.ll_no_priase);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mIcon=(ImageView) findViewById(R.id.iv_no_icon);
		mTips=(TextView) findViewById(R.id.tv_no_tips);
		switch (type) {
		case 1:
			// 赞过我们
			mTitle.setText(context.getResources().getString(
					R.string.priase_me));
			break;
		case 3:
			// 提醒我测量
			mTitle.setText(context.getResources().getString(
					R.string.reminde_me));
			break;
		}
		initData();
	}

	/**
	 * @Description:[加载点赞列表数据]
	 * @return void[返回类型]
	 */
	private void initData() {
		// sessionId fills both the session and sign fields; type and userId are sent as strings.
		QueryPraiseReq reqDto = new QueryPraiseReq();
		reqDto.setSessionId(sessionId);
		reqDto.setSign(sessionId);
		reqDto.setType(type + "");
		reqDto.setUserId(userId);
		HttpForObject<QueryPraiseReq, QueryPraiseRsp> httpObj = new HttpForObject<QueryPraiseReq, QueryPraiseRsp>(
				context, reqDto, new QueryPraiseRsp(), "bodyscale/queryPraise.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<QueryPraiseRsp>() {
			@Override
			public void success(List<QueryPraiseRsp> QueryPraiseList,
					QueryPraiseRsp QueryPraise) {
				// Null and empty responses are handled the same way, falling through to the
				// empty-state branch.
				if (QueryPraiseList != null && QueryPraiseList.size() > 0) {
					List<PraiseListModel> data = new ArrayList<PraiseListModel>();
					PraiseListModel list = new PraiseListModel();
					PraiseListService instance = new PraiseListService(context);
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", userId + "");
					// Deletes every cached row for this user before inserting, so the table
					// mirrors the latest response instead of piling up copies across visits.
					instance.deleteByProps(map);
					for (QueryPraiseRsp queryPraiseRsp : QueryPraiseList) {
						PraiseListModel model = new PraiseListModel();
						model.setCname(queryPraiseRsp.getCname());
						model.setCreatetime(queryPraiseRsp.getCreatetime());
						model.setMemid(queryPraiseRsp.getMemid());
						model.setNikeName(queryPraiseRsp.getNickname());
						model.setPhotopath(queryPraiseRsp.getPhotopath());
						model.setStatus(queryPraiseRsp.getStatus());
						model.setType(queryPraiseRsp.getType());
						// Rows are tagged with the local userId rather than a value from the
						// response; this is the key that deleteByProps and the failure fallback
						// match on.
						model.setUserId(userId);
						model.setUserSex(queryPraiseRsp.getSex());
						instance.insert(model);
						data.add(model);
					}
					if (QueryPraiseList.size() > 0) {
						// The freshly built models and the list type are handed to the adapter.
						adapter = new UserMngPraiseAdapter(context, data, type);
						mPraise.setAdapter(adapter);
					} else {
						switch (type) {
						case 1:
							mLvData.setVisibility(View.GONE);
							mIcon.setImageResource(R.drawable.user_mng_xinsui);
							mTips.setText(context.getResources().getString(
								R.string.user_mng_no_priase));
							mNoData.setVisibility(View.VISIBLE);
							break;
						case 3:
							mLvData.setVisibility(View.GONE);
							mIcon.setImageResource(R.drawable.user_mng_tixing);
							mTips.setText(context.getResources().getString(
									R.string.user_mng_no_reminde));
							mNoData.setVisibility(View.VISIBLE);
							break;
						}
					}
				} else {
					// Hides the list container and shows the no-data panel, with the icon and tip
					// text chosen by the current type.
					switch (type) {
					case 1:
						mLvData.setVisibility(View.GONE);
						mIcon.setImageResource(R.drawable.user_mng_xinsui);
						mTips.setText(context.getResources().getString(
								R.string.user_mng_no_priase));
						mNoData.setVisibility(View.VISIBLE);
						break;
					case 3:
						mLvData.setVisibility(View.GONE);
						mIcon.setImageResource(R.drawable.user_mng_tixing);
						mTips.setText(context.getResources().getString(
								R.string.user_mng_no_reminde));
						mNoData.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

			@Override
			public void fail(String errStr) {
				// The error text is shown as a toast, then the list is rebuilt from the local
				// table using the rows saved by the last successful load.
				GlobalMethod.Toast(context, errStr);
				PraiseListService instance = new PraiseListService(context);
				List<PraiseListModel> data = new ArrayList<PraiseListModel>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", userId);
				List<PraiseListModel> models = instance.getAll();
				// Only rows whose userId column matches this user are shown.
				models = instance.findByProps(map);
				adapter = new UserMngPraiseAdapter(context, models, type);
				mPraise.setAdapter(adapter);
			}
		});
		// A progress bar is shown while the query runs.
		httpObj.setShowProgressBar(true);
		httpObj.execute();
	}

	@Override
	public void onClick(View v) {
		// The back arrow is the only view this listener is registered on.
		switch (v.getId()) {
		case R.id.iv_back:
			// 返回上一页
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
