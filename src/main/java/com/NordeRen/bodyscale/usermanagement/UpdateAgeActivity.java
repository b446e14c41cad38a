/*
 * Picks an age from 10 to 80 on a sliding ruler. A RulerSlideView inside a HorizontalScrollView is
 * filled with those numbers. A delayed runnable measures how many scroll pixels make up one year
 * (mCoefficient), then the handler scrolls step by step toward the position for mDataAge. While
 * the finger moves, a scroll listener turns the scroll offset back into a rounded age and updates
 * the label and the ruler. When the finger lifts, the runnable snaps the scroll to that whole-year
 * position.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.view.RulerSlideView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改年龄
 *
 */
public class UpdateAgeActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	// 标尺
	private HorizontalScrollView mHsvSlideRuler;
	// 标尺
	private RulerSlideView mRsvSlideRuler;
	
	/**
	 * Screen width in pixels, subtracted from the ruler width when the scrollable range is
	 * computed.
	 */
	private int mViewWidth;
	/**
	 * Holds 71 entries, 10 through 80, filled in initView.
	 */
	private List<Integer> mNumbers = new ArrayList<Integer>();
	/**
	 * Scroll pixels per year of age, computed by runnable from measured widths, so it is only
	 * meaningful after layout.
	 */
	private float  mCoefficient;
	// 年龄标签
	private TextView mTvAge;
	// 提交按钮
	private Button mBtnUpdate;
	// 当前年龄相对于标尺起点(10岁)的偏移
	private float mDataAge = 15;
	/**
	 * Raw scrollX from the last scroll event.
	 */
	private int mCurNumber;
	// 返回按钮
	private ImageView mIvBack ;
	// 数字格式转换(取整)
	private DecimalFormat mDf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_mng_update_age);
		
		mViewWidth = GlobalMethod.getDisplayWidth(this);
		initView();
		
	}
	
	/**
	 * 初始化页面视图，设置年龄标尺
	 */
	private void initView(){
		
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvAge = (TextView) findViewById(R.id.tv_age);
		// 标尺
		mHsvSlideRuler = (HorizontalScrollView) findViewById(R.id.hsv_slideRuler);
		mRsvSlideRuler = (RulerSlideView) findViewById(R.id.rsv_ruler);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		

		// 设置监听事件
		mHsvSlideRuler.setOnTouchListener(this);
		mIvBack.setOnClickListener(this);
		mBtnUpdate.setOnClickListener(this);
		
		mDf = new DecimalFormat("#0");
		for(int i = 10 ;i <= 80; i ++){
			mNumbers.add(i);
		}
		mRsvSlideRuler.setDataResource(mNumbers, getResources().getDimensionPixelSize(R.dimen.text_size_40));
		// The ruler starts marked at the stored offset plus 10, so 15 gives 25.
		mRsvSlideRuler.setCurrentLocation((int) (mDataAge + 10));
		// The short delay lets layout give the ruler a width before runnable divides by it.
		handler.postDelayed(runnable, 10);// 10ms后将标尺滚动到当前年龄
		
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				switch (v.getId()) {
					case R.id.hsv_slideRuler:
						// 去除除了滑动以外的任务，取消runable的任务
						handler.removeCallbacks(runnable);
						ViewTreeObserver observer = mHsvSlideRuler.getViewTreeObserver();
						observer.removeOnScrollChangedListener(onScrollChangedListener);
						observer.addOnScrollChangedListener(onScrollChangedListener); 
						break;
					default:
						break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger schedules a snap to the nearest whole year. This case then
				// falls through to default, which does nothing.
				handler.postDelayed(runnable, 5);
			default:
				break;
		}
		
		// Returning false leaves the touch to the scroll view so that it still scrolls.
		return false;
	}
	
	ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() { 
        @Override 
        public void onScrollChanged() { 
        	
        	mCurNumber = mHsvSlideRuler.getScrollX();
			// Turns pixels into years, e.g. scrollX 300 with coefficient 20 gives 15.
			float curHeight = (float) mCurNumber / mCoefficient;
			// Rounds half up to a whole year, so 14.5 becomes 15.
			int currentNumber = new BigDecimal(curHeight).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			mRsvSlideRuler.setCurrentLocation(currentNumber + 10);
			// 数据
			mDataAge = currentNumber;
			mTvAge.setText(mDf.format(currentNumber + 10) + "");
        } 
    }; 
	
    
    int mSpeed = 5;
    Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
					// Target scroll position, e.g. offset 15 at 20 pixels per year is 300.
					float scrollX = mDataAge * mCoefficient;
					if (mHsvSlideRuler.getScrollX() == scrollX) {
						handler.removeCallbacks(runnable);
					}
					// Within one pixel of the target, the view jumps exactly onto it, updates the
					// label and stops repeating.
					if (Math.abs(mHsvSlideRuler.getScrollX() - scrollX) < 1f) {
						mHsvSlideRuler.scrollTo((int) scrollX, 0);
						mTvAge.setText( mDf.format((mHsvSlideRuler.getScrollX() / mCoefficient + 10)) + "");
						handler.removeCallbacks(runnable);
					} else {
						// Otherwise it moves part of the way toward the target and runs again,
						// giving an elastic slide.
						mHsvSlideRuler.scrollBy(GlobalMethod.calculationOfElasticity((int) scrollX, mHsvSlideRuler.getScrollX(), 5),
										0);// 弹性滑动
						mTvAge.setText( mDf.format((mHsvSlideRuler.getScrollX() / mCoefficient + 10)) + "");
						// Uses the current delay and then lowers it, giving 5, 4, 3, 2 and then 2
						// every time, since a value of 1 is reset to 2. mSpeed is never restored
						// to 5, so later snaps start at 2.
						handler.postDelayed(runnable,mSpeed--);
						if(mSpeed ==1){
							mSpeed =2;
						}
					}
				break;
			}
		};
	};
	
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
				// The scrollable width is the ruler width minus the visible screen width less
				// dataOrdinaryWidth; dividing it by the 71 entries gives pixels per year.
				mCoefficient = (mRsvSlideRuler.getWidth() - (mViewWidth - RulerSlideView.dataOrdinaryWidth)) / mNumbers.size();
				handler.sendEmptyMessage(0);
		}
	};
}
