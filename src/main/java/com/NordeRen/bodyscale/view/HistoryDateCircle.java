/*
 * Draws a round badge with a score or a warning image, and animates it between a small and an
 * enlarged size. Two ObjectAnimators drive a ScaleHolder, and their update listeners resize the
 * view's layout params and grow or shrink the text; size tracks the resting size. onDraw colours
 * the circle by score band while the height equals small, and uses one highlight colour otherwise.
 * Scores at or below 0 or above 100 show a scaled warning bitmap instead of the number.
 */
package com.NordeRen.bodyscale.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.NordeRen.bodyscale.R;

/**
 * 为历史界面的数据创建圆
 */
@SuppressLint("DrawAllocation")
public class HistoryDateCircle extends View {

	private double num = 0;

	private int small = 80;
	private int large = 120;
	/**
	 * Resting edge length in pixels; changeSizeZ adds 38 at the end of an enlarge and subtracts 38
	 * at the end of a shrink.
	 */
	private int size = small;
	private ObjectAnimator animation2Big, animation2Small;
	private ScaleHolder scaleHolder;
	private int textSize = 35;
	private int textSizeSmall = 35;
	private int textSizeBig = 50;

	public HistoryDateCircle(Context context) {
		super(context);
		init();
	}

	public HistoryDateCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HistoryDateCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// ObjectAnimator sets scaleY on this holder through its getter and setter. onDraw never
		// reads it; the update listeners do the visible work.
		scaleHolder = new ScaleHolder();
		animation2Big = ObjectAnimator.ofFloat(scaleHolder, "scaleY",
				new float[] { 1F, 1.38F });
		animation2Big
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// Text grows only in the second half: at fraction 0.6 the size is 35 +
						// (int)(15*0.6) = 44, and at 1.0 it is 50.
						if (animation.getAnimatedFraction() > 0.5) {
							textSize = textSizeSmall
									+ (int) ((textSizeBig - textSizeSmall) * animation
											.getAnimatedFraction());
						}
						// Adds up to 38 pixels to the edge; at fraction 1 the addition is exactly
						// 38, and changeSizeZ then commits it to size.
						changeSizeZ(38 * animation.getAnimatedFraction());
					}
				});
		animation2Small = ObjectAnimator.ofFloat(scaleHolder, "scaleY",
				new float[] { 1.38F, 1F });
		animation2Small
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						if (animation.getAnimatedFraction() > 0.5) {
							// Mirrors the enlarge step, going from 50 down to 35 at the end.
							textSize = textSizeBig
									- (int) ((textSizeBig - textSizeSmall) * animation
											.getAnimatedFraction());
						}

						changeSizeZ(-38 * animation.getAnimatedFraction());
					}
				});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();

		// Band colours show only at the exact small height of 80, so any other height, including
		// mid-animation, uses the highlight colour.
		if (getHeight() == small) {
			//测量异常
			if (num <= 0 || num > 100) {
				paint.setColor(Color.parseColor("#ababab"));
			}else if (num >=90) {
				paint.setColor(Color.parseColor("#439D12"));
			}else if (num >= 80) {
				paint.setColor(Color.parseColor("#7fc022"));
			}else if (num>=70) {
				paint.setColor(Color.parseColor("#F86E09"));
			}else if (num >= 60) {
				paint.setColor(Color.parseColor("#fc4646"));
			}else {
				paint.setColor(Color.parseColor("#DC0A0A"));
			}		
		} else {
			paint.setColor(Color.parseColor("#058be8"));
		}	

		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 圆心的x坐标为当前的View的一半，y坐标也为当前View高度的一半，半径为当前View的宽度的一半
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
				getMeasuredWidth() / 2, paint);

		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		// The same range test as the colour choice, so the warning image always goes with the
		// out-of-range colour.
		if (num <= 0 || num > 100) {
			Bitmap mBitMap = BitmapFactory.decodeResource(getResources(),
					R.drawable.tanhao);
			mBitMap = small(mBitMap);
			canvas.drawBitmap(mBitMap, getWidth() / 2 - mBitMap.getWidth() / 2,
					getHeight() / 2 - mBitMap.getHeight() / 2, paint);

		}else {
			// Concatenation prints the double as is, such as "85.0". Adding a third of the text
			// size to the centre moves the baseline down so the digits sit near the middle.
			canvas.drawText("" + num, getMeasuredWidth() / 2,
					getMeasuredHeight() / 2 + paint.getTextSize() / 3, paint);		
		}	

	}

	/**
	 * 图片太大画布显示不全，需要缩小一下
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap small(Bitmap bitmap) {
		// Scales the image to 80% of the view height, with y 0.05 smaller. A 100-pixel-tall image
		// in an 80-pixel view gives factors 0.64 and 0.59.
		float Sx = (float) (getHeight() * 0.8 / bitmap.getHeight()); // 长
		Matrix matrix = new Matrix();
		matrix.postScale(Sx, Sx - 0.05f); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * postInvalidate lets this be called from a non-UI thread.
	 */
	public void setNum(double num) {
		this.num = num;
		this.postInvalidate();
	}

	public double getNum() {
		return num;
	}

	public void beLarge() {
		animation2Big.start();
	}

	public void beSmall() {
		animation2Small.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private void changeSizeZ(float i) {

		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

		// Ignores growth only when size already equals large.
		if (i > 0 && size == large) {
			return;
		} else {
			// Layout params must already exist, so this needs the view to be attached to a parent.
			layoutParams.height = size + (int) i;
			layoutParams.width = size + (int) i;
			this.setLayoutParams(layoutParams);
			// Only the last frame, where the offset is exactly ±38, updates size: 80 becomes 118
			// after enlarging and returns to 80 after shrinking.
			if (Math.abs(i) == 38) {
				size += (int) i;
			}

			this.invalidate();
		}

	}

	/**
	 * Jumps straight to large for a positive argument, or back to the current size otherwise, with
	 * no animation.
	 */
	private void changeSize(int i) {
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

		if (i > 0) {
			layoutParams.height = large;
			layoutParams.width = large;
		} else {
			layoutParams.height = size;
			layoutParams.width = size;
		}
		this.setLayoutParams(layoutParams);
		this.invalidate();
	}

	class ScaleHolder {
		private float scaleY = 1;

		public float getScaleY() {
			return scaleY;
		}

		public void setScaleY(float scaleY) {
			this.scaleY = scaleY;
		}

	};

}
