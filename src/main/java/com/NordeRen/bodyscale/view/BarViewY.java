/*
 * Draws the fixed left axis for BarView pages and the badge showing the target value. setDataList
 * gives it the same data, counts, barHeight and meanY as the page, and it places five labels with
 * BarView.unitsToY so they match the bars. Values are in tenths, so labels and the target are
 * shown divided by ten with one decimal. When isBarClick is set the badge gets a leading "+", and
 * it is the only area that takes touches, calling the listener on release.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LineView;

import java.util.ArrayList;

/**
 * 柱状图左侧固定的纵轴和目标值提示. With no target set (isBarClick) the target label is a
 * button that asks the caller to open the target setting.
 */
public class BarViewY extends View {

	private int viewHeight;
	private ArrayList<Integer> data = new ArrayList<Integer>();
	private ArrayList<Integer> counts = new ArrayList<Integer>();
	private int barHeight = 1;
	/**
	 * Target value in tenths. A value of 0 or less means no badge is drawn.
	 */
	private float mean;
	/**
	 * Height of the target in bar units, on the same scale as counts.
	 */
	private int meanY;
	private boolean isBarClick;
	private BarViewYInterface mOnClick;
	/**
	 * Bounds of the drawn badge, kept for hit testing in onTouchEvent. They are emptied at each
	 * draw so a hidden badge cannot be tapped.
	 */
	private RectF promptRect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface BarViewYInterface {
		void onBarViewClick();
	}

	public BarViewY(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(GlobalMethod.dip2px(context, 11));
	}

	public void setOnClick(BarViewYInterface onClick) {
		mOnClick = onClick;
	}

	public void setViewWH(int width, int height) {
		viewHeight = height;
		requestLayout();
	}

	public void setBottomTextList(ArrayList<String> bottomTextList) {
		invalidate();
	}

	public void setDataList(ArrayList<Integer> data, ArrayList<Integer> counts, int barHeight, int max, int min,
			float mean, int meanY, boolean isBarClick) {
		this.data = data;
		this.counts = counts;
		this.barHeight = Math.max(1, barHeight);
		this.mean = mean;
		this.meanY = meanY;
		this.isBarClick = isBarClick;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(GlobalMethod.dip2px(getContext(), 40), widthMeasureSpec),
				viewHeight > 0 ? viewHeight : resolveSize(0, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 柱高单位与数值之差 (基线)
		Integer base = null;
		// The first bar with both a value and a height gives base = value - height. A value of 655
		// at height 55 gives base 600.
		for (int i = 0; i < data.size() && i < counts.size(); i++) {
			if (data.get(i) > 0 && counts.get(i) > 0) {
				base = data.get(i) - counts.get(i);
				break;
			}
		}
		// With no usable bar, the target value and its height give the base instead. With neither,
		// no labels are drawn.
		if (base == null && mean > 0) {
			base = (int) mean - meanY;
		}
		paint.setTextAlign(Paint.Align.LEFT);
		if (base != null) {
			paint.setColor(LineView.textColor());
			for (int i = 0; i <= 4; i++) {
				// With barHeight 100 and base 600, the labels read 60.0, 62.5, 65.0, 67.5 and
				// 70.0.
				int units = barHeight * i / 4;
				canvas.drawText(String.format("%.1f", (units + base) / 10f), 4,
						BarView.unitsToY(getContext(), getHeight(), units, barHeight) - 4, paint);
			}
		}
		promptRect.setEmpty();
		if (mean > 0) {
			// 目标值; 未设置目标时带 "+" 可点击
			String text = (isBarClick ? "+ " : "") + String.format("%.1f", mean / 10f);
			float y = BarView.unitsToY(getContext(), getHeight(), meanY, barHeight);
			float pad = GlobalMethod.dip2px(getContext(), 3);
			// The badge is centered on the target's y. It is as tall as the text plus padding, and
			// as wide as the text plus padding on both sides.
			promptRect.set(0, y - paint.getTextSize() / 2 - pad, paint.measureText(text) + pad * 2,
					y + paint.getTextSize() / 2 + pad);
			paint.setColor(LineView.chartColor(getContext()));
			canvas.drawRoundRect(promptRect, pad, pad, paint);
			// The text color follows GlobalMethod.isBlueSkin so it contrasts with the badge fill.
			paint.setColor(GlobalMethod.isBlueSkin() ? 0xFF333333 : 0xFFFFFFFF);
			canvas.drawText(text, pad, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 只接住目标提示上的点击, 其余交给下面的图表
		if (!isBarClick || mOnClick == null || !promptRect.contains(event.getX(), event.getY())) {
			return false;
		}
		// Returning true for the ACTION_DOWN inside the badge is what lets the matching ACTION_UP
		// arrive here and fire the click.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mOnClick.onBarViewClick();
		}
		return true;
	}
}
