/*
 * Holds the data for one bar. GlobalMethod.getChartData copies its four fields into parallel
 * lists, so a bar's date, color, value and measured flag share one index.
 */
package com.NordeRen.bodyscale.util;

/**
 * 历史图表的一根柱子
 */
public class ChartEntity {

	// 日期
	private String date;
	// 颜色 #AARRGGBB
	private String color;
	// 数值
	private int data;
	// 是否有测量
	private boolean measure;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	public boolean isMeasure() {
		return measure;
	}

	public void setMeasure(boolean measure) {
		this.measure = measure;
	}
}
