package com.NordeRen.bodyscale.util;

/**
 * Supplies items to a wheel picker by index, plus the longest item length.
 * Same as regexp.widget.WheelAdapter, so one adapter serves both wheels.
 */
public interface WheelAdapter extends com.NordeRen.bodyscale.regexp.widget.WheelAdapter {
}
