/*
 * Shows the list of accounts the current user follows. The list is fetched from the server, and a
 * local cache is used when the fetch fails. onCreate reads the session id and user id from shared
 * preferences before initView and initData, because the request is built from them. On success,
 * each returned entry refreshes the FocusListService cache and the visible list. On failure, the
 * list is rebuilt from that cache. Both paths replace dataList and set a new HealthAtMeAdapter on
 * the ListView.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.adapter.HealthAtMeAdapter;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.FocusListModel;
import com.NordeRen.bodyscale.db.service.FocusListService;
import com.NordeRen.bodyscale.dto.req.GetFocusListReq;
import com.NordeRen.bodyscale.dto.rsp.GetFocusListRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注我的列表界面
 */
public class HealthAtMeActivity extends Activity implements View.OnClickListener {

	// --------UI---------
	private ImageView mBack;
	private ListView mFriends;
	private HealthAtMeAdapter adapter;
	private TextView mAdd;

	// --------数据---------
	private List<FocusListModel> dataList;
	private int userId;
	private String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_health_at_me);
		sessionId = MainSharedPreferences.getString(HealthAtMeActivity.this,
				"sessionId", "");
		// When no user id preference exists, -1 is used, and it is then sent and cached as the
		// string "-1".
		userId = MainSharedPreferences.getInteger(HealthAtMeActivity.this,
				"userId", -1);
		// initView must run first, because both result callbacks set their adapter on mFriends.
		initView();
		initData();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mFriends = (ListView) findViewById(R.id.lv_friends);
		mAdd = (TextView) findViewById(R.id.tv_add_attention);
		mAdd.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The skin is applied on every resume, not only in onCreate, so a skin change made on
		// another screen shows when the user returns here.
		SkinUtil.skin(this);
	}

	private void initData() {
		GetFocusListReq reqDto = new GetFocusListReq();
		reqDto.setSessionId(sessionId);
		reqDto.setUserId(userId + "");
		// For this request, the sign field carries the session id itself, with nothing appended.
		reqDto.setSign(sessionId);
		GetFocusListRsp rspDto = new GetFocusListRsp();
		// initData runs only once, from onCreate, so dataList is still null here and nothing is
		// cleared.
		if (dataList != null) {
			dataList.clear();
		}
		HttpForObject<GetFocusListReq, GetFocusListRsp> httpObj = new HttpForObject<GetFocusListReq, GetFocusListRsp>(
				HealthAtMeActivity.this, reqDto, rspDto,
				"bodyscale/queryFocusData.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<GetFocusListRsp>() {
			@Override
			public void success(List<GetFocusListRsp> results,
					GetFocusListRsp result) {
				// A fresh list is built on every success, so a null or empty result still ends
				// with an empty adapter being set.
				dataList = new ArrayList<FocusListModel>();
				if (null != results && results.size() > 0) {
					FocusListService service = new FocusListService(
							HealthAtMeActivity.this);
					for (GetFocusListRsp rspDto : results) {
						// Each returned entry's cached row is deleted first. An entry whose status
						// is ChronoKey.strOne is therefore dropped from the cache and never
						// reinserted.
						service.deleteById(rspDto.getMid());
						if (!ChronoKey.strOne.equals(rspDto.getStatus())) {// 判断是否为被拉黑
							FocusListModel t = new FocusListModel();
							t.setMid(rspDto.getMid());
							t.setUserId(userId + "");
							t.setMemidatt(rspDto.getMemidatt());
							t.setIsspeci(rspDto.getIsspeci());
							t.setStatus(rspDto.getStatus());
							t.setMright(rspDto.getMright());
							t.setMid_att(rspDto.getMid_att());
							t.setMright_att(rspDto.getMright_att());
							t.setInsertTime(rspDto.getInsertTime());
							t.setCname(rspDto.getCname());
							t.setNikeName(rspDto.getNickName());
							t.setLoginId(rspDto.getLoginId());
							t.setPhotopath(rspDto.getPhotopath());
							t.setIsmutual(rspDto.getIsmutual());
							t.setIsRead(rspDto.getIsRead());
							t.setBirthday(rspDto.getBirthday());
							t.setAge(rspDto.getAge());
							t.setSex(rspDto.getSex());
							t.setCoutpraise(rspDto.getCountpraise());
							t.setWeight(rspDto.getWeight());
							t.setBmi(rspDto.getBmi());
							t.setFat(rspDto.getFat());
							t.setCheckdate(rspDto.getCheckdate());
							t.setSkinfat(rspDto.getSkinfat());
							t.setOffalfat(rspDto.getOffalfat());
							t.setMuscle(rspDto.getMuscle());
							t.setMetabolism(rspDto.getMetabolism());
							t.setWater(rspDto.getWater());
							t.setBone(rspDto.getBone());
							t.setBodyage(rspDto.getBodyage());
							t.setRyfit(rspDto.getRyfit());
							service.insert(t);
							// Every entry whose status is not strOne is cached, but only strZero
							// entries are shown. For example, statuses strZero, strOne and any
							// third value give: the first cached and shown, the second removed,
							// the third cached but hidden.
							if (ChronoKey.strZero.equals(rspDto.getStatus())) {
								dataList.add(t);
							}
						}
					}
				}
				adapter = new HealthAtMeAdapter(HealthAtMeActivity.this,
						dataList);
				mFriends.setAdapter(adapter);
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(HealthAtMeActivity.this, errStr);
				FocusListService service = new FocusListService(
						HealthAtMeActivity.this);
				Map<String, String> props = new HashMap<String, String>();
				props.put("userId", userId + "");
				// Reads every cached row saved under this user id, whatever its status.
				dataList = service.findByProps(props);// 取出当前用户的数据

				FocusListModel mol = new FocusListModel();
				// Keeps only strZero rows, the same set the success path shows. The i-- after
				// remove makes the loop re-check the slot the next row shifted into. For example,
				// with [strOne, strZero]: at i=0 the first row is removed and i becomes -1, then
				// i=0 again checks the strZero row and keeps it.
				for (int i = 0; i < dataList.size(); i++) {
					mol = dataList.get(i);
					if (!ChronoKey.strZero.equals(mol.getStatus())) {// 判断是否为被拉黑
						dataList.remove(i);
						i--;
					}
				}

				adapter = new HealthAtMeAdapter(HealthAtMeActivity.this,
						dataList);
				mFriends.setAdapter(adapter);
			}
		});
		// The progress bar covers the whole request, until one of the two callbacks runs.
		httpObj.setShowProgressBar(true);
		httpObj.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_add_attention:
			//进入添加关注的界面
			startActivity(new Intent(HealthAtMeActivity.this,
					AddAttentionActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
