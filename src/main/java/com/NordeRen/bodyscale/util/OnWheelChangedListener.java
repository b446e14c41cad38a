/*
 * Defines the callback for wheel changes; it receives the wheel and its previous and new current
 * item indexes.
 */
package com.NordeRen.bodyscale.util;

/**
 * Called whenever the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
