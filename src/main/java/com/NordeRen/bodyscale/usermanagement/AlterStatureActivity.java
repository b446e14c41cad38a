/*
 * Lets the user pick a height from 100 to 220 on a horizontally scrolling ruler and hands it back
 * to the caller. The incoming stature is kept as an offset from 100. A runnable measures pixels
 * per ruler step, then the handler scrolls the view toward that offset in small steps. Dragging
 * cancels that animation and attaches a scroll listener, which rounds the scroll position to a
 * whole step and updates the label and the ruler mark. Lifting the finger restarts the runnable so
 * the view settles exactly on that step.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.NordeRen.bodyscale.view.RulerSlideView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AlterStatureActivity extends Activity implements OnTouchListener {

	private TextView mTvStature;
	private HorizontalScrollView mHsvSlideRuler;
	private RulerSlideView mRsvSlideRuler;
	private LinearLayout mLlConfirm;
	private List<Integer> mNumbers = new ArrayList<Integer>();
	/**
	 * Offset of the chosen height from 100, not the height itself; onCreate replaces the initial
	 * 75 on every path.
	 */
	private float mDataStature = 75;
	private DecimalFormat mDf;
	/**
	 * Pixels of scroll per ruler step, written by the runnable each time it runs; it stays 0 until
	 * the runnable first runs.
	 */
	private float mCoefficient;
	private int mViewWidth;
	private int mCurNumber;
	private ImageView mBack;
	/**
	 * Delay in ms between animation steps; it is decremented per step, floored at 2 and never
	 * restored, so later animations step every 2 ms.
	 */
	int mSpeed = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_stature);
		SkinUtil.skin(this);
		mViewWidth = GlobalMethod.getDisplayWidth(AlterStatureActivity.this);

		Intent i = getIntent();
		if (i.getStringExtra("stature") != null
				&& !"".equals(i.getStringExtra("stature"))) {
			// "170" gives offset 70; a non-numeric extra makes Integer.valueOf throw.
			mDataStature = Integer.valueOf(i.getStringExtra("stature")) - 100;
		} else {
			mDataStature = 0;
		}

		initView();
	}

	private void initView() {
		mTvStature = (TextView) findViewById(R.id.tv_stature);
		mHsvSlideRuler = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler);
		mRsvSlideRuler = (RulerSlideView) findViewById(R.id.rsv_ruler);
		mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
		mBack = (ImageView) findViewById(R.id.iv_back);

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mLlConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Returns the label text rather than mDataStature, so the caller gets the full
				// height such as "171" instead of the offset.
				data.putExtra("userStature", mTvStature.getText().toString());
				setResult(304, data);
				finish();
			}
		});

		mTvStature.setText(mDataStature + "");
		mDf = new DecimalFormat("#0");
		// 121 values, 100 to 220 inclusive, so offset n is list index n and ruler value n + 100.
		for (int i = 100; i <= 220; i++) {
			mNumbers.add(i);
		}
		mRsvSlideRuler.setDataResource(mNumbers, getResources()
				.getDimensionPixelSize(R.dimen.text_size_40));
		mRsvSlideRuler.setCurrentLocation((int) mDataStature + 100);

		mHsvSlideRuler.setOnTouchListener(this);
		// Starts the first animation, which scrolls the ruler to the incoming stature.
		handler.postDelayed(runnable, 10);
	}

	OnScrollChangedListener onScrollChangedListener = new OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			// Example with mCoefficient 10: scrollX 705 gives 70.5, rounded half up to offset 71,
			// shown and marked as 171.
			mCurNumber = mHsvSlideRuler.getScrollX();
			float curHeight = mCurNumber / mCoefficient;
			int currentNumber = new BigDecimal(curHeight).setScale(0,
					BigDecimal.ROUND_HALF_UP).intValue();
			mRsvSlideRuler.setCurrentLocation(currentNumber + 100);
			mDataStature = (int) currentNumber;
			mTvStature.setText(mDf.format(currentNumber + 100) + "");
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false on every path so the scroll view still receives the event and scrolls
		// normally.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// On release the runnable snaps the view to mDataStature, which the scroll listener
			// has just rounded to a whole step.
			handler.postDelayed(runnable, 5);
			break;
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.hsv_slideRuler:
				handler.removeCallbacks(runnable);
				ViewTreeObserver observer = mHsvSlideRuler
						.getViewTreeObserver();
				// Any earlier registration is dropped first, so only one copy stays registered.
				observer.removeOnScrollChangedListener(onScrollChangedListener);
				observer.addOnScrollChangedListener(onScrollChangedListener);
				break;
			}
			break;
		}
		return false;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Target scroll position for the current offset, e.g. offset 70 at 10 px per step
				// is 700.
				float scrollX = mDataStature * mCoefficient;
				if (mHsvSlideRuler.getScrollX() == scrollX) {
					// 说明已经停止了
					handler.removeCallbacks(runnable);
				}
				// Within one pixel the view is placed exactly on the target and the label
				// recomputed from it, then rescheduling stops.
				if (Math.abs(mHsvSlideRuler.getScrollX() - scrollX) < 1.0f) {
					// 两者相差小于1.0，说明基本吻合了
					mHsvSlideRuler.scrollTo((int) scrollX, 0);
					mTvStature.setText(mDf.format(mHsvSlideRuler.getScrollX()
							/ mCoefficient + 100)
							+ "");
					handler.removeCallbacks(runnable);
				} else {
					// 身高的具体值
					mHsvSlideRuler.scrollBy(GlobalMethod
							.calculationOfElasticity((int) scrollX,
									(int) mHsvSlideRuler.getScrollX(), 5), 0);
					mTvStature.setText(mDf.format(mHsvSlideRuler.getScrollX()
							/ mCoefficient + 100)
							+ "");
					// Delays run 5, 4, 3, 2 ms and then stay at 2, because reaching 1 resets
					// mSpeed to 2; each step scrolls by what GlobalMethod.calculationOfElasticity
					// returns for target, current position and 5.
					handler.postDelayed(runnable, mSpeed--);
					if (mSpeed == 1) {
						mSpeed = 2;
					}

				}
				break;
			default:
				break;
			}
		};
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Scrollable width divided by the 121 steps; it is recomputed on every step so it
			// follows the ruler's current width.
			mCoefficient = (mRsvSlideRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth))
					/ mNumbers.size();
			handler.sendEmptyMessage(0);
		}
	};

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
