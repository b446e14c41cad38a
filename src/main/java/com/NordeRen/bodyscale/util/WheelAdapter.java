package com.NordeRen.bodyscale.util;

/**
 * Supplies items to a wheel picker by index, plus the longest item length.
 */
public interface WheelAdapter {
	
	 public int getItemsCount();
	 
	 public String getItem(int index);
	 
	 public int getMaximumLength();
}
