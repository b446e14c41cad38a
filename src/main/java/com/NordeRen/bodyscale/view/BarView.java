/*
 * Draws one page of bars from the map passed to setDataList. countList gives each bar's height in
 * units of barHeight, and colorList an optional color string per bar. dataList, dateList and
 * measureList decide which bars respond to taps. The width is split into equal columns, one per
 * bar or bottom label, whichever list is longer, and each bar fills the middle 60% of its column
 * between shared top and bottom margins. The static unitsToY and margin helpers are shared with
 * BarViewY so its axis labels land at the same heights. A tap becomes a column index and is
 * handled according to HistoryDataActivity.selectType.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.NordeRen.bodyscale.HistoryDataActivity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 柱状图的一页 (周/月/年). Bar heights are the "countList" values over the bar height scale; the
 * target line sits at meanY in the same units. A tap on a measured bar opens that day (week),
 * or shows the week (month) or month (year) it belongs to.
 */
public class BarView extends View {

	private Context mContext;
	private IOnEventListener mListener;
	private int viewWidth, viewHeight;
	/**
	 * Starts at 1, and setBarHeight clamps it to at least 1, because unitsToY divides by it.
	 */
	private int barHeight = 1;
	/**
	 * Target line height in the same units as countList. A value of 0 or less hides the line.
	 */
	private int meanY;
	private boolean lines;
	private ArrayList<Integer> dataList = new ArrayList<Integer>();
	private ArrayList<Integer> countList = new ArrayList<Integer>();
	private ArrayList<String> colorList = new ArrayList<String>();
	private ArrayList<String> dateList = new ArrayList<String>();
	private ArrayList<Boolean> measureList = new ArrayList<Boolean>();
	private ArrayList<String> bottomTextList = new ArrayList<String>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface IOnEventListener {
		/** @param iSelectType 1 显示某周, 2 显示某月; @param move 距今的周/月数 */
		void onEvent(int iSelectType, int move);
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		paint.setTextSize(GlobalMethod.dip2px(context, 11));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setCallback(IOnEventListener listener) {
		mListener = listener;
	}

	/** 是否画目标线 (当前页) */
	public void setLines(boolean lines) {
		this.lines = lines;
		invalidate();
	}

	public void setViewWH(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		// requestLayout is needed because the new size only takes effect through onMeasure.
		requestLayout();
	}

	@SuppressWarnings("unchecked")
	public void setDataList(Map<String, Object> map, int meanY) {
		// The map must supply all five lists under these keys with these element types. The casts
		// are unchecked, so a wrong element type shows up only when an element is read.
		dataList = (ArrayList<Integer>) map.get("dataList");
		countList = (ArrayList<Integer>) map.get("countList");
		colorList = (ArrayList<String>) map.get("colorList");
		dateList = (ArrayList<String>) map.get("dateList");
		measureList = (ArrayList<Boolean>) map.get("measureList");
		this.meanY = meanY;
		invalidate();
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = Math.max(1, barHeight);
		invalidate();
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		invalidate();
	}

	public static int topMargin(Context context) {
		return GlobalMethod.dip2px(context, 20);
	}

	public static int bottomMargin(Context context) {
		return GlobalMethod.dip2px(context, 25);
	}

	/** 按柱高刻度换算的纵坐标 */
	public static float unitsToY(Context context, int height, int units, int scale) {
		int chartHeight = height - topMargin(context) - bottomMargin(context);
		return height - bottomMargin(context) - (float) units / scale * chartHeight;
	}

	private float columnWidth() {
		// Divides by the longer of the bar and label lists, at least 1, so an empty page does not
		// divide by zero. A width of 700 with 7 bars gives 100 px columns.
		return (float) getWidth() / Math.max(1, Math.max(countList.size(), bottomTextList.size()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A size set through setViewWH overrides the layout's measure spec. Until both values are
		// positive, normal View measuring applies.
		if (viewWidth > 0 && viewHeight > 0) {
			setMeasuredDimension(viewWidth, viewHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float col = columnWidth();
		float bottom = getHeight() - bottomMargin(getContext());
		int color = LineView.chartColor(getContext());
		for (int i = 0; i < countList.size(); i++) {
			float x = col * i + col / 2;
			float top = unitsToY(getContext(), getHeight(), countList.get(i), barHeight);
			// A bar past the end of colorList, or with a null entry, uses the theme chart color.
			// Other entries are parsed as color strings.
			String c = i < colorList.size() ? colorList.get(i) : null;
			paint.setColor(c == null ? color : Color.parseColor(c));
			canvas.drawRect(x - col * 0.3f, top, x + col * 0.3f, bottom, paint);
		}
		paint.setColor(LineView.textColor());
		float textWidth = 0;
		for (String text : bottomTextList) {
			textWidth = Math.max(textWidth, paint.measureText(text));
		}
		// Labels are thinned so they do not overlap. every is how many columns the widest label
		// spans: a 90 px label in 40 px columns gives 3, so only labels 0, 3, 6 and so on are
		// drawn.
		int every = (int) Math.ceil(textWidth / col);
		for (int i = 0; i < bottomTextList.size(); i += Math.max(1, every)) {
			// The text baseline sits a third of the bottom margin above the view's bottom edge,
			// below the line where the bars start.
			canvas.drawText(bottomTextList.get(i), col * i + col / 2, getHeight() - bottomMargin(getContext()) / 3f, paint);
		}
		if (lines && meanY > 0) {
			float y = unitsToY(getContext(), getHeight(), meanY, barHeight);
			paint.setColor(color);
			paint.setStrokeWidth(GlobalMethod.dip2px(getContext(), 1));
			// The dash effect is cleared right after the line, because the same paint draws the
			// bars on the next frame.
			paint.setPathEffect(new DashPathEffect(new float[] { 10, 6 }, 0));
			canvas.drawLine(0, y, getWidth(), y, paint);
			paint.setPathEffect(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 横向滑动由 MyGallery 拦截, 这里只会收到点击
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Dividing x by the column width picks the column: x 250 in 100 px columns is bar 2.
			int i = (int) (event.getX() / columnWidth());
			// Only measured bars with a positive value respond. An index beyond any of the three
			// lists is ignored.
			if (i < dataList.size() && i < dateList.size() && i < measureList.size()
					&& measureList.get(i) && dataList.get(i) > 0) {
				clickBar(dateList.get(i));
			}
		}
		// Returns true for every event so this view keeps receiving the gesture through ACTION_UP.
		return true;
	}

	private void clickBar(String date) {
		// Type 1 opens the tapped day, type 2 asks the listener to show the week containing the
		// date, and type 3 asks it to show the month.
		switch (HistoryDataActivity.selectType) {
		case 1:
			LineView.openDay(mContext, date);
			break;
		case 2:
			if (mListener != null) {
				mListener.onEvent(1, GlobalMethod.getWeekSpace(date));
			}
			break;
		case 3:
			// 年视图的日期是月份 1..12
			Calendar now = Calendar.getInstance();
			// Counts months back from now: yearLeftMove years times 12, plus the current month,
			// minus the tapped month. In May (MONTH 4) with yearLeftMove 0, tapping March gives 0
			// + 4 + 1 - 3 = 2. A later month gives a negative move and is ignored.
			int move = HistoryDataActivity.yearLeftMove * 12 + now.get(Calendar.MONTH) + 1 - Integer.parseInt(date);
			if (mListener != null && move >= 0) {
				mListener.onEvent(2, move);
			}
			break;
		}
	}
}
