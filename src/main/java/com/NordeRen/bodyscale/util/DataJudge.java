/*
 * Maps a body measurement to a band index and a display color, returned together in a
 * MainItemData. index finds the band against ascending limits, and byIndex pairs that band with
 * the color at the same position in COLORS. Each public method picks its limits by sex (1 one way,
 * any other value the other), by age or by height. Body age and visceral fat build MainItemData
 * directly, so their band numbers do not follow the COLORS order.
 */
package com.NordeRen.bodyscale.util;

import com.NordeRen.bodyscale.R;

/**
 * 身体数据的评价: 颜色和所在的区间 (区间从0开始, 颜色 蓝 偏低, 绿 标准, 黄 偏高, 橙 高)
 * 体脂, 水分, 皮下脂肪, 骨量, BMI, 内脏脂肪, 身体年龄的界限与HistoryDataDayAdapter.installColor相同
 */
public class DataJudge {

	private static final int BLUE = R.color.data_color_blue;
	private static final int GREEN = R.color.data_color_green;
	private static final int YELLOW = R.color.data_color_yellow;
	private static final int ORANGE = R.color.data_color_orange;
	/**
	 * Indexed by band number, so byIndex accepts only 0..3.
	 */
	private static final int[] COLORS = { BLUE, GREEN, YELLOW, ORANGE };

	// 各项的名称, 按序号 0..10
	private static final int[] LABELS = { R.string.main_label_weight, R.string.main_label_bmi, R.string.main_label_fat,
			R.string.main_label_water, R.string.main_label_muscle, R.string.main_label_bone,
			R.string.main_label_metabolism_y, R.string.main_label_metabolism_o, R.string.main_label_skinfat,
			R.string.main_label_offalfat, R.string.main_label_bodyage };

	/**
	 * 区间序号: value < limits[0] 为0, value <= limits[i] 为i, 更大为limits.length
	 */
	private static int index(double value, double... limits) {
		// The first limit uses strict <, later ones <=. With limits 13, 21, 25: 12 gives 0, 13 and
		// 21 give 1, 22 and 25 give 2, and 26 gives 3.
		if (value < limits[0]) {
			return 0;
		}
		for (int i = 1; i < limits.length; i++) {
			if (value <= limits[i]) {
				return i;
			}
		}
		// Above every limit the band equals the number of limits, so two limits give at most 2 and
		// three at most 3.
		return limits.length;
	}

	private static MainItemData byIndex(int index) {
		return new MainItemData(COLORS[index], index);
	}

	/**
	 * 4个区间 (体重, BMI): 小于a, 小于b, 小于c, 其余
	 */
	public MainItemData getColorByDataJudge(double value, double a, double b, double c) {
		// Every boundary is strict <, so a value equal to b lands in band 2, not band 1.
		if (value < a) {
			return byIndex(0);
		} else if (value < b) {
			return byIndex(1);
		} else if (value < c) {
			return byIndex(2);
		}
		return byIndex(3);
	}

	/**
	 * 身体年龄: 不大于实际年龄为标准
	 */
	public MainItemData getColorByDataJudge(double value, int age) {
		// At or below the real age the band is 0 with green, otherwise 1 with yellow. byIndex is
		// bypassed here, so band 0 means green rather than blue.
		return value <= age ? new MainItemData(GREEN, 0) : new MainItemData(YELLOW, 1);
	}

	/**
	 * 体脂率, 4个区间
	 */
	public MainItemData getFatColorByDataJuge(int sex, int age, double fat) {
		if (sex == 1) {
			// The age cutoff is 30 inclusive. For example, sex 1, age 25 and fat 22 use limits 13,
			// 21, 25 and give band 2.
			return byIndex(age <= 30 ? index(fat, 13, 21, 25) : index(fat, 16, 24, 25));
		}
		return byIndex(age <= 30 ? index(fat, 16, 25, 30) : index(fat, 19, 28, 30));
	}

	/**
	 * 身体水分, 3个区间
	 */
	public MainItemData getWaterColorByDataJuge(int sex, int age, double water) {
		if (sex == 1) {
			// Two limits give bands 0..2 (blue, green, yellow). For example, sex 1, age 40 and
			// water 54 give band 1.
			return byIndex(age <= 30 ? index(water, 53.6, 57) : index(water, 53.3, 55.6));
		}
		return byIndex(age <= 30 ? index(water, 49.5, 52.9) : index(water, 48.1, 51.5));
	}

