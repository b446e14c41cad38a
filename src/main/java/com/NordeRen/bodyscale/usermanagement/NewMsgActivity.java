/*
 * Shows the accounts that follow the current user, then marks them as read on the server. onCreate
 * sets context, user id and session id before initView, which calls initData, because the requests
 * and FocuMeListService need them. A successful fetch caches and displays every entry not marked
 * ChronoKey.strOne, then fires a second request to mark all as read. A failed fetch shows the
 * error and falls back to the cached rows stored under this user id.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.UserMngNewMsgAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.FocusMeListModel;
import com.NordeRen.bodyscale.db.service.FocuMeListService;
import com.NordeRen.bodyscale.dto.req.FocusMeListReq;
import com.NordeRen.bodyscale.dto.req.FocusMeSetReadReq;
import com.NordeRen.bodyscale.dto.rsp.FocusMeListRsp;
import com.NordeRen.bodyscale.dto.rsp.SetSuggestRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注我的新消息界面
 */
public class NewMsgActivity extends Activity implements View.OnClickListener {

	// --------数据---------
	private Context context;
	private int userId;
	private String sessionId;

	// --------UI---------
	private ImageView mBack;
	private ListView mNewMsg;

	private List<FocusMeListModel> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_new_msg);
		SkinUtil.skin(this, R.id.ll_bg, R.id.newmsg_title);
		// Must be assigned before initView, since initData builds both HTTP objects and the cache
		// service from it.
		context = NewMsgActivity.this;
		userId = MainSharedPreferences.getInteger(context, "userId", -1);
		sessionId=MainSharedPreferences.getString(context, "sessionId", "");
		initView();

	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mNewMsg = (ListView) findViewById(R.id.lv_new_msg);
		mBack.setOnClickListener(this);
		initData();
	}

	private void initData() {
		// Starts empty on every call; the success path appends to it and the failure path replaces
		// it.
		dataList = new ArrayList<FocusMeListModel>();
		FocusMeListReq req = new FocusMeListReq();
		req.setSessionId(sessionId);
		// Every list request sends app type "2".
		req.setAppType("2");
		req.setSign(sessionId);
		FocusMeListRsp rsp = new FocusMeListRsp();
		HttpForObject<FocusMeListReq, FocusMeListRsp> listHttpObj = new HttpForObject<FocusMeListReq, FocusMeListRsp>(
				context, req, rsp, "user/focusMeList.htm");
		// Declared final so both anonymous callbacks share one cache service.
		final FocuMeListService service = new FocuMeListService(context);
		listHttpObj
				.setResultCallBack(new IHttpForObjectResult<FocusMeListRsp>() {

					@Override
					public void success(List<FocusMeListRsp> results,
							FocusMeListRsp result) {
						// When the list comes back null or empty, no adapter is set and the
						// mark-read request is never sent.
						if (null != results && results.size() > 0) {
							FocusMeListModel model;
							for (FocusMeListRsp focusMeListRsp : results) {
								if (!ChronoKey.strOne.equals(focusMeListRsp
										.getStatus())) {// 判断是否为被拉黑
									model = new FocusMeListModel();
									model.setUserId(focusMeListRsp.getUserId());
									model.setmId(focusMeListRsp.getmId());
									model.setLoginId(focusMeListRsp
											.getLoginId());
									model.setNickName(focusMeListRsp
											.getNickName());
									model.setCname(focusMeListRsp.getCname());
									model.setPhotopath(focusMeListRsp
											.getPhotopath());
									model.setMyRight(focusMeListRsp
											.getMyRight());
									model.setIsspeci(focusMeListRsp
											.getIsspeci());
									model.setIsmutual(focusMeListRsp
											.getIsmutual());
									model.setCreateDate(focusMeListRsp
											.getCreateDate());
									model.setAge(focusMeListRsp.getAge());
									model.setSex(focusMeListRsp.getSex());
									model.setStatus(focusMeListRsp.getStatus());
									model.setIsRead(focusMeListRsp.getIsRead());
									dataList.add(model);
									// Each kept entry is inserted into the local cache without
									// removing earlier rows first; the failure path later reads
									// these rows back.
									service.insert(model);
								}
							}

							mNewMsg.setAdapter(new UserMngNewMsgAdapter(
									context, dataList));

							// 把关注我的全部设置为已读
							FocusMeSetReadReq reqDto = new FocusMeSetReadReq();
							reqDto.setSessionId(sessionId);
							// Unlike the list request, which signs with the session id alone, this
							// sign appends the request time to the session id.
							reqDto.setSign(sessionId + GlobalMethod.getReqTime());
							SetSuggestRsp rspDto = new SetSuggestRsp();
							// Runs only after the adapter is set, so the list shows each entry's
							// isRead value as received. The success callback ignores the reply;
							// the failure callback only shows a toast.
							HttpForObject<FocusMeSetReadReq, SetSuggestRsp> httpObj = new HttpForObject<FocusMeSetReadReq, SetSuggestRsp>(
									context, reqDto, rspDto,
									"user/focusMeSetRead.htm");
							httpObj.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {
								@Override
								public void success(List<SetSuggestRsp> results, SetSuggestRsp result) {
								}

								@Override
								public void fail(String errStr) {
									GlobalMethod.Toast(context, errStr);
								}
							});
							httpObj.execute();

						}
					}

					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(context, errStr);
						Map<String, String> props = new HashMap<String, String>();
						props.put("userId", userId + "");
						// Cached rows replace dataList as stored, with no status filter applied
						// here.
						dataList = service.findByProps(props);
						mNewMsg.setAdapter(new UserMngNewMsgAdapter(context,
								dataList));
					}
				});
		// The progress bar covers only the list request; the mark-read request runs without one.
		listHttpObj.setShowProgressBar(true);
		listHttpObj.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
