/*
 * Callbacks fired on a WheelView when its scrolling starts and finishes.
 */
package com.NordeRen.bodyscale.regexp.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