	/**
	 * 肌肉, 3个区间, 按身高分段 (男 160/171, 女 150/161)
	 */
	public MainItemData getMuscleColorByDataJuge(int sex, double height, double muscle) {
		if (sex == 1) {
			// Height breakpoints use strict <, so height 160 falls in the middle group for sex 1.
			if (height < 160) {
				return byIndex(index(muscle, 38.5, 46.5));
			} else if (height < 171) {
				return byIndex(index(muscle, 44.0, 52.4));
			}
			return byIndex(index(muscle, 49.4, 59.4));
		}
		if (height < 150) {
			return byIndex(index(muscle, 29.1, 34.7));
		} else if (height < 161) {
			return byIndex(index(muscle, 32.9, 37.5));
		}
		return byIndex(index(muscle, 36.5, 42.5));
	}

	/**
	 * 骨量, 3个区间; bone为体重的百分比, 按骨量kg判断 (男 3.1/3.3, 女 2.4/2.6)
	 */
	public MainItemData getBoneColorByDataJuge(int sex, double weight, double bone) {
		// Bone is first turned from a percentage of weight into an absolute amount. Bone 5 at
		// weight 60 gives 3.0, which is band 0 for sex 1.
		double kg = bone * weight / 100;
		return byIndex(sex == 1 ? index(kg, 3.1, 3.3) : index(kg, 2.4, 2.6));
	}

	/**
	 * 基础代谢, 2个区间: 低于该年龄的标准值, 达标
	 */
	public MainItemData getMetabolismYColorByDataJuge(int sex, int age, double metabolism) {
		int standard;
		// Each bracket includes its lower bound and excludes its upper one, so age 30 uses 1530
		// and age 29 uses 1510.
		if (age < 12) {
			standard = 1330;
		} else if (age < 15) {
			standard = 1490;
		} else if (age < 18) {
			standard = 1580;
		} else if (age < 30) {
			standard = 1510;
		} else if (age < 50) {
			standard = 1530;
		} else if (age < 70) {
			standard = 1400;
		} else {
			standard = 1280;
		}
		// Band 0 (blue) when below the reference, band 1 (green) when equal or above.
		return byIndex(metabolism < standard ? 0 : 1);
	}

	/**
	 * 按体重估算的基础代谢, 2个区间: 低于按体重算的标准值, 达标
	 */
	public MainItemData getMetabolismOColorByDataJuge(int sex, int age, double weight, double metabolism) {
		double standard;
		if (age < 18) {
			// The reference rises linearly with weight: age 40 at weight 60 gives 60 * 11.6 + 879
			// = 1575.
			standard = weight * 17.5 + 651;
		} else if (age < 30) {
			standard = weight * 15.3 + 679;
		} else {
			standard = weight * 11.6 + 879;
		}
		return byIndex(metabolism < standard ? 0 : 1);
	}

	/**
	 * 皮下脂肪, 3个区间
	 */
	public MainItemData getSkinFatColorByDataJuge(int sex, double skinfat) {
		// For example, sex 0 with skinfat 20 is above 18.5 but not above 26.7, so band 1.
		return byIndex(sex == 1 ? index(skinfat, 8.6, 16.7) : index(skinfat, 18.5, 26.7));
	}

	/**
	 * 内脏脂肪, 3个区间: 不大于standard为标准, 小于high为偏高, 其余为高
	 */
	public MainItemData getOffalaColorByDataJudge(double offalfat, int standard, int high) {
		// The caller supplies both thresholds. Bands 0..2 map to green, yellow and orange, shifted
		// from the COLORS order, and a value equal to high is already band 2.
		if (offalfat <= standard) {
			return new MainItemData(GREEN, 0);
		} else if (offalfat < high) {
			return new MainItemData(YELLOW, 1);
		}
		return new MainItemData(ORANGE, 2);
	}

	/**
	 * @param position 0..10
	 * @return 该项名称的字符串ID
	 */
	public static int getStringByIndex(Integer position) {
		// position indexes LABELS directly: a value outside 0..10 throws
		// ArrayIndexOutOfBoundsException, and a null Integer throws when unboxed.
		return LABELS[position];
	}
}
