/*
 * Draws a switch as a rounded track with a round knob and keeps its own checked flag. performClick
 * flips the flag before the parent class calls the click listener, so the listener sees the new
 * state. setCheck changes the state without any callback. The default size is 50 by 30 dp unless
 * the layout sets one.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格开关: a tap flips the state first, then the OnClickListener runs and reads isChecked().
 */
public class ToggleButton extends View {

	private boolean checked;
	private int onColor = 0xFF4EBB7F;
	private int offBorderColor = 0xFFDADBDA;
	private int offColor = 0xFFFFFFFF;
	private int spotColor = 0xFFFFFFFF;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without clickable, a tap would never reach performClick and the switch would not flip.
		setClickable(true);
	}

	public void setCheck(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		setCheck(!checked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		// The radius is half the height, so the track ends are semicircles that fit the knob.
		// border is a fifteenth of the height, 4 px at a height of 60 px.
		float r = h / 2;
		float border = h / 15;
		rect.set(0, 0, w, h);
		paint.setColor(checked ? onColor : offBorderColor);
		canvas.drawRoundRect(rect, r, r, paint);
		// In the off state the inner track is painted over the border color, leaving a ring of
		// width border. In the on state the whole track stays filled.
		if (!checked) {
			rect.set(border, border, w - border, h - border);
			paint.setColor(offColor);
			canvas.drawRoundRect(rect, r - border, r - border, paint);
		}
		paint.setColor(offBorderColor);
		// The knob sits at the right end when checked and at the left end otherwise. It is a
		// border-colored circle with a smaller spot-colored circle on top, which leaves an
		// outline.
		float cx = checked ? w - r : r;
		canvas.drawCircle(cx, r, r - border / 2, paint);
		paint.setColor(spotColor);
		canvas.drawCircle(cx, r, r - border * 1.5f, paint);
	}
}
