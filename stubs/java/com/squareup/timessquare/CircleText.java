// Stand-in for com.squareup.timessquare.CircleText (from a modified times-square calendar library
// that no registry serves): a TextView (the day cell of layout "day") drawn inside a thin circle
// of its text colour.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带圆圈的日期文字（stand-in）
 */
public class CircleText extends TextView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(getCurrentTextColor());
		mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		float r = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
		super.onDraw(canvas);
	}
}
