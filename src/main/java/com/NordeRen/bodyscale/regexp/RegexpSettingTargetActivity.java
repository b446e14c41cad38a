/*
 * Lets the user set a target weight on a horizontal ruler during registration, sends it to the
 * server and, on success, stores it and opens the privacy screen. onCreate derives a starting
 * weight from the stored sex and stature. For sex 0 or 1, initView fills the ruler with 51
 * consecutive marks and schedules runnable. runnable recomputes pixels per mark (mCoefficient) and
 * drives handler to animate the scroll view onto the chosen weight. While dragging, the scroll
 * listener maps scrollX back to a weight in mDataWeight, and lifting the finger runs the snap
 * again. Next sends mDataWeight and skip sends mReasonableWeight, both through mSentTarget, which
 * the success callback saves.
 */
package com.NordeRen.bodyscale.regexp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.base.HttpForObject;
import com.NordeRen.bodyscale.base.IHttpForObjectResult;
import com.NordeRen.bodyscale.db.model.UserSettingModel;
import com.NordeRen.bodyscale.db.service.UserSettingService;
import com.NordeRen.bodyscale.dto.req.UserSettingReq;
import com.NordeRen.bodyscale.dto.rsp.UserSettingRsp;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.SaveAndDestoryPageUtil;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerSlideView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegexpSettingTargetActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	private TextView mTvReasonableWeight;
	private TextView mTvNowWeight;
	private TextView mTvSkip;
	private TextView mTvNext;
	// 数值集合
	private List<Integer> mNumbers = new ArrayList<Integer>();
	// 横向布局
	private HorizontalScrollView mHsvSlideRuler;
	private RulerSlideView mRsvSlideRuler;
	// 转化格式
	private DecimalFormat mDf;
	// 当前数值
	private int mCurNumber;
	// 当前占比
	private float mCoefficient;
	// 屏幕宽度
	private int mViewWidth;

	private UserSettingRsp mUserSettingRsp;
	// 获取性别
	private int sex;

	/**
	 * Format string for the current-weight label, kept so the scroll listener can reformat the
	 * label on every scroll.
	 */
	private String mNowWeight;
	// 改变的体重
	private int mDataWeight;
	// 按性别的起始体重
	private int mSexWeight;
	// 默认体重
	private int mReasonableWeight;
	// 已提交给服务器的目标体重
	private String mSentTarget;

	// 性别小人
	private ImageView mIvSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regexp_setting_target);
		// 换肤
		SkinUtil.skin(this);
		// 登记页面
		SaveAndDestoryPageUtil.setPageActivity(this);

		// 获取性别，获取屏幕宽度
		sex = Integer.parseInt(MainSharedPreferences.getString(this,
				"sex", "0"));
		// Stature defaults to 65 when unset, which gives (65 - 70) * 0.6 = -3 as the value passed
		// to getWeight for sex 0.
		int height = Integer.parseInt(MainSharedPreferences.getString(this,
				"stature", "65"));
		// The value passed to getWeight is rounded half up. For sex 0 and stature 165, (165 - 70)
		// * 0.6 gives 57. The result starts as both the draggable weight and the fixed skip value.
		if (sex == 0) {
			mDataWeight = GlobalMethod.getWeight(sex,
					new BigDecimal((height - 70) * 0.6).setScale(0,
							BigDecimal.ROUND_HALF_UP)
							.intValue());
			mReasonableWeight = mDataWeight;
		} else {
			mDataWeight = GlobalMethod.getWeight(sex,
					new BigDecimal((height - 80) * 0.7).setScale(0,
							BigDecimal.ROUND_HALF_UP)
							.intValue());
			mReasonableWeight = mDataWeight;
		}

		mViewWidth = GlobalMethod.getDisplayWidth(this);

		initView();
	}

	private void initView() {
		mTvReasonableWeight = (TextView) findViewById(R.id.tv_reasonable_weight);
		mTvNowWeight = (TextView) findViewById(R.id.tv_now_weight);
		mHsvSlideRuler = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler);
		mRsvSlideRuler = (RulerSlideView) findViewById(R.id.rsv_ruler);
		mTvSkip = (TextView) findViewById(R.id.tv_skip);
		mTvNext = (TextView) findViewById(R.id.tv_next);
		mIvSex = (ImageView) findViewById(R.id.iv_sex);

		if (sex == 0) {
			mIvSex.setImageResource(R.drawable.regexp_stature_person_wen);
		} else {
			mIvSex.setImageResource(R.drawable.regexp_stature_person_men);
		}

		String mReasonaWeight = getResources().getString(
				R.string.reasonable_weight);
		mNowWeight = getResources().getString(R.string.now_weight);
		// The reasonable-weight text shows the stored "weight" preference (default "1") and the
		// computed weight; the current-weight text starts at the same computed value.
		String reasonWeight = String.format(mReasonaWeight,
				MainSharedPreferences.getString(this, "weight",
						"1") + "", mDataWeight);
		String nowWeight = String.format(mNowWeight, mReasonableWeight);
		mTvReasonableWeight.setText(reasonWeight);
		mTvNowWeight.setText(nowWeight);

		mHsvSlideRuler.setOnTouchListener(this);
		mTvSkip.setOnClickListener(this);
		mTvNext.setOnClickListener(this);

		mDf = new DecimalFormat("#0");
		// Each sex gets 51 consecutive marks, 30 to 80 or 50 to 100, and mSexWeight is the first
		// mark, so a weight maps to mark index weight - mSexWeight. Any other sex value leaves the
		// list empty and mSexWeight at 0.
		if (sex == 0) {
			for (int i = 30; i <= 80; i++) {
				mNumbers.add(i);
			}
			mSexWeight = 30;
		} else if (sex == 1) {
			for (int i = 50; i <= 100; i++) {
				mNumbers.add(i);
			}
			mSexWeight = 50;
		}
		mRsvSlideRuler.setDataResource(mNumbers, getResources()
				.getDimensionPixelSize(R.dimen.text_size_40));
		mRsvSlideRuler.setCurrentLocation(mDataWeight);
		mHsvSlideRuler.setOnTouchListener(this);
		// Posting instead of calling directly runs the first snap after onCreate returns, moving
		// the ruler from scroll 0 onto the initial weight.
		handler.postDelayed(runnable, 10);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			UserSettingReq userSettingReq = new UserSettingReq();
			userSettingReq.setSessionId(MainSharedPreferences.getString(this,
					"sessionId", ""));
			// mSentTarget records exactly what was sent, so the success callback saves that value
			// even if the ruler is dragged while the request runs.
			mSentTarget = mDataWeight + "";
			userSettingReq.setTarget(mSentTarget);
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> httpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, userSettingReq, mUserSettingRsp, "bodyscale/setting.htm");
			httpObj.setResultCallBack(settingResult);
			httpObj.setShowProgressBar(true);
			httpObj.execute();
			break;
		case R.id.tv_skip:
			UserSettingReq defaultUserSettingReq = new UserSettingReq();
			defaultUserSettingReq.setSessionId(MainSharedPreferences.getString(
					this, "sessionId", ""));
			// Skip sends the weight computed in onCreate and ignores any drag.
			mSentTarget = mReasonableWeight + "";
			defaultUserSettingReq.setTarget(mSentTarget);
			mUserSettingRsp = new UserSettingRsp();
			HttpForObject<UserSettingReq, UserSettingRsp> defaultHttpObj = new HttpForObject<UserSettingReq, UserSettingRsp>(
					this, defaultUserSettingReq, mUserSettingRsp, "bodyscale/setting.htm");
			defaultHttpObj.setResultCallBack(settingResult);
			defaultHttpObj.setShowProgressBar(true);
			defaultHttpObj.execute();
			break;

		default:
			break;
		}

	}

	/**
	 * Shared by both buttons. Only after the server accepts the value is it saved, first to the
	 * "target" preference and then to the local settings row for the stored user id. A row found
	 * by user_id is updated; otherwise a new one is inserted. Then the privacy screen opens.
	 */
	private IHttpForObjectResult<UserSettingRsp> settingResult = new IHttpForObjectResult<UserSettingRsp>()

	{
		public void success(java.util.List<UserSettingRsp> results,
				UserSettingRsp result) {
			// 保存目标体重
			MainSharedPreferences.addString(RegexpSettingTargetActivity.this,
					"target", mSentTarget);
			// A missing userId preference gives the id "0".
			String userId = MainSharedPreferences.getInteger(
					RegexpSettingTargetActivity.this,
					"userId", 0)
					+ "";
			UserSettingModel model = new UserSettingModel();
			model.user_id = userId;
			model.target = mSentTarget;
			UserSettingService service = new UserSettingService(
					RegexpSettingTargetActivity.this);
			Map<String, String> props = new HashMap<String, String>();
			props.put("user_id", userId + "");
			if (service.findByProps(props).isEmpty()) {
				service.insert(model);
			} else {
				service.updateByProps(props, model.toCloumnCotentValues());
			}
			Intent planIntent = new Intent();
			planIntent.setClass(RegexpSettingTargetActivity.this,
					RegexpSettingPrivacyActivity.class);
			startActivity(planIntent);

		};

		// On failure nothing is saved and the screen stays open, so the user can retry.
		public void fail(String errStr) {
			GlobalMethod
					.Toast(RegexpSettingTargetActivity.this, errStr);
		}
	};

	// 回弹的延迟
	int mSpeed = 5;

	/**
	 * Converts the scroll offset back into a weight: scrollX divided by pixels per mark, rounded
	 * half up, plus the first mark. With mCoefficient 20 and scrollX 545, 27.25 rounds to 27, so
	 * the weight is 30 + 27 = 57 for sex 0. Runs on every scroll, including scrolls made by the
	 * snap animation.
	 */
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			mCurNumber = mHsvSlideRuler.getScrollX();
			float curHeight = mCurNumber / mCoefficient;
			int currentNumber = new BigDecimal(curHeight).setScale(0,
					BigDecimal.ROUND_HALF_UP).intValue();
			// 设置标识数据
			mRsvSlideRuler.setCurrentLocation(mSexWeight + currentNumber);
			mDataWeight = mSexWeight + currentNumber;
			mTvNowWeight.setText(String.format(mNowWeight, mDataWeight));
		}
	};
	/**
	 * Each message 0 moves the ruler one step toward the pixel offset of mDataWeight and reposts
	 * runnable until the ruler is within one pixel of that offset.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Target offset for the current weight: with mCoefficient 20 and weight 57 on the
				// 30-based scale, (57 - 30) * 20 = 540 pixels.
				float x = (mDataWeight - mSexWeight) * mCoefficient;
				if (mHsvSlideRuler.getScrollX() == x) {
					handler.removeCallbacks(runnable);
				}
				// Within one pixel, the ruler jumps exactly onto the mark and the loop ends.
				// Otherwise it moves by the step that calculationOfElasticity returns and
				// schedules the next step.
				if (Math.abs((mHsvSlideRuler.getScrollX() - x)) < 1) {
					mHsvSlideRuler.scrollTo((int) x, 0);
					handler.removeCallbacks(runnable);
				} else {
					mHsvSlideRuler.scrollBy(GlobalMethod.calculationOfElasticity(
							(int) x, mHsvSlideRuler.getScrollX(), 5), 0);
					// The delay uses mSpeed and then lowers it, and the check below keeps it from
					// staying at 1, so steps wait 5, 4, 3, 2, 2, ... ms. mSpeed is a field that is
					// never reset, so later snaps keep the 2 ms delay.
					handler.postDelayed(runnable, mSpeed--);
					// 避免延迟过小
					if (mSpeed == 1) {
						mSpeed = 2;
					}
				}
				break;
			}
		};
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Pixels per mark are recomputed from the current ruler width on every step: the ruler
			// width minus (screen width minus one ordinary mark width), divided by the number of
			// marks. Then handler is asked to take one step.
			mCoefficient = ((mRsvSlideRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth)) / mNumbers.size());
			handler.sendEmptyMessage(0);

		}
	};

	/**
	 * Returns false, so the scroll view still handles the touch and scrolls on its own; this
	 * listener only stops or restarts the snap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger starts a snap 5 ms later, which settles on the mark for the
			// weight last set by the scroll listener.
			handler.postDelayed(runnable, 5);
			break;
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.hsv_slideRuler:// 刻度尺的滑动
				// A drag stops any snap animation in progress so it does not fight the finger. The
				// scroll listener is registered once, however many move events come.
				handler.removeCallbacks(runnable);
				ViewTreeObserver observer = mHsvSlideRuler
						.getViewTreeObserver();
				observer.removeOnScrollChangedListener(onScrollChangedListener);
				observer.addOnScrollChangedListener(onScrollChangedListener);
				break;
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;

		default:
			break;
		}

		return false;
	}

	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
}
