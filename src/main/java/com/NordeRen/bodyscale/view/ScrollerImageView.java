/*
 * An ImageView subclass that adds no behaviour; its three constructors pass straight to the
 * matching ImageView constructors, so it can be inflated from layout XML.
 */
package com.NordeRen.bodyscale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScrollerImageView extends ImageView {

	public ScrollerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollerImageView(Context context) {
		super(context);
	}
}
