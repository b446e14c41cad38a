/*
 * Converts dp to px by multiplying by the display density and adding 0.5 before the int cast
 * truncates, which rounds. For example, 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;

/**
 * 工具
 */
public class MyUtils {

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
