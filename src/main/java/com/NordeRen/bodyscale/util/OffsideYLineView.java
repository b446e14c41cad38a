/*
 * Draws a fixed left-hand axis for a LineView. It reuses the inherited rawLists, dataLists, range,
 * drawGrid and valueToY, so its five labels line up with the chart's grid lines. The offset
 * between the first series' raw and scaled values turns each grid height back into a real value,
 * shown divided by ten with one decimal. It ignores all touches, so gestures reach the views
 * beneath it.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * LineView 左侧固定的纵轴: the value labels of LineView's grid lines, same data and heights.
 */
public class OffsideYLineView extends LineView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OffsideYLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(GlobalMethod.dip2px(context, 11));
		paint.setTextAlign(Paint.Align.RIGHT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(GlobalMethod.dip2px(getContext(), 40), widthMeasureSpec),
				resolveSize(GlobalMethod.dip2px(getContext(), 200), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (rawLists.isEmpty() || dataLists.isEmpty()) {
			return;
		}
		// 原始值与换算值之差即纵轴起点
		ArrayList<Integer> raw = rawLists.get(0);
		ArrayList<Integer> data = dataLists.get(0);
		// The first raw entry that is not ERR_NUMBER gives the offset. If no such entry exists,
		// nothing is drawn.
		Integer offset = null;
		for (int i = 0; i < raw.size() && i < data.size(); i++) {
			if (raw.get(i) != ERR_NUMBER) {
				offset = raw.get(i) - data.get(i);
				break;
			}
		}
		if (offset == null) {
			return;
		}
		drawGrid(canvas, 0, getWidth());
		paint.setColor(textColor());
		// Labels sit at 0, 1/4, 2/4, 3/4 and all of range. With range 80 and offset 600 they read
		// 60.0, 62.0, 64.0, 66.0 and 68.0.
		for (int i = 0; i <= 4; i++) {
			int value = range * i / 4;
			// Each label is right-aligned 4 px inside the right edge and lifted 4 px, so it sits
			// just above its grid line.
			canvas.drawText(String.format("%.1f", (value + offset) / 10f), getWidth() - 4,
					valueToY(value) - 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
