/*
 * Draws a filled rounded bubble with a small downward pointer and white text inside, sized to fit
 * that text. setPosition stores the color and text, measures the text and computes the bubble
 * bounds and text baseline, then calls invalidate; onDraw reads those fields to paint. Until
 * setPosition runs, the bounds are all zero and the text "0.0" uses a default Paint.
 */
package com.NordeRen.bodyscale.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.NordeRen.bodyscale.util.GlobalMethod;

public class BubblesView extends View {
	/**
	 * left is never changed from 0, so right is both the bubble's right edge and its width.
	 */
	private float left=0;
	private float top =0;
	private float right =0;
	private float bottom =0;
	private int color = Color.BLUE;
	private String number="0.0";
    /**
     * Baseline y for the text, set in setPosition; at 0 the text sits above the view's top edge.
     */
    double fontHeight=0;
    Paint textPaint=new Paint();
    private Context context;
	public BubblesView(Context context) {
		super(context);
		
		this.context = context;
	}

	public BubblesView(Context context,AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		this.context = context;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint p=new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		p.setAntiAlias(true);
		RectF  oval = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(oval, GlobalMethod.getDisplayByNumber(this.context,7),GlobalMethod.getDisplayByNumber(this.context,30), p);
		Path path = new Path();
		// Pointer triangle is 12 px wide and 9 px tall in raw pixels, centered under the bubble,
		// and drawn below bottom, so the view needs at least 9 px of height beyond it.
		path.moveTo(left+(right-left)/2 - 6, bottom ); 
		path.lineTo(left+(right-left)/2 + 6, bottom ); 
		path.lineTo(left+(right-left)/2 , bottom + 9); 
		path.close(); 
		canvas.drawPath(path, p);

		canvas.drawText(number, GlobalMethod.getDisplayByNumber(this.context,5),  (float)fontHeight, textPaint);	
	}
	
	/**
	 * The text size here drives the measurements below, so the paint must be configured before
	 * measureText and getFontMetrics are called.
	 */
	public void setPosition(int color,String number){ 
		this.color = color;
		this.number = number;
	    textPaint=new Paint();
	    textPaint.setAntiAlias(true);
	    textPaint.setTextSize(GlobalMethod.getDisplayByNumber(this.context,12));
	    textPaint.setStrokeWidth(GlobalMethod.getDisplayByNumber(this.context, 2));
	    textPaint.setColor(Color.WHITE);

	    float textWidth = textPaint.measureText(number);  
	    FontMetrics fm = textPaint.getFontMetrics();    
	    this.top =GlobalMethod.getDisplayByNumber(this.context,4);
	    // fm.top is negative, so this is the full height from the top of the font to its descent;
	    // for example, top -11.2 and descent 2.9 give ceil(14.1) = 15.
	    fontHeight =  Math.ceil(fm.descent - fm.top);
	    this.right = (float) textWidth + GlobalMethod.getDisplayByNumber(this.context,10);
	    this.bottom = (float)fontHeight+GlobalMethod.getDisplayByNumber(this.context,4);
	    this.invalidate();
	}
	/**
	 * Half the bubble width, since left is 0; with right at 50 this returns 25.
	 */
	public float getLength(){
		return this.right/2;
	}
}
