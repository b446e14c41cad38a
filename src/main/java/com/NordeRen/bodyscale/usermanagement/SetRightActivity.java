/*
 * Lets the user choose one of three display rights for a friend, whose id and current right arrive
 * in the launching intent as "friendId" and "right". The chosen right is shown by making one of
 * three check icons visible. Clicking a row sends the new right to the server, and the icon moves
 * only when the server accepts it. Leaving by the back icon or the back key reads the right back
 * from the icons and returns it to the caller as the extra "rights" with result code 404.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.dto.req.RightFocusReq;
import com.NordeRen.bodyscale.dto.rsp.RightFocusRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 设置用户展示权限
 */
public class SetRightActivity extends Activity implements View.OnClickListener{

	private ImageView mInvisible, mVisibleAll, mVisibleryfit, mBack;
	private LinearLayout mllVisibleAll, mllVisibleRyfit, mllInvisible;
	/**
	 * Right as passed in: 0 invisible, 1 the ryfit option, 2 visible to all, or -1 when the extra
	 * is missing.
	 */
	private int right;
	/**
	 * Sent as mId in every right update, so it must be set before any row is clicked.
	 */
	private String friendId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_mng_set_right);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mllVisibleAll = (LinearLayout) findViewById(R.id.ll_visible_all);
		mllVisibleRyfit = (LinearLayout) findViewById(R.id.ll_visible_ryfit);
		mllInvisible = (LinearLayout) findViewById(R.id.ll_invisible);
		mllVisibleAll.setOnClickListener(this);
		mllVisibleRyfit.setOnClickListener(this);
		mllInvisible.setOnClickListener(this);
		mVisibleAll = (ImageView) findViewById(R.id.iv_all_visible);
		mVisibleryfit = (ImageView) findViewById(R.id.iv_ryfit_visible);
		mInvisible = (ImageView) findViewById(R.id.iv_invisible);
		initData();
	}
	
	/**
	 * 获取传入的数据, 设置权限时需要用到friendId
	 */
	private void initData(){
		Intent i = getIntent();
		friendId = i.getStringExtra("friendId");
		// A missing extra gives -1, which falls to setView's default and leaves the layout's
		// initial icon visibility unchanged.
		right = i.getIntExtra("right", -1);
		setView(right);
	}
	
	/**
	 * 根据传入的right(权限)来设置页面的初始显示
	 * @param right
	 */
	private void setView(int right){
		
		// Each case shows one icon and hides the other two with GONE; getEditedRight depends on
		// this to recover the value.
		switch (right) {
		
			case 0:					
				mInvisible.setVisibility(View.VISIBLE);
				mVisibleAll.setVisibility(View.GONE);
				mVisibleryfit.setVisibility(View.GONE);
				break;
			case 1:
				mInvisible.setVisibility(View.GONE);
				mVisibleAll.setVisibility(View.GONE);
				mVisibleryfit.setVisibility(View.VISIBLE);
				break;
			case 2:
				mInvisible.setVisibility(View.GONE);
				mVisibleAll.setVisibility(View.VISIBLE);
				mVisibleryfit.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The skin is applied on every resume, not once in onCreate.
		SkinUtil.skin((Activity)this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		
			case R.id.iv_back:
				Intent intent = new Intent();
				intent.putExtra("rights", getEditedRight());
				// The caller has to read "rights" under result code 404, the same pair
				// onBackPressed returns.
				setResult(404, intent);
				finish();
				break;
			case R.id.ll_visible_all:
				setRight(2);
				break;
			case R.id.ll_visible_ryfit:
				setRight(1);
				break;
			case R.id.ll_invisible:
				setRight(0);
				break;
			default:
				break;
		}
	}
	
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("rights", getEditedRight());
		setResult(404, intent);
		finish();
		super.onBackPressed();
	};
	
	/**
	 * 从页面获取编辑后的权限
	 * @return right
	 */
	private int getEditedRight(){
		
		// Stays -1 if no icon is visible. The checks run in a fixed order, so if several icons
		// were visible the last match wins, with invisible (0) taking priority.
		int right = -1;
		
		if(mVisibleAll.getVisibility() == View.VISIBLE ){
			
			right = 2;	
		}
		
		if(mVisibleryfit.getVisibility() == View.VISIBLE){
			
			right = 1;
		}
		
		if(mInvisible.getVisibility() == View.VISIBLE){
			
			right = 0;
		}
		
		return right;
	}
	
	/**
	 * 设置权限
	 */
	private void setRight(final int type){
		
		RightFocusReq rightReq = new RightFocusReq();
		rightReq.setSessionId(GlobalMethod.getSessionId(this));
		rightReq.setmId(friendId);
		// The right is sent as a string, so type 1 becomes "1", while appType is always "2".
		rightReq.setmRight(type + "");
		rightReq.setAppType("2");	
		RightFocusRsp rightRsp = new RightFocusRsp();
		HttpForObject<RightFocusReq, RightFocusRsp> httpObj = new HttpForObject<RightFocusReq, RightFocusRsp>(SetRightActivity.this, 
				rightReq, rightRsp, "user/mRightFocus.htm");
		httpObj.setResultCallBack(new IHttpForObjectResult<RightFocusRsp>() {

			@Override
			public void success(List<RightFocusRsp> results, RightFocusRsp result) {
				GlobalMethod.Toast(SetRightActivity.this, getResources().getString(R.string.success_to_update));
				// The icon moves only here, on success; after fail the previously confirmed
				// selection stays visible and is what the back action returns.
				setView(type);
			}

			@Override
			public void fail(String errStr) {
				GlobalMethod.Toast(SetRightActivity.this, errStr);
			}
		});
		// The callback is attached before execute so that the response reaches it.
		httpObj.execute();
	}
}
