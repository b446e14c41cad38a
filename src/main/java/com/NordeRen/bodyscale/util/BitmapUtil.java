/*
 * Two static helpers that each render into a new ARGB_8888 bitmap. One draws white text on a
 * transparent image sized to fit it. The other stacks a picture, a small gap and a fading mirror
 * of its lower half.
 */
package com.NordeRen.bodyscale.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader.TileMode;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 把文字画成图片
	 * @param textSize 字号 (px)
	 */
	public static Bitmap createTxtImage(String text, int textSize) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Width is the measured text advance rounded up, and height the ascent-to-descent span.
		// Both are at least 1 because createBitmap rejects a zero size, as an empty text would
		// give.
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// ascent is negative, so a baseline at -ascent puts the top of the tallest glyph at y 0.
		canvas.drawText(text, 0, -fm.ascent, paint);
		return bitmap;
	}

	/**
	 * 在图片下方加上渐隐的倒影
	 */
	public static Bitmap createReflectedImage(Bitmap original) {
		final int gap = 4;
		int width = original.getWidth();
		int height = original.getHeight();
		Matrix matrix = new Matrix();
		// Scaling y by -1 flips the image vertically.
		matrix.preScale(1, -1);
		// Only the lower half is mirrored. It starts at row height/2 and takes height - height/2
		// rows, so an odd height keeps the extra row: height 101 takes 51 rows from row 50.
		Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height - height / 2, matrix, false);
		// The result stacks the original, a 4 px gap and the reflection, so a 100 px image gives
		// 100 + 4 + 50 = 154.
		Bitmap result = Bitmap.createBitmap(width, height + gap + reflection.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + gap, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff, TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn but scales their alpha by the gradient. The
		// reflection therefore fades from partly visible at the top to fully transparent at the
		// bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		return result;
	}
}
