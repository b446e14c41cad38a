/*
 * Draws a horizontal row of integer labels, one per slot of a seventh of the screen width. The
 * label equal to the current value uses the largest paint, labels one and two away use smaller
 * ones, and all the rest use the smallest. setDataResource must run before measuring and drawing,
 * because both use the widths it computes. setCurrentLocation triggers a redraw only when the
 * value changes. Half a screen of padding sits before the first label and after the last.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺子
 */
public class RulerSlideView extends View {

	private List<Integer> mDatas = new ArrayList<Integer>();
	/**
	 * Starts at 1; setCurrentLocation ignores calls that pass the value already held.
	 */
	private int mCurrentData = 1;
	private int mViewHeight;
	private int mViewWidth;
	private Paint stairPaint = new Paint();
	private Paint secondLevelPaint = new Paint();
	private Paint ThreeLevelPaint = new Paint();
	private Paint levelFourPaint = new Paint();
	private int screenOrdinaryWidth;
	/**
	 * Static, so the latest setDataResource call on any instance sets it for every instance and
	 * for outside readers.
	 */
	public static int dataOrdinaryWidth;

	public RulerSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null skin and the "Classic.zip" skin get the same black and gray colours; any other
		// skin name makes every paint white.
		if (SkinUtil.getSwitch() == null) {
			stairPaint.setColor(getResources().getColor(android.R.color.black));
			secondLevelPaint.setColor(getResources().getColor(
					R.color.light_gray));
			ThreeLevelPaint.setColor(getResources()
					.getColor(R.color.light_gray));
			levelFourPaint.setColor(getResources().getColor(R.color.light_gray));
		} else if (SkinUtil.getSwitch().equals("Classic.zip")) {
			stairPaint.setColor(getResources().getColor(android.R.color.black));
			secondLevelPaint.setColor(getResources().getColor(
					R.color.light_gray));
			ThreeLevelPaint.setColor(getResources()
					.getColor(R.color.light_gray));
			levelFourPaint.setColor(getResources().getColor(R.color.light_gray));
		} else {
			stairPaint.setColor(getResources().getColor(R.color.white));
			secondLevelPaint.setColor(getResources().getColor(R.color.white));
			ThreeLevelPaint.setColor(getResources().getColor(R.color.white));
			levelFourPaint.setColor(getResources().getColor(R.color.white));
		}
		stairPaint.setTextAlign(Paint.Align.CENTER);
		stairPaint.setAntiAlias(true);
		stairPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_28));
		secondLevelPaint.setAntiAlias(true);
		secondLevelPaint.setTextAlign(Paint.Align.CENTER);
		secondLevelPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_20));
		ThreeLevelPaint.setAntiAlias(true);
		ThreeLevelPaint.setTextAlign(Paint.Align.CENTER);
		ThreeLevelPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_15));
		levelFourPaint.setAntiAlias(true);
		levelFourPaint.setTextAlign(Paint.Align.CENTER);
		levelFourPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_10));
	}

	// 设置数据的资源
	public void setDataResource(List<Integer> datas, int textHeight) {
		mDatas = datas;
		mViewHeight = textHeight;
		int screenWidth = GlobalMethod.getDisplayWidth(getContext());
		// Example: a screen width of 1080 gives a half width of 540 and a slot of 154 (integer
		// division); 10 values give mViewWidth 1540.
		screenOrdinaryWidth = screenWidth / 2;
		dataOrdinaryWidth = screenWidth / 7;
		mViewWidth = dataOrdinaryWidth * datas.size();
	}

	// 设置控件尺子上的位置
	public void setCurrentLocation(int num) {
		if (mCurrentData != num) {
			mCurrentData = num;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < mDatas.size(); i++) {

			// The Integer from the list is unboxed for == against the int operands, so this is a
			// numeric comparison.
			boolean isSame = mDatas.get(i) == mCurrentData;
			boolean isMinus = mDatas.get(i) == (mCurrentData - 1);
			boolean isPlus = mDatas.get(i) == (mCurrentData + 1);
			boolean tenMinus = mDatas.get(i) == (mCurrentData - 2);
			boolean tenPlus = mDatas.get(i) == (mCurrentData + 2);

			if (isSame) {
				// X is half the screen plus i slots, so label 0 is centred at the screen midpoint.
				// Y is half the view height plus half of text_size_28 for every tier, so all
				// labels share one baseline.
				canvas.drawText(String.valueOf(mDatas.get(i)),
						screenOrdinaryWidth + i * dataOrdinaryWidth, mViewHeight
								/ 2 + getResources().getDimensionPixelSize(
								R.dimen.text_size_28) / 2, stairPaint);

			} else if (isMinus || isPlus) {
				canvas.drawText(String.valueOf(mDatas.get(i)),
						screenOrdinaryWidth + i * dataOrdinaryWidth, mViewHeight
								/ 2 + getResources().getDimensionPixelSize(
								R.dimen.text_size_28) / 2, secondLevelPaint);
			} else if (tenMinus || tenPlus) {
				canvas.drawText(String.valueOf(mDatas.get(i)),
						screenOrdinaryWidth + i * dataOrdinaryWidth, mViewHeight
								/ 2 + getResources().getDimensionPixelSize(
								R.dimen.text_size_28) / 2, ThreeLevelPaint);
			} else {
				canvas.drawText(String.valueOf(mDatas.get(i)),
						screenOrdinaryWidth + i * dataOrdinaryWidth, mViewHeight
								/ 2 + getResources().getDimensionPixelSize(
								R.dimen.text_size_28) / 2, levelFourPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. Continuing the example, the width is 1540 + 1080 − 154 =
		// 2466. The last label's centre, 540 + 9×154 = 1926, then leaves 540 pixels on its right,
		// matching the 540 before the first label.
		setMeasuredDimension(mViewWidth + screenOrdinaryWidth * 2
				- dataOrdinaryWidth, mViewHeight);
	}

}
