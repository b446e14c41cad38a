/*
 * Draws one or more value series as a horizontally scrollable line chart, one column per bottom
 * label. setBottomTextList fixes the column count and width, setDataList supplies raw and rebased
 * values, resets scrolling and recomputes column x positions, and onDraw then paints the grid,
 * labels, each series' path, dots, optional dashed drop lines and value boxes. Touch handling
 * turns drags past the touch slop into sideways scrolling and a tap into a column lookup that
 * opens that day's page through openDay, which ChronoKey.isChartClick guards against repeated
 * opening.
 */
package com.NordeRen.bodyscale.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.NordeRen.bodyscale.HistoryDataDayActivity;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.util.skin.SkinUtil;

import java.util.ArrayList;

/**
 * 历史曲线图: one column of 45dp per bottom text, the points joined by a line, an optional
 * dotted drop line and value popup per point. Wider than the view, it scrolls sideways; a tap on
 * a point of a day opens that day's records.
 */
public class LineView extends View {

	/** 无数值的点 */
	public static final int ERR_NUMBER = -10000;

	/**
	 * Its size sets both the number of columns and the content width.
	 */
	protected ArrayList<String> bottomTextList = new ArrayList<String>();
	/**
	 * Per series, the values as given; ERR_NUMBER marks a gap, and the popup shows value/10, e.g.
	 * 655 becomes "65.5".
	 */
	protected ArrayList<ArrayList<Integer>> rawLists = new ArrayList<ArrayList<Integer>>();
	/**
	 * Same positions as rawLists, but rebased into 0..range; only these set the y of each point.
	 */
	protected ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
	/**
	 * Divisor in valueToY; setDataList keeps it at least 1.
	 */
	protected int range = 1;
	private ArrayList<String> dateList = new ArrayList<String>();
	/**
	 * Cached x of each column centre, rebuilt in onDraw whenever its size differs from
	 * bottomTextList.
	 */
	private ArrayList<Float> xList = new ArrayList<Float>();
	private boolean drawDotLine;
	/**
	 * Only the value 1 turns popups on; any other value leaves them off.
	 */
	private int showPopup;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Last touch x; after each scroll step it is moved to the current x so the next move applies
	 * only the new delta.
	 */
	private float downX;
	/**
	 * Becomes true once a drag passes the touch slop; a gesture that has moved never fires a tap.
	 */
	private boolean moved;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Shared paint; this 12dp size applies to the labels and the popup text.
		paint.setTextSize(GlobalMethod.dip2px(context, 12));
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		this.bottomTextList = bottomTextList;
		// Remeasure as well as redraw, because the measured width depends on the label count.
		requestLayout();
		invalidate();
	}

	/**
	 * @param raw 原始值 (ERR_NUMBER 为无值)
	 * @param range 纵轴跨度
	 * @param rebased 换算到 0..range 的值
	 */
	public void setDataList(ArrayList<ArrayList<Integer>> raw, int range, ArrayList<ArrayList<Integer>> rebased) {
		this.rawLists = raw;
		// A zero or negative range becomes 1 so valueToY never divides by zero.
		this.range = range > 0 ? range : 1;
		this.dataLists = rebased;
		// A new data set always starts at the left edge.
		scrollTo(0, 0);
		// Uses the current label list; if labels are set afterwards, onDraw rebuilds the
		// positions.
		getGraphX();
		invalidate();
	}

	/** 每个点的日期 yyyy-MM-dd, 点击时带给当天记录页 */
	public void setDateList(ArrayList<String> dateList) {
		this.dateList = dateList;
	}

	public void setDrawDotLine(boolean drawDotLine) {
		this.drawDotLine = drawDotLine;
	}

	/** 1 = 每个点都显示数值 */
	public void setShowPopup(int showPopup) {
		this.showPopup = showPopup;
	}

	/** 每列宽度 */
	protected int step() {
		return GlobalMethod.dip2px(getContext(), 45);
	}

	/** 左右边距 */
	public int getCoefficient() {
		// Half a column, so labels and points sit at column centres: with a 90 px step, x is 45,
		// 135, 225 and so on.
		return step() / 2;
	}

	protected int topMargin() {
		return GlobalMethod.dip2px(getContext(), 30);
	}

	protected int bottomMargin() {
		return GlobalMethod.dip2px(getContext(), 25);
	}

	protected float valueToY(int value) {
		int chartHeight = getHeight() - topMargin() - bottomMargin();
		// Maps 0 to the bottom of the chart area and range to its top. Example: height 400,
		// margins 60 and 50, range 100, value 50 gives 400 - 50 - 0.5*290 = 205.
		return getHeight() - bottomMargin() - (float) value / range * chartHeight;
	}

	/** 计算各列的横坐标 */
	public void getGraphX() {
		xList.clear();
		for (int i = 0; i < bottomTextList.size(); i++) {
			xList.add((float) (getCoefficient() + i * step()));
		}
	}

	private int contentWidth() {
		return bottomTextList.size() * step();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for the full content width and 200dp height; resolveSize still yields to an exact
		// or capped parent size.
		setMeasuredDimension(resolveSize(contentWidth(), widthMeasureSpec),
				resolveSize(GlobalMethod.dip2px(getContext(), 200), heightMeasureSpec));
	}

	/** 纵轴横线 (4 等分) */
	protected void drawGrid(Canvas canvas, float from, float to) {
		paint.setColor(0x33888888);
		paint.setStrokeWidth(1);
		for (int i = 0; i <= 4; i++) {
			// Integer division truncates: with range 10 the lines sit at values 0, 2, 5, 7 and 10.
			float y = valueToY(range * i / 4);
			canvas.drawLine(from, y, to, y, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (xList.size() != bottomTextList.size()) {
			getGraphX();
		}
		// Grid spans the wider of view and content, so it continues under the scrolled-in part.
		drawGrid(canvas, 0, Math.max(getWidth(), contentWidth()));
		float bottom = getHeight() - bottomMargin();
		int color = chartColor(getContext());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor());
		for (int i = 0; i < xList.size(); i++) {
			// Label baseline sits a third of the bottom margin above the view's bottom edge.
			canvas.drawText(bottomTextList.get(i), xList.get(i), getHeight() - bottomMargin() / 3f, paint);
		}
		for (int l = 0; l < dataLists.size() && l < rawLists.size(); l++) {
			ArrayList<Integer> raw = rawLists.get(l);
			ArrayList<Integer> data = dataLists.get(l);
			Path path = new Path();
			boolean first = true;
			// Bounded by the shortest of the three lists, so differing lengths never index past an
			// end.
			int count = Math.min(Math.min(raw.size(), data.size()), xList.size());
			for (int i = 0; i < count; i++) {
				// Gaps are skipped, so the line joins the valid points on either side of a gap
				// directly.
				if (raw.get(i) == ERR_NUMBER) {
					continue;
				}
				float x = xList.get(i);
				float y = valueToY(data.get(i));
				if (first) {
					path.moveTo(x, y);
					first = false;
				} else {
					path.lineTo(x, y);
				}
			}
			// The path is stroked, then the style switches to fill for dots and popup boxes.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(GlobalMethod.dip2px(getContext(), 2));
			paint.setColor(color);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < count; i++) {
				if (raw.get(i) == ERR_NUMBER) {
					continue;
				}
				float x = xList.get(i);
				float y = valueToY(data.get(i));
				if (drawDotLine) {
					paint.setStrokeWidth(1);
					paint.setPathEffect(new DashPathEffect(new float[] { 6, 6 }, 0));
					// ANDing with 0x88FFFFFF keeps the RGB and caps the alpha at 0x88, so drop
					// lines are fainter than the points.
					paint.setColor(color & 0x88FFFFFF);
					canvas.drawLine(x, y, x, bottom, paint);
					// Cleared right away so the following dot and popup are not dashed.
					paint.setPathEffect(null);
				}
				paint.setColor(color);
				canvas.drawCircle(x, y, GlobalMethod.dip2px(getContext(), 4), paint);
				if (showPopup == 1) {
					drawPopup(canvas, String.format("%.1f", raw.get(i) / 10f), x, y, color);
				}
			}
		}
	}

	/** 点上方的数值框 */
	private void drawPopup(Canvas canvas, String text, float x, float y, int color) {
		float pad = GlobalMethod.dip2px(getContext(), 4);
		// Half box width: half the text width plus one padding.
		float w = paint.measureText(text) / 2 + pad;
		// Box runs from textSize plus two paddings above its bottom down to two paddings above the
		// point; the text baseline sits one padding above the box bottom.
		float top = y - pad * 2 - paint.getTextSize() - pad * 2;
		paint.setColor(color);
		canvas.drawRoundRect(new RectF(x - w, top, x + w, y - pad * 2), pad, pad, paint);
		// On the blue skin the box is white, so the text turns dark gray to stay readable.
		paint.setColor(GlobalMethod.isBlueSkin() ? Color.DKGRAY : Color.WHITE);
		canvas.drawText(text, x, y - pad * 3, paint);
	}

	/** 图表主色: 蓝色皮肤上为白色, 否则为皮肤色 */
	public static int chartColor(Context context) {
		return GlobalMethod.isBlueSkin() ? Color.WHITE : context.getResources().getColor(SkinUtil.colorId);
	}

	/** 文字颜色 */
	public static int textColor() {
		return GlobalMethod.isBlueSkin() ? Color.WHITE : Color.GRAY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - event.getX();
			// Once moving, every move event scrolls; a positive dx (finger going left) shows
			// content further right.
			if (moved || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				moved = true;
				// Farthest scroll is the overflow width, or 0 when the content fits, so scrollX
				// stays within 0..max.
				int max = Math.max(0, contentWidth() - getWidth());
				scrollTo((int) Math.max(0, Math.min(max, getScrollX() + dx)), 0);
				downX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// Adds the scroll offset to turn a view x into a content x for matching against
				// xList.
				clickAt(event.getX() + getScrollX());
			}
			break;
		}
		// Returning true for every action keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

	/** 点中某天的点时打开当天记录 */
	private void clickAt(float x) {
		if (rawLists.isEmpty()) {
			return;
		}
		// Only the first series decides whether a column has a value to open.
		ArrayList<Integer> raw = rawLists.get(0);
		for (int i = 0; i < xList.size() && i < raw.size() && i < dateList.size(); i++) {
			// Within half a column of a centre; centres are a full step apart, so at most one
			// column matches.
			if (Math.abs(xList.get(i) - x) < step() / 2f && raw.get(i) != ERR_NUMBER) {
				openDay(getContext(), dateList.get(i));
				return;
			}
		}
	}

	/**
	 * 打开某天 (yyyy-MM-dd) 的记录; ChronoKey.isChartClick 防止重复打开, 返回时重新置 true
	 */
	public static void openDay(Context context, String date) {
		// Requires a 10-character date; while the flag is false further taps do nothing.
		if (date == null || date.length() != 10 || !ChronoKey.isChartClick) {
			return;
		}
		ChronoKey.isChartClick = false;
		Intent intent = new Intent(context, HistoryDataDayActivity.class);
		intent.putExtra("chartDate", date);
		// From an Activity the page starts for a result with request code 0; otherwise it starts
		// plainly.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 0);
		} else {
			context.startActivity(intent);
		}
	}
}
