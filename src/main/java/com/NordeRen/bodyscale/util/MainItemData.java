/*
 * Holds an immutable pair: a color resource id and a zero-based range index that together describe
 * where one reading falls. Only the constructor sets them.
 */
package com.NordeRen.bodyscale.util;

/**
 * 一项指标的判断结果: 颜色和所在的区间
 */
public class MainItemData {

	// 颜色的资源ID (R.color.*)
	private int color;
	// 所在区间的序号, 从0开始
	private int crrentNumber;

	public MainItemData(int color, int crrentNumber) {
		this.color = color;
		this.crrentNumber = crrentNumber;
	}

	public int getColor() {
		return color;
	}

	public int getCrrentNumber() {
		return crrentNumber;
	}
}
