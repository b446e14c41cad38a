// Stand-in for com.squareup.timessquare.MonthView (from a modified times-square calendar library
// that no registry serves): a small working month grid drawn on a Canvas. Columns run Sunday to
// Saturday (the week header is outside this view). dataList holds one flag per day of the month
// (index 0 = day 1); a day whose flag is "1" has tasks and is marked with a circle. A tap on a day
// selects it and reports it through Listener.Click(day). Big shows the whole month, small shows
// only the week row of the selected day.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * 月历（stand-in）
 */
public class MonthView extends View {

	/** 点击某天 */
	public interface Listener {
		void Click(int date);
	}

	private int mYear;
	private int mMonth;// 1..12
	private int mDays;// 本月天数
	private int mFirstColumn;// 1号在第几列，0=星期日
	private int mSelectedDay = -1;
	private List<String> mDataList;
	private Listener mListener;
	private boolean mBig = true;

	private final float mCellHeight;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mCellHeight = 40 * density;
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(density);
		mCirclePaint.setColor(0xFF808080);
		mSelectPaint.setColor(0xFF4FC1E9);
	}

	/**
	 * 显示当前月加 offsetMonth 个月；dataList 为每天的任务标记（可为 null）
	 */
	public void initSTART(int offsetMonth, List<String> dataList, Listener listener, String language) {
		Calendar ca = Calendar.getInstance();
		int today = ca.get(Calendar.DAY_OF_MONTH);
		ca.set(Calendar.DAY_OF_MONTH, 1);
		ca.add(Calendar.MONTH, offsetMonth);
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		// 换了月份才重设选中的日子：本月选今天，其他月不选
		if (year != mYear || month != mMonth) {
			mSelectedDay = offsetMonth == 0 ? today : -1;
		}
		mYear = year;
		mMonth = month;
		mDays = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		mFirstColumn = ca.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		mDataList = dataList;
		mListener = listener;
		requestLayout();
		invalidate();
	}

	public int getYear() {
		return mYear;
	}

	public int getMonth() {
		return mMonth;
	}

	/** 是否显示整月 */
	public boolean isB() {
		return mBig;
	}

	/** 只显示选中日子所在的一周 */
	public void scroll2small() {
		startscroll(false);
	}

	/** true 显示整月，false 只显示一周 */
	public void startscroll(boolean big) {
		mBig = big;
		requestLayout();
		invalidate();
	}

	private int getRows() {
		return (mFirstColumn + mDays + 6) / 7;
	}

	/** 小模式时显示的那一行 */
	private int getSmallRow() {
		return mSelectedDay > 0 ? (mFirstColumn + mSelectedDay - 1) / 7 : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) ((mBig ? getRows() : 1) * mCellHeight);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;
		float offsetY = mBig ? 0 : -getSmallRow() * mCellHeight;
		float radius = Math.min(cellWidth, mCellHeight) / 2f - mCirclePaint.getStrokeWidth() * 2;
		float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		for (int day = 1; day <= mDays; day++) {
			int cell = mFirstColumn + day - 1;
			float cx = (cell % 7 + 0.5f) * cellWidth;
			float cy = (cell / 7 + 0.5f) * mCellHeight + offsetY;
			if (day == mSelectedDay) {
				canvas.drawCircle(cx, cy, radius, mSelectPaint);
			}
			if (mDataList != null && day <= mDataList.size() && "1".equals(mDataList.get(day - 1))) {
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
			}
			mTextPaint.setColor(day == mSelectedDay ? Color.WHITE : 0xFF808080);
			canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int column = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / mCellHeight) + (mBig ? 0 : getSmallRow());
			int day = row * 7 + column - mFirstColumn + 1;
			if (column < 7 && day >= 1 && day <= mDays) {
				mSelectedDay = day;
				invalidate();
				if (mListener != null) {
					mListener.Click(day);
				}
			}
		}
		return true;
	}
}
