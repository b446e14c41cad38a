/*
 * Supplies a wheel's items as strings, plus their count and maximum length.
 */
package com.NordeRen.bodyscale.regexp.widget;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
