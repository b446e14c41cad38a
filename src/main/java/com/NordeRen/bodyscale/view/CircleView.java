/*
 * Draws an animated score ring with text, or a warning image and message when the value is not a
 * valid score. startDraw stores the target value in sweepAngle, reads the window size, converts
 * the top margin to pixels, sets flag and requests a redraw. onDraw draws nothing until flag is
 * set. Each onDraw moves changeSw 0.5 toward sweepAngle; for targets from 0 to 100 with
 * isDrawCircle on, it invalidates again, so the ring grows over successive frames. The target
 * picks the case: 0 shows a welcome text, -1 a failed-measurement image and message, above 0 up to
 * 100 the arc with value and label, and anything else a warning image and message.
 */
package com.NordeRen.bodyscale.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@SuppressLint("DrawAllocation")
public class CircleView extends View {
	
	private Context context;
	/**
	 * Android arc angles run clockwise from the 3 o'clock position, so 270 is the top of the
	 * circle, where the arc is centred.
	 */
	private int startAngle = 270; 
	private double sweepAngle = 0; 
	
	private double changeSt = 0;
	/**
	 * The value currently on screen; it trails sweepAngle by 0.5 per frame until it reaches it.
	 */
	private double changeSw = 0;
	private boolean flag = false;
	
	
	
	private int windowWidth = 0;
	private int windowHeight =0;
	private float x0 = 0;
	private float y0 = 0;
	private float r = 0;
	
	/**
	 * Holds dp until startDraw replaces it with a per-device dp value converted to pixels; onDraw
	 * uses it as pixels.
	 */
	private float maginTop = 6; //dp
	private float strokeWidth = 4; //dp

	private double number = 0;
	private float fSize = 40f;
	private float titleSize = 18f;
	
	private boolean isDrawCircle  = true;
	
