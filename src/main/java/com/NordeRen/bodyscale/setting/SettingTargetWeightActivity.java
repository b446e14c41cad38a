/*
 * Lets the user pick a target weight, fat value and muscle value on three horizontal scrolling
 * rulers, then saves them to the server and the local user setting table. onCreate fills
 * mDataStature, fatValue and muscleValue from the user's saved row, or from sex, age and height
 * defaults in shared preferences, before initView builds the rulers from them. Each ruler maps
 * scroll pixels to a whole number through a pixels-per-step coefficient that a runnable computes
 * from the ruler's width. During a drag a scroll listener turns the position into a value; on
 * release the runnable posts a handler message that animates the scroll to land on that value.
 * Confirm posts the three displayed texts, then updates or inserts the local row and returns the
 * values to the caller in a format chosen by the "type" extra.
 */
package com.NordeRen.bodyscale.setting;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerSlideView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目标体重
 * 
 */
public class SettingTargetWeightActivity extends Activity implements View.OnTouchListener {
	/**
	 * Each HorizontalScrollView is paired with the RulerSlideView below it: slide ruler for
	 * weight, then fat, then muscle.
	 */
	private HorizontalScrollView mHsvSlideRuler;
	private HorizontalScrollView mFatValue;
	private HorizontalScrollView mMuscleValue;
	private RulerSlideView mRsvSlideRuler;
	private RulerSlideView mFatRuler;
	private RulerSlideView mMuscleRuler;
	/**
	 * Set to "#0" in initView, so every shown value is a whole number with no decimals.
	 */
	private DecimalFormat mDf;
	private TextView mTvStature, mTvFatValue, mTvMuscleValue;
	private LinearLayout mLlConfirm;
	private ImageView mBack;
	/**
	 * 当前滚动位置
	 */
	private int mCurNumber;
	/**
	 * 存储刻度数字
	 */
	private List<Integer> mNumbers = new ArrayList<Integer>();
	/**
	 * Fat ruler labels 10 to 40; the offset 10 is hard-coded in the fat listener and handler case.
	 */
	private List<Integer> mFats = new ArrayList<Integer>();
	/**
	 * Muscle ruler labels 25 to 70; the offset 25 is hard-coded in the muscle listener and handler
	 * case.
	 */
	private List<Integer> mMuscle = new ArrayList<Integer>();
	/**
	 * Pixels per ruler step for weight, fat and muscle, set only inside the three runnables, so
	 * they are zero until each runnable has run once.
	 */
	private float mCoefficient, mCoefficient1, mCoefficient2;
	private Context context;
	/**
	 * 数据标准赋值
	 */
	private int mDataStature = 0, mSexWeight, sex, type, fatValue, muscleValue;
	/**
	 * Delay in milliseconds before the next snap animation step, shared by all three rulers and
	 * never reset, so after the first few steps it stays at 2.
	 */
	int mSpeed = 5;
	private int mViewWidth, userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_target_weight);
		context = this;
		mViewWidth = GlobalMethod.getDisplayWidth(this);
		Intent i = getIntent();
		// Falls back to 200 when the caller passes no "type" extra.
		type = i.getIntExtra("type", 200);
		userId = MainSharedPreferences.getInteger(context, "userId", -1);
		UserSettingService service = new UserSettingService(context);
		Map<String, String> props = new HashMap<String, String>();
		props.put("user_id", userId + "");
		// Only the first matching row is used when several exist for this user.
		List<UserSettingModel> modelList = service.findByProps(props);
		UserSettingModel model = new UserSettingModel();
		// 通过本地保存的
		int target = Integer.parseInt(MainSharedPreferences.getString(context, "target", "1"));
		sex = Integer.parseInt(MainSharedPreferences.getString(context, "sex", "1"));
		int height = Integer.parseInt(MainSharedPreferences.getString(context, "stature", "175"));
		int age = Integer.parseInt(MainSharedPreferences.getString(context, "age", "10"));
		if ((modelList != null) && (modelList.size() > 0)) {
			model = modelList.get(0);
			try {
				// Integer.valueOf and Double.valueOf throw on a null or non-numeric saved target,
				// fat or muscle, which sends control to the catch block below.
				mDataStature = GlobalMethod.getWeight(sex, Integer.valueOf(model.target));
				double f = Double.valueOf(model.fat);
				double m = Double.valueOf(model.muscle);
				// The cast truncates, so a saved fat of 18.7 becomes 18.
				fatValue = (int) f;
				muscleValue = (int) m;
				// A fat value below 10, the bottom of the fat ruler, is replaced by an age
				// default: sex 1 gets 14 up to age 30 and 17 above, other sexes 17 and 20.
				if (fatValue < 10) {
					if (sex == 1) {
						if (age <= 30) {
							fatValue = 14;
						} else if (age > 30) {
							fatValue = 17;
						}
					} else {
						if (age <= 30) {
							fatValue = 17;
						} else if (age > 30) {
							fatValue = 20;
						}
					}
				}
				// A muscle value below 25, the bottom of the muscle ruler, is replaced by a height
				// default; with sex 1 and height 175 the last branch gives 54.
				if (muscleValue < 25) {
					if (sex == 1) {
						if (height < 160) {
							muscleValue = 42;
						} else if (height >= 160 && height < 170) {
							muscleValue = 48;
						} else if (height >= 170) {
							muscleValue = 54;
						}
					} else {
						if (height < 150) {
							muscleValue = 31;
						} else if (height >= 150 && height < 160) {
							muscleValue = 35;
						} else if (height >= 160) {
							muscleValue = 39;
						}
					}
				}
			} catch (Exception e) {
				// 没有数据的情况下
				mDataStature = GlobalMethod.getWeight(sex, target);
				if (sex == 1) {
					if (height < 160) {
						muscleValue = 42;
					} else if (height >= 160 && height < 170) {
						muscleValue = 48;
					} else if (height >= 170) {
						muscleValue = 54;
					}
					if (age <= 30) {
						fatValue = 14;
					} else if (age > 30) {
						fatValue = 17;
					}
				} else {
					if (height < 150) {
						muscleValue = 31;
					} else if (height >= 150 && height < 160) {
						muscleValue = 35;
					} else if (height >= 160) {
						muscleValue = 39;
					}
					if (age <= 30) {
						fatValue = 17;
					} else if (age > 30) {
						fatValue = 20;
					}
				}
			}
		} else {
			// 没有数据的情况下
			mDataStature = GlobalMethod.getWeight(sex, target);
			if (sex == 1) {
				if (height < 160) {
					muscleValue = 42;
				} else if (height >= 160 && height < 170) {
					muscleValue = 48;
				} else if (height >= 170) {
					muscleValue = 54;
				}
				if (age <= 30) {
					fatValue = 14;
				} else if (age > 30) {
					fatValue = 17;
				}
			} else {
				if (height < 150) {
					muscleValue = 31;
				} else if (height >= 150 && height < 160) {
					muscleValue = 35;
				} else if (height >= 160) {
					muscleValue = 39;
				}
				if (age <= 30) {
					fatValue = 17;
				} else if (age > 30) {
					fatValue = 20;
				}
			}
		}
		// Must come after the values above are set, because initView writes them into the text
		// views and ruler positions.
		initView();
	}

	private void initView() {
		mTvStature = (TextView) findViewById(R.id.tv_stature);
		mTvFatValue = (TextView) findViewById(R.id.tv_fat_proportion);
		mTvMuscleValue = (TextView) findViewById(R.id.tv_muscle_proportion);
		mHsvSlideRuler = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler);
		mRsvSlideRuler = (RulerSlideView) findViewById(R.id.rsv_ruler);
		mFatRuler = (RulerSlideView) findViewById(R.id.rsv_ruler_fat_proportion);
		mMuscleRuler = (RulerSlideView) findViewById(R.id.rsv_ruler_muscle);
		mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mFatValue = (HorizontalScrollView) findViewById(R.id.hsv_fat_proportion);
		mMuscleValue = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler_muscle);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back leaves without saving anything.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		mLlConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserSettingReq usr = new UserSettingReq();
				// Both the session id and the sign are filled from the "sessionId" preference,
				// empty when it is absent.
				usr.setSessionId(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
				usr.setSign(MainSharedPreferences.getString(getApplicationContext(), "sessionId", ""));
				// Sends the displayed texts, which reflect the last scroll or snap step.
				usr.setTarget(mTvStature.getText().toString());
				usr.setTarget_fat(mTvFatValue.getText().toString());
				usr.setTarget_muscle(mTvMuscleValue.getText().toString());
				HttpForObject<UserSettingReq, UserSettingRsp> userSetting = new HttpForObject<UserSettingReq, UserSettingRsp>(SettingTargetWeightActivity.this, usr, new UserSettingRsp(), "bodyscale/setting.htm");
				userSetting.setResultCallBack(new IHttpForObjectResult<UserSettingRsp>() {

					@Override
					public void success(List<UserSettingRsp> results, UserSettingRsp result) {
						// On success the target preference is updated first, then the local row is
						// updated by user_id if one exists or inserted otherwise.
						MainSharedPreferences.addString(context, "target", mTvStature.getText().toString());
						UserSettingService setService = new UserSettingService(SettingTargetWeightActivity.this);
						// Rereads the user id from preferences, so an absent id is stored as "-1".
						String id = MainSharedPreferences.getInteger(SettingTargetWeightActivity.this, "userId", -1) + "";
						Map<String, String> propId = new HashMap<String, String>();
						propId.put("user_id", id);
						List<UserSettingModel> userSetData = setService.findByProps(propId);
						boolean isExist = false;
						if (userSetData != null && userSetData.size() > 0) {
							isExist = true;
						}
						if (isExist) {
							Map<String, String> props = new HashMap<String, String>();
							ContentValues contentValues = new ContentValues();
							contentValues.put("target", mTvStature.getText().toString());
							contentValues.put("fat", mTvFatValue.getText().toString());
							contentValues.put("muscle", mTvMuscleValue.getText().toString());
							props.put("user_id", id);
							setService.updateByProps(props, contentValues);
						} else {
							UserSettingModel t = new UserSettingModel();
							t.user_id = id;
							t.target = mTvStature.getText().toString();
							t.fat = mTvFatValue.getText().toString();
							t.muscle = mTvMuscleValue.getText().toString();
							setService.insert(t);
						}
						Intent data = new Intent();
						// Type 200 returns only the weight with code 309, type 0 returns weight,
						// fat and muscle with code 1; any other type finishes without setting a
						// result, which Android reports as RESULT_CANCELED.
						if (type == 200) {
							data.putExtra("targetWeight", mTvStature.getText().toString());
							setResult(309, data);
						} else if (type == 0) {
							data.putExtra("weight", mTvStature.getText().toString());
							data.putExtra("fat", mTvFatValue.getText().toString());
							data.putExtra("muscle", mTvMuscleValue.getText().toString());
							setResult(1, data);
						}
						finish();
					}

					@Override
					public void fail(String errStr) {
						GlobalMethod.Toast(SettingTargetWeightActivity.this, errStr);
					}
				});
				userSetting.setShowProgressBar(true);
				userSetting.execute();
			}
		});
		// Texts show the starting values before the rulers have scrolled into place.
		mTvStature.setText(mDataStature + "");
		mTvFatValue.setText(fatValue + "");
		mTvMuscleValue.setText(muscleValue + "");
		mDf = new DecimalFormat("#0");

		// The weight range depends on sex: 0 gives 30 to 80, 1 gives 50 to 100; mSexWeight is the
		// first label, so a value is mSexWeight plus the step count. Any other sex leaves the list
		// empty.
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
		// Each ruler is given its labels and the label text size before it is told the current
		// value.
		mRsvSlideRuler.setDataResource(mNumbers, getResources().getDimensionPixelSize(R.dimen.text_size_40));
		mRsvSlideRuler.setCurrentLocation(mDataStature);
		for (int i = 10; i <= 40; i++) {
			mFats.add(i);
		}
		mFatRuler.setDataResource(mFats, getResources().getDimensionPixelSize(R.dimen.text_size_40));
		mFatRuler.setCurrentLocation(fatValue);
		for (int i = 25; i <= 70; i++) {
			mMuscle.add(i);
		}
		mMuscleRuler.setDataResource(mMuscle, getResources().getDimensionPixelSize(R.dimen.text_size_40));
		mMuscleRuler.setCurrentLocation(muscleValue);
		// The touch listener only schedules work and returns false, so the scroll views still
		// perform the drag themselves.
		mHsvSlideRuler.setOnTouchListener(this);
		mFatValue.setOnTouchListener(this);
		mMuscleValue.setOnTouchListener(this);
		// Each runnable computes its ruler's coefficient and then starts the handler loop that
		// scrolls the ruler to its starting value.
		handler.postDelayed(runnable, 10);
		handler.postDelayed(runnable1, 10);
		handler.postDelayed(runnable2, 10);
	}

	/**
	 * Turns the weight scroll position into a value: steps are scrollX divided by mCoefficient,
	 * rounded half up, plus mSexWeight. With a coefficient of 20 and scrollX 250, 12.5 rounds to
	 * 13, giving 63 when mSexWeight is 50.
	 */
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			mCurNumber = mHsvSlideRuler.getScrollX();
			float curHeight = mCurNumber / mCoefficient;
			int currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			mRsvSlideRuler.setCurrentLocation(mSexWeight + currentNumber);
			// Storing the rounded value is what makes the snap animation after release land
			// exactly on a label.
			mDataStature = mSexWeight + currentNumber;
			mTvStature.setText(mDf.format(mSexWeight + currentNumber) + "");
		}
	};
	/**
	 * Same conversion for fat, using mCoefficient1 and adding the ruler's first label 10.
	 */
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener1 = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			mCurNumber = mFatValue.getScrollX();
			float curHeight = mCurNumber / mCoefficient1;
			int currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			mFatRuler.setCurrentLocation(currentNumber + 10);
			fatValue = currentNumber + 10;
			mTvFatValue.setText(mDf.format(currentNumber + 10));
		}
	};
	/**
	 * Same conversion for muscle, using mCoefficient2 and adding the ruler's first label 25.
	 */
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener2 = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			mCurNumber = mMuscleValue.getScrollX();
			float curHeight = mCurNumber / mCoefficient2;
			int currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			mMuscleRuler.setCurrentLocation(currentNumber + 25);
			muscleValue = currentNumber + 25;
			mTvMuscleValue.setText(mDf.format(currentNumber + 25));
		}
	};

	/**
	 * Message 0, 1 and 2 animate the weight, fat and muscle rulers toward the pixel position of
	 * their stored value; each step either finishes or reposts its runnable, which recomputes the
	 * coefficient and sends the same message again.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Target pixel is steps from the first label times the coefficient; for a weight
				// of 63 with base 50 and coefficient 20 that is 260.
				float scrollX = (mDataStature - mSexWeight) * mCoefficient;
				if (mHsvSlideRuler.getScrollX() == scrollX) {
					handler.removeCallbacks(runnable);
				}
				// 当滑到一个差值范围无限接近的时候，直接将差值赋值给scrollX
				if (Math.abs(mHsvSlideRuler.getScrollX() - scrollX) < 1) {
					mHsvSlideRuler.scrollTo((int) scrollX, 0);
					// The text is recomputed from the actual scroll position, and mDf rounds it to
					// a whole number.
					mTvStature.setText(mDf.format(mHsvSlideRuler.getScrollX() / mCoefficient + mSexWeight) + "");
					handler.removeCallbacks(runnable);
				} else {
					mHsvSlideRuler.scrollBy(GlobalMethod.calculationOfElasticity((int) scrollX, mHsvSlideRuler.getScrollX(), 5), 0);
					mTvStature.setText(mDf.format(mHsvSlideRuler.getScrollX() / mCoefficient + mSexWeight) + "");
					// The post uses mSpeed before decrementing it, giving delays 5, 4, 3 and 2;
					// when it reaches 1 it is reset to 2.
					handler.postDelayed(runnable, mSpeed--);
					if (mSpeed == 1)
						mSpeed = 2;
				}
				break;
			case 1:
				// Same snap for fat, measured from its first label 10.
				float scrollX1 = (fatValue - 10) * mCoefficient1;
				if (mFatValue.getScrollX() == scrollX1) {
					handler.removeCallbacks(runnable1);
				}
				// 当滑到一个差值范围无限接近的时候，直接将差值赋值给scrollX
				if (Math.abs(mFatValue.getScrollX() - scrollX1) < 1) {
					mFatValue.scrollTo((int) scrollX1, 0);
					mTvFatValue.setText(mDf.format(mFatValue.getScrollX() / mCoefficient1 + 10));
					handler.removeCallbacks(runnable1);
				} else {
					mFatValue.scrollBy(GlobalMethod.calculationOfElasticity((int) scrollX1, mFatValue.getScrollX(), 5), 0);
					mTvFatValue.setText(mDf.format(mFatValue.getScrollX() / mCoefficient1 + 10));
					handler.postDelayed(runnable1, mSpeed--);
					if (mSpeed == 1)
						mSpeed = 2;
				}
				break;
			case 2:
				// Same snap for muscle, measured from its first label 25.
				float scrollX2 = (muscleValue - 25) * mCoefficient2;
				if (mMuscleValue.getScrollX() == scrollX2) {
					handler.removeCallbacks(runnable2);
				}
				// 当滑到一个差值范围无限接近的时候，直接将差值赋值给scrollX
				if (Math.abs(mMuscleValue.getScrollX() - scrollX2) < 1) {
					mMuscleValue.scrollTo((int) scrollX2, 0);
					mTvMuscleValue.setText(mDf.format(mMuscleValue.getScrollX() / mCoefficient2 + 25));
					handler.removeCallbacks(runnable2);
				} else {
					mMuscleValue.scrollBy(GlobalMethod.calculationOfElasticity((int) scrollX2, mMuscleValue.getScrollX(), 5), 0);
					mTvMuscleValue.setText(mDf.format(mMuscleValue.getScrollX() / mCoefficient2 + 25));
					handler.postDelayed(runnable2, mSpeed--);
					if (mSpeed == 1)
						mSpeed = 2;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 当滑动停止之后开始执行这个run的东西
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 表示用两个图片相减的差去除以数字的刻度之间的间隔
			mCoefficient = (mRsvSlideRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth)) / (mNumbers.size());
			handler.sendEmptyMessage(0);
		}
	};
	/**
	 * 当滑动停止之后开始执行这个run的东西
	 */
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			// 表示用两个图片相减的差去除以数字的刻度之间的间隔
			mCoefficient1 = (mFatRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth)) / (mFats.size());
			handler.sendEmptyMessage(1);
		}
	};
	/**
	 * 当滑动停止之后开始执行这个run的东西
	 */
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			// 表示用两个图片相减的差去除以数字的刻度之间的间隔
			mCoefficient2 = (mMuscleRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth)) / (mMuscle.size());
			handler.sendEmptyMessage(2);
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// On release the matching snap runnable is posted after 5 ms, so the animation starts from
		// where the drag stopped.
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.hsv_slideRuler:
				handler.postDelayed(runnable, 5);
				break;
			case R.id.hsv_fat_proportion:
				handler.postDelayed(runnable1, 5);
				break;
			case R.id.hsv_slideRuler_muscle:
				handler.postDelayed(runnable2, 5);
				break;
			default:
				break;
			}
			break;
		// While moving, any pending snap for that ruler is cancelled so it does not fight the
		// finger; the scroll listener is removed before being added so it is registered only once.
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.hsv_slideRuler:
				handler.removeCallbacks(runnable);
				ViewTreeObserver observer = mHsvSlideRuler.getViewTreeObserver();
				observer.removeOnScrollChangedListener(onScrollChangedListener);
				// The listener is never removed, so scrolls made by the snap animation also pass
				// through it and keep the value and text in step.
				observer.addOnScrollChangedListener(onScrollChangedListener);
				break;
			case R.id.hsv_fat_proportion:
				handler.removeCallbacks(runnable1);
				ViewTreeObserver observer1 = mFatValue.getViewTreeObserver();
				observer1.removeOnScrollChangedListener(onScrollChangedListener1);
				observer1.addOnScrollChangedListener(onScrollChangedListener1);
				break;
			case R.id.hsv_slideRuler_muscle:
				handler.removeCallbacks(runnable2);
				ViewTreeObserver observer2 = mMuscleValue.getViewTreeObserver();
				observer2.removeOnScrollChangedListener(onScrollChangedListener2);
				observer2.addOnScrollChangedListener(onScrollChangedListener2);
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		default:

			break;
		}
		// Returning false leaves the event to the HorizontalScrollView's own scrolling.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the current skin each time the screen returns to the foreground.
		SkinUtil.skin(this);
		// MobclickAgent.onResume here and onPause below are called as a pair so the analytics
		// session covers only the time this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
