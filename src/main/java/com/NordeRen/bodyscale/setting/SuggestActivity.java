/*
 * Shows the user's feedback conversation as a chat list and sends new messages. initData queries
 * the server, stores each returned entry in the local database through SetSuggestService, and
 * shows them. If that query fails, it falls back to stored records for this user id. send() first
 * shows the message locally and clears the input, then posts it; on success it shows a toast and
 * saves a local record with type strOne. All paths append to the shared mDataArrays list behind
 * the adapter.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.ChatMsgViewAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.SetSuggestModel;
import com.NordeRen.bodyscale.db.service.SetSuggestService;
import com.NordeRen.bodyscale.dto.req.QueryLoginDataReq;
import com.NordeRen.bodyscale.dto.req.SetSuggestReq;
import com.NordeRen.bodyscale.dto.rsp.SetSuggestRsp;
import com.NordeRen.bodyscale.dto.rsp.SuggestEntityRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends Activity implements View.OnClickListener {
	private ImageView mBack;
	private Button mBtnSend;
	private ListView mListView;
	private EditText mEditTextContent;
	private ChatMsgViewAdapter mAdapter;
	/**
	 * This is the adapter's backing list; loading and sending only append to it, and the shown
	 * code never clears it.
	 */
	private List<SuggestEntityRsp> mDataArrays = new ArrayList<SuggestEntityRsp>();
	private SuggestEntityRsp rsp;
	private HttpForObject<QueryLoginDataReq, SuggestEntityRsp> httpObj;
	private QueryLoginDataReq req;
	private SetSuggestService service;
	private SetSuggestModel sugModel;
	private List<SetSuggestModel> sugList;
	private int userId;
	private String sessionId;
	private Map<String, String> props;
	private SetSuggestReq sReq;
	private HttpForObject<SetSuggestReq, SetSuggestRsp> sendSug;
	private String contString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_suggest);
		SkinUtil.skin(this);
		// Defaults to -1 when absent; the value is used as text for the user_id key in local
		// records and lookups.
		userId = MainSharedPreferences.getInteger(this, "userId", -1);
		sessionId = MainSharedPreferences.getString(this, "sessionId", "");
		service = new SetSuggestService(this);

		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mListView = (ListView) findViewById(R.id.listview);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		// initData runs last so that the list view already exists when its callbacks call
		// setAdater.
		initData();
	}

	/**
	 * 加载数据
	 */
	public void initData() {
		// The query request carries only the session id.
		req = new QueryLoginDataReq();
		req.setSessionId(sessionId);

		rsp = new SuggestEntityRsp();
		httpObj = new HttpForObject<QueryLoginDataReq, SuggestEntityRsp>(this,
				req, rsp, "bodyscale/querySuggest.htm");

		httpObj.setResultCallBack(new IHttpForObjectResult<SuggestEntityRsp>() {

			@Override
			public void success(List<SuggestEntityRsp> results,
					SuggestEntityRsp result) {

				// user_id is filled from memid, the field that the failure path later filters on.
				service = new SetSuggestService(SuggestActivity.this);
				if (results != null) {
					for (SuggestEntityRsp suggestEntityRsp : results) {
						sugModel = new SetSuggestModel();
						sugModel.sug_id = suggestEntityRsp.getId();
						sugModel.sug_msgContent = suggestEntityRsp.getContent();
						sugModel.sug_msgTime = suggestEntityRsp.getCreatetime();
						// Server-loaded entries get an empty message type, unlike strOne for
						// messages sent from this screen.
						sugModel.sug_msgType = "";
						sugModel.suggesttype = suggestEntityRsp.getSuggesttype();
						sugModel.admin = suggestEntityRsp.getAdmin();
						sugModel.cratetime = suggestEntityRsp.getCreatetime();
						sugModel.memid = suggestEntityRsp.getMemid();
						sugModel.status = suggestEntityRsp.getStauts();
						sugModel.user_id =suggestEntityRsp.getMemid();
						service.insert(sugModel);
					}
					// Display copies keep only the creation time, content and status.
					SuggestEntityRsp entity = new SuggestEntityRsp();
					for (int i = 0; i < results.size(); i++) {
						SuggestEntityRsp sModel = results.get(i);
						entity = new SuggestEntityRsp();
						entity.setCreatetime(sModel.getCreatetime());
						entity.setContent(sModel.getContent());
						entity.setStauts(sModel.getStauts());
						mDataArrays.add(entity);
					}

					// The adapter is created only here or in the failure path; until then mAdapter
					// is null, which send() checks for.
					setAdater();
				}
			}

			@Override
			public void fail(String errStr) {

				// Offline fallback: finds stored records whose user_id equals the id as text, so
				// 42 matches "42"; status is not copied on this path.
				props = new HashMap<String, String>();
				props.put("user_id", userId + "");
				sugList = service.findByProps(props);

				if (sugList != null && sugList.size() > 0) {
					SuggestEntityRsp entity = new SuggestEntityRsp();
					for (int i = 0; i < sugList.size(); i++) {
						SetSuggestModel sModel = sugList.get(i);
						entity = new SuggestEntityRsp();
						entity.setCreatetime(sModel.cratetime);
						entity.setContent(sModel.sug_msgContent);
						mDataArrays.add(entity);
					}
					setAdater();

				} else {
					// With nothing stored, the list gets no adapter.
					return;
				}

			}
		});

		httpObj.setShowProgressBar(true);
		httpObj.execute();

	}

	private void setAdater() {
		mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
		mListView.setAdapter(mAdapter);
		// Scrolls toward the last entry so the newest messages are visible.
		mListView.setSelection(mAdapter.getCount());
	}

	/**
	 * 发送消息
	 */
	private void send() {

		contString = mEditTextContent.getText().toString();
		// Whitespace-only input is rejected with a toast and nothing is sent; the untrimmed text
		// is what is shown and sent.
		if (contString.trim().length() > 0) {

			SuggestEntityRsp entity = new SuggestEntityRsp();
			entity.setCreatetime(GlobalMethod.getDate(null, null));
			// A locally added message gets status strZero.
			entity.setStauts(ChronoKey.strZero);
			entity.setContent(contString);
			mDataArrays.add(entity);
			// Without an adapter yet, the entry still goes into mDataArrays and appears once
			// setAdater runs.
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}

			mEditTextContent.setText("");

			mListView.setSelection(mListView.getCount() - 1);
		} else {
			GlobalMethod.Toast(SuggestActivity.this,
					getResources().getString(R.string.tips_not_null));
			return;
		}

		sReq = new SetSuggestReq();
		sReq.setSessionId(MainSharedPreferences.getString(SuggestActivity.this,
				"sessionId", ""));
		sReq.setSign(MainSharedPreferences.getString(SuggestActivity.this,
				"sessionId", ""));
		sReq.setContent(contString.toString());
		// The request is built with the application context rather than the activity.
		sendSug = new HttpForObject<SetSuggestReq, SetSuggestRsp>(
				getApplicationContext(), sReq, new SetSuggestRsp(),
				"bodyscale/submitSuggest.htm");

		sendSug
				.setResultCallBack(new IHttpForObjectResult<SetSuggestRsp>() {

					@Override
					public void success(List<SetSuggestRsp> resluts,
							SetSuggestRsp reslut) {

						GlobalMethod.Toast(SuggestActivity.this, getResources()
								.getString(R.string.suggest_apply));
						// The local copy is saved only after the server reports success.
						sugModel = new SetSuggestModel();
						sugModel.user_id = userId + "";
						sugModel.sug_msgContent = contString.toString();
						sugModel.sug_msgTime = GlobalMethod
								.getDate(null, null);
						sugModel.sug_msgType = ChronoKey.strOne;
						service = new SetSuggestService(
								getApplicationContext());
						service.insert(sugModel);

					}

					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(SuggestActivity.this, errStr);
					}
				});
		sendSug.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.btn_send:
			send();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
