/*
 * Adapts the regexp wheel to util types. addChangingListener wraps a util OnWheelChangedListener
 * in a regexp listener that forwards the old and new indexes.
 */
package com.NordeRen.bodyscale.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same wheel as regexp.widget.WheelView; util.WheelAdapter extends the regexp interface, so
 * setAdapter is inherited, and util listeners receive this util.WheelView.
 */
public class WheelView extends com.NordeRen.bodyscale.regexp.widget.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		super.addChangingListener(new com.NordeRen.bodyscale.regexp.widget.OnWheelChangedListener() {
			@Override
			public void onChanged(com.NordeRen.bodyscale.regexp.widget.WheelView wheel, int oldValue, int newValue) {
				// WheelView.this replaces the regexp wheel argument, so util listeners receive
				// this subclass.
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
