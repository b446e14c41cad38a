/*
 * The vertical counterpart of the horizontal ruler: integer labels are stacked in slots one sixth
 * of a given height and centred across a given width. There are five paint tiers: the current
 * value, values one, two and three away, and everything else. setDataResource must be called
 * before measuring and drawing, because it sets the width, the slot height and the total height.
 * setCurrentLocation redraws only on a change of value. The colours follow the same skin rule as
 * the horizontal ruler.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直方向尺子
 */
public class RulerVerticalSlideView extends View {

	private List<Integer> mDatas = new ArrayList<Integer>();
	private int mCurrentData = 1;
	/**
	 * The height passed to setDataResource; it fixes the slot size and the extra height added in
	 * onMeasure.
	 */
	private int mFathreHeight;
	private int mViewWidth;
	private int mViewHeight;
	private Paint stairPaint = new Paint();
	private Paint secondLevelPaint = new Paint();
	private Paint ThreeLevelPaint = new Paint();
	private Paint levelFourPaint = new Paint();
	private Paint fifthPaint = new Paint();
	private int screenOrdinaryHeight;
	/**
	 * Static, so it is shared by all instances and is set by whichever instance last received
	 * data.
	 */
	public static int dataOrdinaryHeight;

	public RulerVerticalSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A null skin and "Classic.zip" give black for the current value and light gray for the
		// rest; any other skin makes all five paints white.
		if (SkinUtil.getSwitch() == null) {
			stairPaint.setColor(getResources()
					.getColor(android.R.color.black));
			secondLevelPaint.setColor(getResources().getColor(
					R.color.light_gray));
			ThreeLevelPaint.setColor(getResources()
					.getColor(R.color.light_gray));
			levelFourPaint
					.setColor(getResources().getColor(R.color.light_gray));
			fifthPaint.setColor(getResources().getColor(R.color.light_gray));
		} else if (SkinUtil.getSwitch().equals("Classic.zip")) {
			stairPaint.setColor(getResources()
					.getColor(android.R.color.black));
			secondLevelPaint.setColor(getResources().getColor(
					R.color.light_gray));
			ThreeLevelPaint.setColor(getResources()
					.getColor(R.color.light_gray));
			levelFourPaint
					.setColor(getResources().getColor(R.color.light_gray));
			fifthPaint.setColor(getResources().getColor(R.color.light_gray));
		} else {
			stairPaint.setColor(getResources().getColor(R.color.white));
			secondLevelPaint.setColor(getResources().getColor(R.color.white));
			ThreeLevelPaint.setColor(getResources().getColor(R.color.white));
			levelFourPaint.setColor(getResources().getColor(R.color.white));
			fifthPaint.setColor(getResources().getColor(R.color.white));
		}
		stairPaint.setTextAlign(Paint.Align.CENTER);
		stairPaint.setAntiAlias(true);
		// None of the tiers is bold; text sizes fall from text_size_28 for the current value
		// through 23, 20 and 15 to 10.
		stairPaint.setFakeBoldText(false);
		stairPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_28));
		secondLevelPaint.setTextAlign(Paint.Align.CENTER);
		secondLevelPaint.setAntiAlias(true);
		secondLevelPaint.setFakeBoldText(false);
		secondLevelPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_23));
		ThreeLevelPaint.setTextAlign(Paint.Align.CENTER);
		ThreeLevelPaint.setAntiAlias(true);
		ThreeLevelPaint.setFakeBoldText(false);
		ThreeLevelPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_20));
		levelFourPaint.setTextAlign(Paint.Align.CENTER);
		levelFourPaint.setAntiAlias(true);
		levelFourPaint.setFakeBoldText(false);
		levelFourPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_15));
		fifthPaint.setTextAlign(Paint.Align.CENTER);
		fifthPaint.setAntiAlias(true);
		fifthPaint.setFakeBoldText(false);
		fifthPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_10));
	}

	// 设置数据的资源
	public void setDataResource(List<Integer> datas, int textWidth,
			int textHeight) {
		mDatas = datas;
		mViewWidth = textWidth;
		mFathreHeight = textHeight;
		screenOrdinaryHeight = mFathreHeight / 2;
		// Example: a height of 600 gives a slot of 100; 12 values give mViewHeight 1200.
		dataOrdinaryHeight = mFathreHeight / 6;
		mViewHeight = dataOrdinaryHeight * datas.size();
	}

	/**
	 * 设置控件尺子上的位置
	 */
	public void setCurrentLocation(int num) {
		if (mCurrentData != num) {
			mCurrentData = num;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < mDatas.size(); i++) {

			// The tiers are chosen by distance from mCurrentData: 0, 1, 2, 3, or more. The list
			// Integer is unboxed, so == compares numbers.
			boolean isSame = mDatas.get(i) == mCurrentData;
			boolean isMinus = mDatas.get(i) == (mCurrentData - 1);
			boolean isPlus = mDatas.get(i) == (mCurrentData + 1);
			boolean tenMinus = mDatas.get(i) == (mCurrentData - 2);
			boolean tenPlus = mDatas.get(i) == (mCurrentData + 2);
			boolean fifthMinus = mDatas.get(i) == (mCurrentData - 3);
			boolean fifthPlus = mDatas.get(i) == (mCurrentData + 3);

			if (isSame) {
				// X is the centre of the given width. Y is (i + 1.5) slots plus half of
				// text_size_20 for every tier, so with a slot of 100 label 0 sits near 150 and
				// label 11 near 1250.
				canvas.drawText(String.valueOf(mDatas.get(i)), mViewWidth / 2,
						dataOrdinaryHeight + i * dataOrdinaryHeight + dataOrdinaryHeight / 2 + getResources()
								.getDimensionPixelSize(R.dimen.text_size_20) / 2, stairPaint);
			} else if (isMinus || isPlus) {
				canvas.drawText(String.valueOf(mDatas.get(i)), mViewWidth / 2,
						dataOrdinaryHeight + i * dataOrdinaryHeight + dataOrdinaryHeight / 2 + getResources()
								.getDimensionPixelSize(R.dimen.text_size_20) / 2, secondLevelPaint);
			} else if (tenMinus || tenPlus) {
				canvas.drawText(String.valueOf(mDatas.get(i)), mViewWidth / 2,
						dataOrdinaryHeight + i * dataOrdinaryHeight + dataOrdinaryHeight / 2 + getResources()
								.getDimensionPixelSize(R.dimen.text_size_20) / 2, ThreeLevelPaint);
			} else if (fifthMinus || fifthPlus) {
				canvas.drawText(String.valueOf(mDatas.get(i)), mViewWidth / 2,
						dataOrdinaryHeight + i * dataOrdinaryHeight + dataOrdinaryHeight / 2 + getResources()
								.getDimensionPixelSize(R.dimen.text_size_20) / 2, levelFourPaint);
			} else {
				canvas.drawText(String.valueOf(mDatas.get(i)), mViewWidth / 2,
						dataOrdinaryHeight + i * dataOrdinaryHeight + dataOrdinaryHeight / 2 + getResources()
								.getDimensionPixelSize(R.dimen.text_size_20) / 2, fifthPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. With the example values the height is 1200 + 600 − 100 =
		// 1700, which leaves 450 pixels below the last label's centre at 1250.
		setMeasuredDimension(mViewWidth, mViewHeight + mFathreHeight
				- dataOrdinaryHeight);

	}

}