	public CircleView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}
	
	private void init() {
		
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(flag){
			// Centre and radius come from the width only: a width of 1080 gives x0 540, y0
			// 0.3*1080 = 324 plus the margin, and r about 254.9.
			x0 = windowWidth*0.5f;
			y0 = windowWidth*0.8f-windowWidth*0.2f;

			y0 = y0*0.5f;
			y0 = y0 + maginTop;
			r = windowWidth * 0.236f;
	
			// The smaller radius applies only when width/height, or width/(height+120), is exactly
			// 0.6, as with a 720 by 1200 window.
			if( windowWidth/ (windowHeight*1.0) == 0.6 || windowWidth/ (windowHeight+120*1.0) == 0.6){
				r = windowWidth * 0.195f;
			}
			
			
			// Steps by 0.5 and clamps at the target so it is never overshot; going from 0 to 72.3
			// takes 145 frames, and the last one is clamped from 72.5.
			if (changeSw > sweepAngle) {
				changeSw -= 0.5;
				if (changeSw < sweepAngle) {
					changeSw = sweepAngle;
				}
			}else if (changeSw < sweepAngle) {
				changeSw += 0.5 ;
				if (changeSw > sweepAngle) {
					changeSw = sweepAngle;
				}
			}

			canvas.drawColor(Color.TRANSPARENT); 

			// Paints are rebuilt on every frame, so a text size or colour set in one branch does
			// not carry into the next frame.
			Paint bgPaint = new Paint();
			Paint ringPaint = new Paint();
			
		
			bgPaint.setAntiAlias(true);
			bgPaint.setDither(true);
			
			ringPaint.setAntiAlias(true);
			ringPaint.setDither(true);
			ringPaint.setStyle(Paint.Style.STROKE); 
			ringPaint.setStrokeCap(Paint.Cap.ROUND);
			
			//外接矩阵圆及扫描角度圆
			RectF oval1 = new RectF(x0-r,maginTop,x0+r,maginTop+r*2);
			
			//字体颜色
			int textColorID = R.color.main_gray_color;
			if (GlobalMethod.isBlueSkin()) {
				textColorID = R.color.white;
			}
			
			ringPaint.setColor(context.getResources().getColor(R.color.main_textblue_color));
			ringPaint.setStrokeWidth(GlobalMethod.getDisplayByNumber(context, strokeWidth));
			
			if (sweepAngle == 0) {
				//初始状态不绘制圆环
			}else if (sweepAngle == -1) {//无效测量
				Bitmap tanhao = BitmapFactory.decodeResource(getResources(), R.drawable.main_celiangshibai);
				float divideH = 0.75f;
				float top = (y0-tanhao.getHeight()*divideH)*1.0f;	
				// When GlobalMethod.isMX4 or isMX3 returns true, the image sits 0.85 of its height
				// above y0 instead of 0.75.
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					divideH = 0.85f ;
					top = (y0-tanhao.getHeight()*divideH)*1.0f;	
				}
				canvas.drawBitmap(tanhao, (windowWidth-tanhao.getWidth())/2.0f, top, null);
			}else if (sweepAngle > 0 && sweepAngle <= 100) {//有效测量
				if (isDrawCircle) {
					  // The value 0 to 100 maps to 0 to 180 degrees on each side of the top.
					  // changeSw 50 gives start 180 and sweep 180, the upper half; 100 gives start
					  // 90 and sweep 360, the full ring. The clamps cap the arc at that full ring.
					  float sweepAngles = (float) changeSw*1.8f;
					  canvas.drawArc(oval1, startAngle-sweepAngles < 90? 90:startAngle-sweepAngles, 2*sweepAngles > 360? 360:2*sweepAngles, false, ringPaint);
				}
			}else {//数据错误
				Bitmap tanhao = BitmapFactory.decodeResource(getResources(), R.drawable.tanhao);
				float divideH = 0.75f;
				float top = (y0-tanhao.getHeight()*divideH)*1.0f;	
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					divideH = 0.85f ;
					top = (y0-tanhao.getHeight()*divideH)*1.0f;	
				}
				canvas.drawBitmap(tanhao, (windowWidth-tanhao.getWidth())/2.0f, top, null);
			}
			
			//保留一位小数
			DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
			// Rounds the animated value to one decimal for display; the format uses a dot
			// decimal separator whatever the default locale, so parseDouble can read it.
			number = Double.parseDouble(df.format(changeSw));	
			
		
			//扫描完成绘制文字
			bgPaint.setColor(context.getResources().getColor(textColorID));
			bgPaint.setTextSize(GlobalMethod.getDisplayByNumber(context, fSize));
			
			if (sweepAngle == 0) {
				// The cast applies before the doubling, so 18f gives a size of 36.
				bgPaint.setTextSize(GlobalMethod.getDisplayByNumber(context, (int)titleSize*2));
				String startText = getResources().getString(R.string.main_welcome);
				int offset = (int) bgPaint.measureText(startText);
				canvas.drawText(startText, x0-offset/2, y0, bgPaint);
				
			}else if (sweepAngle == -1) {//无效测量	
				bgPaint.setTextSize(GlobalMethod.getDisplayByNumber(context, (int)titleSize));
				bgPaint.setColor(getResources().getColor(
						R.color.main_textorange_color));
				String noRightStr = getResources().getString(
						R.string.main_test_error);
				Paint.FontMetrics rFm = bgPaint.getFontMetrics();
				double hightOffset = 1.8;	
				int rFontDateHeight = (int) Math.ceil(rFm.descent - rFm.ascent);
				int rFontDateWidth = (int) bgPaint.measureText(noRightStr);
				// The message baseline sits 1.8 text heights below y0, or 1.0 on the isMX4/isMX3
				// devices.
				float top = (float)(y0 + (rFontDateHeight * hightOffset));
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					hightOffset = 1.0;
					top = (float)(y0 + (rFontDateHeight * hightOffset));
				}	
				canvas.drawText(noRightStr, x0 - rFontDateWidth / 2, top, bgPaint);
				
			}else if (sweepAngle > 0 && sweepAngle <= 100) {//有效测量
				
				String txtNumber;
				// Without the ring there is no redraw loop to advance changeSw, so the target
				// itself is shown instead of the rounded animated value.
				if (isDrawCircle) {
					txtNumber = new StringBuilder().append(number).toString();
				}else {//无界面绘制，显示百分比
					txtNumber = new StringBuilder().append(sweepAngle).toString();
				}
				
				float top = y0;
				Paint.FontMetrics nFm = bgPaint.getFontMetrics();
				int nHeight = (int) Math.ceil(nFm.descent - nFm.ascent);
				// On those devices the value baseline is raised by half a text height.
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					top = y0 - nHeight/2;
				}
				int number_offset = (int) bgPaint.measureText(txtNumber);
				canvas.drawText(txtNumber, x0-number_offset/2, top, bgPaint);
				
				bgPaint.setTextSize(GlobalMethod.getDisplayByNumber(context, (int)titleSize));
				// The label resource must contain a space. Its second word is drawn at top and its
				// first word one text height above it.
				String ryfitIndex = getResources().getString(R.string.ryfitIndex).split(" ")[1];
				String ryfit = getResources().getString(R.string.ryfitIndex).split(" ")[0];
				Paint.FontMetrics rFm = bgPaint.getFontMetrics();
				int rFontDateHeight = (int) Math.ceil(rFm.descent - rFm.ascent);
				int rFontDateWidth = (int) bgPaint.measureText(ryfitIndex);
				int ryfitWidth = (int) bgPaint.measureText(ryfit);
		
				double hightOffset = 2;
				top = (float)(y0+(rFontDateHeight*hightOffset));
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					hightOffset = 0.8;
					top = (float)(y0+(rFontDateHeight*hightOffset));
				}
				
				canvas.drawText(ryfitIndex, x0-rFontDateWidth/2, top, bgPaint);
				canvas.drawText(ryfit, x0-ryfitWidth/2, top-rFontDateHeight, bgPaint);
			}else {//错误提示
				bgPaint.setTextSize(GlobalMethod.getDisplayByNumber(context, (int)titleSize));
				bgPaint.setColor(getResources().getColor(R.color.main_textorange_color));
				String dataWrong = getResources().getString(R.string.wrong_list_history);
				Paint.FontMetrics rFm = bgPaint.getFontMetrics();
				double hightOffset = 1.8;
				int rFontDateHeight = (int) Math.ceil(rFm.descent - rFm.ascent);
				int rFontDateWidth = (int) bgPaint.measureText(dataWrong);
				float top = (float)(y0 + (rFontDateHeight * hightOffset));
				if (GlobalMethod.isMX4(context) || GlobalMethod.isMX3(context)) {
					hightOffset = 1.0;
					top = (float)(y0 + (rFontDateHeight * hightOffset));
				}
				canvas.drawText(dataWrong, x0 - rFontDateWidth / 2, top, bgPaint);
	
			}
			
			// Keeps redrawing until changeSw reaches the target. Targets outside 0 to 100 show
			// static content and need no loop.
			if(changeSw != sweepAngle && sweepAngle >=0 && sweepAngle <= 100){
				if (isDrawCircle) {
					invalidate();
				}
			}
		
		}
}
	
	/**
	 * context must be an Activity because the window size is read through it, and the cast throws
	 * otherwise. number becomes both the display field and the animation target.
	 */
	public void startDraw(Context context,double number,boolean isDrawCircle){
		Log.i("info", "number:" + number);
		
		this.context = context;
		this.isDrawCircle = isDrawCircle;
		this.number = number;
		sweepAngle = number;
		
		
		windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		windowHeight =((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		
		if (GlobalMethod.isMX4(context)) {
			maginTop = 5f;
		}else if (GlobalMethod.isMX3(context)) {
			maginTop = 5.5f;
		}else {
			maginTop = 6;
		}
		maginTop = GlobalMethod.getDisplayByNumber(context, maginTop);
		
		flag = true;
		invalidate();
	}


}
