/*
 * Stores body-scale readings in one SQLite table and turns them into chart series for a day, a
 * week, a month or a year. cursorToModel maps rows to models, the query helpers select a member's
 * rows by comparing checkdate strings, and the get*Data methods group those rows by day or month.
 * Averages are scaled by ten, and LineView.ERR_NUMBER marks a gap. getData supplies reference
 * values for empty days, and getColorValue picks each bar color. Rows are tagged type "0" by
 * saveDataAndDelete or type "1" by saveData. getWeekData and getMonthData overwrite the public
 * beginDate and endDate fields, so callers read those fields after one of these calls.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.HistoryDataActivity;
import com.NordeRen.bodyscale.HistoryDataListActivity;
import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.QueryMeasurementDataModel;
import com.NordeRen.bodyscale.dto.rsp.QueryMeasurementDataRsp;
import com.NordeRen.bodyscale.util.CalendarUtil;
import com.NordeRen.bodyscale.util.ChartEntity;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.LineView;
import com.NordeRen.bodyscale.util.MainSharedPreferences;
import com.NordeRen.bodyscale.util.MyUtils;
import com.mars.internet.tools.MUtils;
import com.mars.internet.tools.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every query here runs against getTableName(). Most readers open the database, drain the cursor
 * and then close both, so no cursor outlives its call.
 */
public class QueryMeasurementDataService extends AbstractDbService<QueryMeasurementDataModel> {
	private CalendarUtil mCalendarUtil;

	/**
	 * The first day of the period last built by getWeekData or getMonthData, as a "yyyy-MM-dd
	 * 00:00:00" string.
	 */
	public String beginDate;
	/**
	 * The last day of that period. getWeekData sets it to the week start plus six days, and
	 * getMonthData sets it to the string TimeUtil.getTime returns for the month's last day offset.
	 */
	public String endDate;

	/**
	 * Used for screen width, shared-preference profile values and the logged-in user's age.
	 */
	private Context mContext;

	public QueryMeasurementDataService(Context context) {
		super(context);
		mContext = context;
		mCalendarUtil = new CalendarUtil();
	}

	@Override
	public QueryMeasurementDataModel cursorToModel(Cursor cu) {
		QueryMeasurementDataModel model = new QueryMeasurementDataModel();
		model.setId(cu.getString(0));
		model.setMemid(cu.getString(1));
		model.setWeight(cu.getString(2));
		model.setBmi(cu.getString(3));
		model.setFat(cu.getString(4));
		model.setSkinfat(cu.getString(5));
		model.setOffalfat(cu.getString(6));
		model.setMuscle(cu.getString(7));
		model.setMetabolism(cu.getString(8));
		model.setWater(cu.getString(9));
		model.setBone(cu.getString(10));
		model.setBodyage(cu.getString(11));
		model.setLongit(cu.getString(12));
		model.setLatit(cu.getString(13));
		model.setDevcode(cu.getString(14));
		model.setStatus(cu.getString(15));
		model.setCheckdate(cu.getString(16));
		model.setCratetime(cu.getString(17));
		model.setModifytime(cu.getString(18));
		model.setType(cu.getString(19));
		model.setRyfit(cu.getString(20));
		return model;
	}

	/**
	 * Sorts the member's rows by checkdate ascending and returns the earliest one, or null when
	 * the member has none.
	 */
	public QueryMeasurementDataModel gainArticleOneDataAsc(String memid) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("memid", memid);
		List<QueryMeasurementDataModel> findByProps = findByProps(props, "checkdate asc");
		QueryMeasurementDataModel dataModel=null;
		if (findByProps != null&&findByProps.size()>0) {
			dataModel= findByProps.get(0);
		}
		return dataModel;
	}
	/**
	 * Returns the member's most recent reading by checkdate, or null when there are no rows.
	 */
	public QueryMeasurementDataModel gainArticleOneData(String memid) {

		Map<String, String> props = new HashMap<String, String>();
		props.put("memid", memid);
		List<QueryMeasurementDataModel> findByProps = findByProps(props, "checkdate desc");
		QueryMeasurementDataModel dataModel = null;
		if (findByProps != null && findByProps.size() > 0) {
			dataModel = findByProps.get(0);
		}

		return dataModel;

	}
	/**
	 * Returns the second most recent reading, and returns null unless at least two rows exist.
	 */
	public QueryMeasurementDataModel gainArticleTwoData(String memid) {
		QueryMeasurementDataModel dataModel = null;
		Map<String, String> props = new HashMap<String, String>();
		props.put("memid", memid);
		List<QueryMeasurementDataModel> findByProps = findByProps(props, "checkdate desc");
		if (findByProps != null && findByProps.size() > 1) {
			dataModel = findByProps.get(1);
		}
		return dataModel;
	}
	/**
	 * Reads type "1" rows for every member, newest first. An empty result becomes null, so callers
	 * must check for null rather than for an empty list.
	 */
	public List<QueryMeasurementDataModel> getSavaPhoneData(){
		List<QueryMeasurementDataModel> list = null;
		Map<String, String> props = new HashMap<String, String>();
		props.put("type", "1");
		list=findByProps(props, "checkdate desc");
		if (list == null || list.size() <= 0) {
			list=null;
		}
		return list;
	}
	/**
	 * Returns the count SQLite reports as deleted: 0 when no row has that id, and 1 for a unique
	 * id.
	 */
	public int deleById(String id){
		int delete;
		db = dbHelper.getReadableDatabase();
		delete = db.delete(getTableName(), "id=?", new String[] { id });
		
		return delete;
	}
	/**
	 * Returns every row for the member, newest first. An unknown memid gives an empty list, never
	 * null.
	 */
	public List<QueryMeasurementDataModel> getAllById(String memid){
		db = dbHelper.getReadableDatabase();
		String where = "memid=?";
		Cursor cursor = null;
		List<QueryMeasurementDataModel> entityList = new ArrayList<QueryMeasurementDataModel>();
		cursor = db.query(getTableName(), null, where, new String[]{memid}, null,null, "checkdate desc");
		while (cursor.moveToNext()) {
			QueryMeasurementDataModel measureChat = cursorToModel(cursor);
			entityList.add(measureChat);
		}
		cursor.close();
		db.close();
		return entityList;
	}
	public List<QueryMeasurementDataModel> toCustomTimeS_EData(String userid,String dateStart, String dateEnd) {
		db = dbHelper.getReadableDatabase();
		// Both bounds are exclusive and are compared as text. This only orders correctly because
		// checkdate and the bounds share the zero-padded "yyyy-MM-dd HH:mm:ss" layout.
		String where = "memid=? and checkdate>?  and ?>checkdate";
		Cursor cursor = null;
		List<QueryMeasurementDataModel> entityList = new ArrayList<QueryMeasurementDataModel>();
		cursor = db.query(getTableName(), null, where, new String[] { userid, dateStart, dateEnd }, null, null, "checkdate desc");
		while (cursor.moveToNext()) {
			QueryMeasurementDataModel measureChat = cursorToModel(cursor);
			entityList.add(measureChat);
		}
		cursor.close();
		db.close();
		return entityList;
	}

	public List<QueryMeasurementDataModel> toCustomDate(String userid, String date) {
		// Because the bounds are exclusive, a reading stamped exactly at 00:00:00 or 23:59:59 on
		// that day is left out. Unlike the other range queries, this one returns rows oldest
		// first.
		String dateStart = date + " 00:00:00";
		String dateEnd = date + " 23:59:59";
		db = dbHelper.getReadableDatabase();
		String where = "memid=? and checkdate>?  and ?>checkdate";
		Cursor cursor = null;
		List<QueryMeasurementDataModel> entityList = new ArrayList<QueryMeasurementDataModel>();
		cursor = db.query(getTableName(), null, where, new String[] { userid, dateStart, dateEnd }, null, null, "checkdate asc");
		while (cursor.moveToNext()) {
			QueryMeasurementDataModel measureChat = cursorToModel(cursor);
			entityList.add(measureChat);
		}
		cursor.close();
		db.close();
		return entityList;
	}
	public List<QueryMeasurementDataModel> toCustomTimeGetData(String userid, String beginData) {
		db = dbHelper.getReadableDatabase();
		String where = "memid=? and checkdate>? and ?>checkdate";
		Cursor cursor = null;
		List<QueryMeasurementDataModel> entityList = new ArrayList<QueryMeasurementDataModel>();
		// The upper bound is the string MUtils.getDate(null, null) returns, compared as text with
		// checkdate. Rows are returned newest first.
		String dateTime = MUtils.getDate(null, null);
		cursor = db.query(getTableName(), null, where, new String[] { userid, beginData, dateTime }, null, null, "checkdate desc");
		while (cursor.moveToNext()) {
			QueryMeasurementDataModel measureChat = cursorToModel(cursor);
			entityList.add(measureChat);
		}
		cursor.close();
		db.close();
		return entityList;
	}

	/**
	 * Builds time labels for one day's chart from the date part of dayDate. The text before the
	 * first space is used as the lower bound, and then only rows whose checkdate contains that
	 * date are kept.
	 */
	public ArrayList<String> getDayText(String userId, String dayDate) {
		String dayData[] = dayDate.split(" ");
		String ddate = dayData[0];
		List<QueryMeasurementDataModel> measurementData = toCustomTimeGetData(userId, ddate);
		ArrayList<String> strList = new ArrayList<String>();
		for (QueryMeasurementDataModel qu : measurementData) {
			if ((qu.getCheckdate().contains(ddate))) {
				// Keeps the time part and drops the seconds, so "08:15:30" becomes the label
				// "08:15".
				String str = qu.getCheckdate().split(" ")[1];
				strList.add(str.substring(0, str.lastIndexOf(":")));
			}
		}
		int displayWidth = GlobalMethod.getDisplayWidth(mContext);
		int dip2px = MyUtils.dip2px(mContext, 45.0F);
		// This is how many 45dp columns fit across the screen. For example, a width of 1080 px
		// with dip2px returning 135 gives 8 slots.
		int size = displayWidth / dip2px;

		// The labels fill size minus one slots. Continuing the example, 3 readings give s = 4
		// blank labels, for 7 entries in all. When the labels already fill the row, exactly one
		// blank is appended.
		int s = (size - 1) - strList.size();
		// The query returns the labels newest first, and reversing them puts the earliest time at
		// the left.
		Collections.reverse(strList);
		for (int i = 0; i < s; i++) {
			strList.add(" ");
		}
		if (s <= 0) {
			strList.add(" ");
		}
		return strList;
	}

	/**
	 * Produces one integer per reading on the given day, in the same order and padding scheme as
	 * getDayText's labels, so that both lists line up. Each value is the chosen measure times ten,
	 * truncated toward zero, so a weight of 65.37 becomes 653.
	 */
	public ArrayList<Integer> getDayData(String userid, String dayDate, Integer type) {
		String[] dayData = dayDate.split(" ");
		String ddate = dayData[0].trim();
		List<QueryMeasurementDataModel> measurementData = toCustomTimeGetData(userid, ddate);
		ArrayList<Integer> inteList = new ArrayList<Integer>();
		int size = 0;
		double value = 0;
		for (QueryMeasurementDataModel qu : measurementData) {
			if (qu.getCheckdate().contains(ddate)) {

				// type selects the measure: 1 weight, 2 fat, 3 offalfat, 4 skinfat, 5 water, 6
				// bmi, 7 bone, 8 HistoryDataListActivity.getO, 9 metabolism, 10 muscle, 11
				// bodyage, and 99 the computed index.
				switch (type) {
				case 1:
					value = Double.parseDouble(qu.getWeight());
					break;
				case 2:
					value = Double.parseDouble(qu.getFat());
					break;
				case 3:
					value = Double.parseDouble(qu.getOffalfat());
					break;
				case 4:
					value = Double.parseDouble(qu.getSkinfat());
					break;
				case 5:
					value = Double.parseDouble(qu.getWater());
					break;
				case 6:
					value = Double.parseDouble(qu.getBmi());
					break;
				case 7:
					value = Double.parseDouble(qu.getBone());
					break;
				case 8:
					value = Double.parseDouble(HistoryDataListActivity.getO(qu));
					break;
				case 9:
					value = Double.parseDouble(qu.getMetabolism());
					break;
				case 10:
					value = Double.parseDouble(qu.getMuscle());
					break;

				case 11:
					value = Double.parseDouble(qu.getBodyage());
					break;
				case 99:
					// Computes the index with GlobalMethod.getRyfitIndex from offalfat, bmi,
					// bodyage and the logged-in user's age, then rounds it through the "#.#"
					// format. A stored value that is not numeric throws NumberFormatException
					// here, and the exception leaves the method.
					String s = MUtils.getDToSDeci("#.#",GlobalMethod.getRyfitIndex(Double.parseDouble(qu.getOffalfat()),
							Double.parseDouble( qu.getBmi()), Double.parseDouble(qu.getBodyage()),
							Integer.parseInt(GlobalMethod.getLoginDataModel(mContext).getAge())));
					double ryfit=Double.parseDouble(s);
					// An index outside 0 to 100 is replaced by LineView.ERR_NUMBER before the
					// shared times-ten step below.
					if(ryfit>100||ryfit<0){
						value=LineView.ERR_NUMBER;
					}else{
						value=ryfit;
					}
				
					break;
				default:
					break;
				}
				size++;
				inteList.add((int) (value * 10));
			}
		}
		Collections.reverse(inteList);
		// Pads with LineView.ERR_NUMBER up to seven points. When seven or more readings exist,
		// exactly one extra ERR_NUMBER is appended, which mirrors the trailing blank in
		// getDayText.
		int s = (7) - inteList.size();
		for (int i = 0; i < s; i++) {
			inteList.add(LineView.ERR_NUMBER);
		}
		if (s <= 0) {
			inteList.add(LineView.ERR_NUMBER);
		}
		return inteList;
	}

	/**
	 * For metabolism, getO and bodyage the average is truncated to a whole number before scaling,
	 * as in getYearData. Other types keep one decimal, so sum 130.6 over size 2 gives 65.3, then
	 * 653. No readings, or a zero sum, gives ERR_NUMBER.
	 */
	private int getCountData(int size, double sum, int type) {
		int data;
		if (size == 0 || sum == 0) {
			data = (int) LineView.ERR_NUMBER;
		} else if (type == 9 || type == 8 || type == 11) {
			data = (int) ((sum / size)) * 10;
		} else {
			data = (int) ((sum / size) * 10);
		}

		return data;
	}

	/**
	 * Builds seven daily ChartEntity points for one calendar week, where move counts weeks back
	 * from the current one. Each point holds that day's average for the measure type, scaled as
	 * getCountData defines. sex, height and age come from preferences with defaults 0, 150 and 18,
	 * and feed only getData's reference values.
	 */
	public ArrayList<ChartEntity> getWeekData(String userid, Integer type, int move, boolean isChart) {

		int sex = Integer.parseInt(MainSharedPreferences.getString(mContext, "sex", "0"));
		int height = Integer.parseInt(MainSharedPreferences.getString(mContext, "stature", "150"));
		int age = Integer.parseInt(MainSharedPreferences.getString(mContext, "age", "18"));

		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Integer weekDay = CalendarUtil.getDayOfWeek();

		// Steps back weekDay - 1 days from today to the week's first day. For example, a weekDay
		// of 3 moves back two days, and only the date part before the space is kept.
		String timeAll = TimeUtil.getTime(-(weekDay - 1));
		String sl[] = timeAll.split(" ");
		// Each unit of move shifts the start a further seven days earlier, so move 1 gives the
		// previous week.
		sl[0] = CalendarUtil.getMoveDate(sl[0], -move * 7);
		String bDate = sl[0] + " 00:00:00";
		// This local endDate shadows the field. It is the start plus seven days at midnight and
		// serves as the query's exclusive upper bound, which makes the seventh day fully included.
		String endDate = CalendarUtil.getMoveDate(sl[0], 7);
		endDate = endDate + " 00:00:00";
		beginDate = bDate;
		this.endDate = CalendarUtil.getMoveDate(sl[0], 6) + " 00:00:00";
		List<QueryMeasurementDataModel> measurementData = toCustomTimeS_EData(userid, bDate, endDate);
		ArrayList<ChartEntity> chartList = new ArrayList<ChartEntity>();
		for (int i = 0; i < 7; i++) {
			int size = 0;
			double sum = 0;
			for (QueryMeasurementDataModel qu : measurementData) {
				// A reading belongs to day i when its checkdate string contains that day's
				// "yyyy-MM-dd" date.
				if (qu.getCheckdate().contains(CalendarUtil.getMoveDate(sl[0], i))) {
					// The index is computed for every matching reading whatever the type, so a
					// malformed offalfat, bmi or bodyage string throws even when another measure
					// is charted.
					String ryfitStr = MUtils.getDToSDeci("#.#", GlobalMethod.getRyfitIndex(
							Double.parseDouble(qu.getOffalfat()), Double.parseDouble(qu.getBmi()),
							Double.parseDouble(qu.getBodyage()),
							Integer.parseInt(GlobalMethod.getLoginDataModel(mContext).getAge())));
					double ryfit = Double.parseDouble(ryfitStr);
					switch (type) {
					case 1:
						// For weight, a reading whose index lies outside 0 to 100 is skipped.
						// size-- here and the size++ after the switch cancel out, so that reading
						// adds nothing to either the sum or the count.
						if (ryfit > 100 || ryfit < 0) {
							size--;
						} else {
							sum += Double.parseDouble(qu.getWeight());
						}
						break;
					case 2:
						sum += Double.parseDouble(qu.getFat());
						break;
					case 3:
						sum += Double.parseDouble(qu.getOffalfat());
						break;
					case 4:
						sum += Double.parseDouble(qu.getSkinfat());
						break;
					case 5:
						sum += Double.parseDouble(qu.getWater());
						break;
					case 6:
						sum += Double.parseDouble(qu.getBmi());
						break;
					case 7:
						sum += Double.parseDouble(qu.getBone());
						break;
					case 8:
						sum += Double.parseDouble(HistoryDataListActivity.getO(qu));
						break;
					case 9:
						sum += Double.parseDouble(qu.getMetabolism());
						break;
					case 10:
						sum += Double.parseDouble(qu.getMuscle());
						break;
					case 11:
						sum += Double.parseDouble(qu.getBodyage());
						break;
					case 99:
						if (ryfit > 100 || ryfit < 0) {
							size--;
						} else {
							sum += ryfit;
						}
						break;
					default:
						break;
					}
					size++;
				}
			}
			ChartEntity chart = new ChartEntity();
			chart.setDate(CalendarUtil.getMoveDate(sl[0], i));
			try {
				Date d = sdf.parse(CalendarUtil.getMoveDate(sl[0], i));
				// d is that day's midnight, so today passes before(nowDate). Only later days in
				// the week take the gray branch below.
				if (d.before(nowDate) || d.equals(nowDate)) {
					int data = getCountData(size, sum, type);
					chart.setColor(getColorValue(type, data));
					if (HistoryDataActivity.CHART == 0) {
						chart.setData(data);
						chart.setMeasure(false);
					} else if (HistoryDataActivity.CHART == 1) {
						// In chart mode 1, a day with no value shows the reference value
						// from getData and is flagged as not measured.
						if (data == LineView.ERR_NUMBER) {
							chart.setData(getData(type, sex, height, age));
							chart.setMeasure(false);
						} else {
							chart.setData(data);
							chart.setMeasure(true);
						}
					}
				} else {
					// Future days are still averaged, but they are always drawn gray and flagged
					// as not measured.
					int data = getCountData(size, sum, type);
					chart.setColor("#88D0D0D0");
					chart.setMeasure(false);
					chart.setData(data);
				}
				chartList.add(chart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// s is positive only when a ParseException dropped days. Padded entries have an empty date
		// and the gray ERR_NUMBER value.
		int s = (7) - chartList.size();
		for (int i = 0; i < s; i++) {
			ChartEntity chart = new ChartEntity();
			chart.setDate("");
			chart.setColor("#88D0D0D0");
			chart.setData((int) LineView.ERR_NUMBER);
			chart.setMeasure(false);
			chartList.add(chart);
		}
		// For line charts, two ERR_NUMBER points are appended. They are the same ChartEntity
		// instance, so any change to one changes both.
		if (isChart) {
			ChartEntity chart = new ChartEntity();
			chart.setData((int) LineView.ERR_NUMBER);
			chartList.add(chart);
			chartList.add(chart);
		}

		return chartList;
	}

	/**
	 * Counts the member's rows from a fixed start string up to the MUtils.getDate bound, and gives
	 * 0 when there are none.
	 */
	public Integer getTestSize(String userid) {

		String beginDate = "2014-03-01 00:00:00";
		List<QueryMeasurementDataModel> measurementData = toCustomTimeGetData(userid, beginDate);
		Integer size;
		if (measurementData != null && measurementData.size() > 0) {
			size = measurementData.size();
		} else {
			size = 0;
		}
		return size;
	}

	/**
	 * Builds one ChartEntity per day of a calendar month, where move counts months back from the
	 * current one. monthDay is TimeUtil.getDay() - 1. sumDate adds CalendarUtil.getMonthDay(-i)
	 * for each of the move earlier months, and together the two form the day offset to the
	 * period's first day.
	 */
	public ArrayList<ChartEntity> getMonthData(String userid, Integer type, int move, boolean isChart) {
		int sex = Integer.parseInt(MainSharedPreferences.getString(mContext, "sex", "0"));
		int height = Integer.parseInt(MainSharedPreferences.getString(mContext, "stature", "150"));
		int age = Integer.parseInt(MainSharedPreferences.getString(mContext, "age", "18"));
		Date nowDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		ArrayList<ChartEntity> chartList = new ArrayList<ChartEntity>();
		int monthDay = TimeUtil.getDay() - 1;
		int sumDate = 0;
		for (int i = 1; i <= move; i++) {
			sumDate += CalendarUtil.getMonthDay(-i);
		}
		beginDate = TimeUtil.getTime(-(monthDay + sumDate) );
		// The endDate field keeps the time text from TimeUtil.getTime, while beginDate is reset to
		// midnight on the next lines.
		endDate = TimeUtil.getTime(-(monthDay + sumDate) + CalendarUtil.getMonthDay(-move)-1);
		String[] sl = beginDate.split(" ");
		beginDate = sl[0] + " 00:00:00";
		// The query runs from the month's first day up to the MUtils.getDate bound rather than the
		// month's end. The per-day contains filter below then picks each day's rows.
		List<QueryMeasurementDataModel> measurementData = toCustomTimeGetData(userid, beginDate);

		int day = 0;
		// i counts down from the month length, so the offset walks forward from the first day.
		// With 30 days, i = 30 gives the first day and i = 1 gives day 30. The entry's date comes
		// separately from getMoveDate(sl[0], day) with day counting 0, 1, 2 and so on.
		for (int i = CalendarUtil.getMonthDay(-move); i > 0; i--) {
			String date = TimeUtil.getTime(-(monthDay + sumDate) + CalendarUtil.getMonthDay(-move) - (i)).split(" ")[0];
			int size = 0;
			double sum = 0;
			for (QueryMeasurementDataModel qu : measurementData) {
				if (qu.getCheckdate().contains(date)) {

					String ryfitStr = MUtils.getDToSDeci("#.#", GlobalMethod.getRyfitIndex(
							Double.parseDouble(qu.getOffalfat()), Double.parseDouble(qu.getBmi()),
							Double.parseDouble(qu.getBodyage()),
							Integer.parseInt(GlobalMethod.getLoginDataModel(mContext).getAge())));
					double ryfit = Double.parseDouble(ryfitStr);
					switch (type) {
					case 1:
						if (ryfit > 100 || ryfit < 0) {
							size--;
						} else {
							sum += Double.parseDouble(qu.getWeight());
						}
						break;
					case 2:
						sum += Double.parseDouble(qu.getFat());
						break;
					case 3:
						sum += Double.parseDouble(qu.getOffalfat());
						break;
					case 4:
						sum += Double.parseDouble(qu.getSkinfat());
						break;
					case 5:
						sum += Double.parseDouble(qu.getWater());
						break;
					case 6:
						sum += Double.parseDouble(qu.getBmi());
						break;
					case 7:
						sum += Double.parseDouble(qu.getBone());
						break;
					case 8:
						sum += Double.parseDouble(HistoryDataListActivity.getO(qu));
						break;
					case 9:
						sum += Double.parseDouble(qu.getMetabolism());
						break;
					case 10:
						sum += Double.parseDouble(qu.getMuscle());
						break;
					case 11:
						// Unlike getWeekData, body age here also skips readings whose index falls
						// outside 0 to 100, using the same size-- and size++ cancelling.
						if (ryfit > 100 || ryfit < 0) {
							size--;
						} else {
							sum += Double.parseDouble(qu.getBodyage());
						}
						break;
					case 99:
						if (ryfit > 100 || ryfit < 0) {
							size--;
						} else {
							sum += ryfit;
						}
						break;
					default:
						break;
					}

					size++;

				}
			}
			ChartEntity chart = new ChartEntity();
			chart.setDate(CalendarUtil.getMoveDate(sl[0], day));
			day++;
			try {

				Date d = sdf.parse(date);
				// Only before() is tested here. Today, whose midnight lies before the current
				// time, still gets a colored point.
				if (d.before(nowDate)) {

					int data = getCountData(size, sum, type);
					chart.setColor(getColorValue(type, data));
					if (HistoryDataActivity.CHART == 0) {
						chart.setData(data);
						chart.setMeasure(false);
					} else if (HistoryDataActivity.CHART == 1) {
						if (data == LineView.ERR_NUMBER) {
							chart.setData(getData(type, sex, height, age));
							chart.setMeasure(false);
						} else {
							chart.setData(data);
							chart.setMeasure(true);
						}
					}
				} else {
					int data = getCountData(size, sum, type);
					chart.setColor("#88D0D0D0");

					chart.setData(data);
					chart.setMeasure(false);
				}
				chartList.add(chart);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		if (isChart) {
			ChartEntity chart = new ChartEntity();
			chart.setData((int) LineView.ERR_NUMBER);
			chartList.add(chart);
			chartList.add(chart);
		}
		return chartList;
	}

	/**
	 * Builds twelve monthly ChartEntity points for the year CalendarUtil.getYear(move) returns.
	 * Each month present in the data holds its average, scaled by ten like the daily charts.
	 * Months with no readings get either ERR_NUMBER or a reference value.
	 */
	public ArrayList<ChartEntity> getYearData(String userid, Integer type, int move) {
		ArrayList<Integer> inteList = new ArrayList<Integer>();
		ArrayList<QueryMeasurementDataModel> yearSumModel = new ArrayList<QueryMeasurementDataModel>();
		Map<String, QueryMeasurementDataModel> map = new HashMap<String, QueryMeasurementDataModel>();
		Set<String> keySet = map.keySet();
		Object[] array = keySet.toArray();
		String year = CalendarUtil.getYear(move);
		// The exclusive bounds leave out readings in the year's first second and after 23:55:01 on
		// its last day.
		String bgDate = year + "-01-01 00:00:01";
		String edDate = year + "-12-31 23:55:01";
		List<Integer> listMonth = new ArrayList<Integer>();
		List<QueryMeasurementDataModel> customData = toCustomTimeS_EData(userid, bgDate, edDate);
		String markDate = null;
		int size = 0;
		double sum = 0;
		// Rows arrive newest first, so readings of one month are consecutive. markDate holds the
		// current month prefix, and each change of prefix closes the previous group.
		for (QueryMeasurementDataModel qu : customData) {
			String checkDate = qu.getCheckdate();
			// The first row opens the first group and records its month number in listMonth, in
			// step with inteList.
			if (markDate == null) {
				markDate = CalendarUtil.formatHouyyyy_MM(checkDate);
				listMonth.add(Integer.parseInt(CalendarUtil.formatHou_MM(checkDate)));
			}

			if (checkDate.contains(markDate)) {
				switch (type) {
				case 1:
					sum += Double.parseDouble(qu.getWeight());
					break;
				case 2:
					sum += Double.parseDouble(qu.getFat());
					break;
				case 3:
					sum += Double.parseDouble(qu.getOffalfat());
					break;
				case 4:
					sum += Double.parseDouble(qu.getSkinfat());
					break;
				case 5:
					sum += Double.parseDouble(qu.getWater());
					break;
				case 6:
					sum += Double.parseDouble(qu.getBmi());
					break;
				case 7:
					sum += Double.parseDouble(qu.getBone());
					break;
				case 8:
					sum += Double.parseDouble(HistoryDataListActivity.getO(qu));
					break;
				case 9:
					sum += Double.parseDouble(qu.getMetabolism());
					break;
				case 10:
					sum += Double.parseDouble(qu.getMuscle());
					break;
				case 11:
					sum += Double.parseDouble(qu.getBodyage());
					break;
				case 99:

					String s = MUtils.getDToSDeci("#.#",GlobalMethod.getRyfitIndex(Double.parseDouble(qu.getOffalfat()),
							Double.parseDouble(qu.getBmi()), Double.parseDouble(qu.getBodyage()),
							Integer.parseInt(GlobalMethod.getLoginDataModel(mContext).getAge())));
					
					double ryfit = Double.parseDouble(s);
					if (ryfit > 100 || ryfit < 0) {
						size--;
					} else {
						sum += ryfit;
					}

					break;
				default:
					break;
				}
				size++;

			} else {

				// Closes the finished month with the same rule as getCountData. Then the current
				// row starts a new group with size 1 and its own value as the sum.
				if (size == 0) {
					inteList.add((int) LineView.ERR_NUMBER);
				} else if (sum == 0) {
					inteList.add((int) LineView.ERR_NUMBER);
				} else {
					if (type == 9 || type == 8 || type == 11) {
						sum = sum / size;
						inteList.add((int) (sum) * 10);
					} else {
						sum = sum / size;
						inteList.add((int) (sum * 10));
					}
				}
				markDate = CalendarUtil.formatHouyyyy_MM(checkDate);
				listMonth.add(Integer.parseInt(CalendarUtil.formatHou_MM(checkDate)));
				sum = 0;
				size = 0;
				size++;
				switch (type) {
				case 1:
					sum = Double.parseDouble(qu.getWeight());
					break;
				case 2:
					sum += Double.parseDouble(qu.getFat());
					break;
				case 3:
					sum += Double.parseDouble(qu.getOffalfat());
					break;
				case 4:
					sum += Double.parseDouble(qu.getSkinfat());
					break;
				case 5:
					sum += Double.parseDouble(qu.getWater());
					break;
				case 6:
					sum += Double.parseDouble(qu.getBmi());
					break;
				case 7:
					sum += Double.parseDouble(qu.getBone());
					break;
				case 8:
					sum += Double.parseDouble(HistoryDataListActivity.getO(qu));
					break;
				case 9:
					sum += Double.parseDouble(qu.getMetabolism());
					break;
				case 10:
					sum += Double.parseDouble(qu.getMuscle());
					break;
				case 11:
					sum += Double.parseDouble(qu.getBodyage());
					break;
				case 99:

					String s = MUtils.getDToSDeci("#.#",GlobalMethod.getRyfitIndex(Double.parseDouble(qu.getOffalfat()),
							Double.parseDouble(qu.getBmi()), Double.parseDouble(qu.getBodyage()),
							Integer.parseInt(GlobalMethod.getLoginDataModel(mContext).getAge())));
					
					
					double ryfit = Double.parseDouble(s);
					// When a new month's first reading has an index outside 0 to 100, size drops
					// back to 0 and sum is reset. The group therefore starts empty.
					if (ryfit > 100 || ryfit < 0) {
						size--;
						sum = 0;
					} else {
						sum += ryfit;
					}
					break;
				default:
					break;
				}

			}
		}

		// Flushes the last open group. With no rows at all this still adds one ERR_NUMBER, but
		// listMonth stays empty, so that entry is never matched below.
		if (size == 0) {
			inteList.add((int) LineView.ERR_NUMBER);
		} else if (sum == 0) {
			inteList.add((int) LineView.ERR_NUMBER);
		} else {
			if (type == 9 || type == 8 || type == 11) {
				sum = sum / size;
				inteList.add((int) (sum) * 10);
			} else {
				sum = sum / size;
				inteList.add((int) (sum * 10));
			}
		}

		// Both lists were filled newest month first. They are reversed together, so index j of
		// listMonth still names the month of inteList.get(j).
		Collections.reverse(inteList);

		ArrayList<Integer> dataSize = new ArrayList<Integer>();
		ArrayList<Integer> inteSize = new ArrayList<Integer>();
		int sex = Integer.parseInt(MainSharedPreferences.getString(mContext, "sex", "0"));
		int height = Integer.parseInt(MainSharedPreferences.getString(mContext, "stature", "150"));
		int age = Integer.parseInt(MainSharedPreferences.getString(mContext, "age", "18"));
		ArrayList<ChartEntity> chartList = new ArrayList<ChartEntity>();
		Collections.reverse(listMonth);

		// Only the current month number is compared below, not the year. Months numbered after it
		// are treated as future months.
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		for (int i = 1; i <= 12; i++) {
			ChartEntity chart = new ChartEntity();
			boolean canCon = false;
			for (int j = 0; j < listMonth.size(); j++) {
				// listMonth holds Integer objects, and == with the int i unboxes, so this is a
				// numeric comparison.
				if (listMonth.get(j) == i) {
					int data = inteList.get(j);
					chart.setDate(new StringBuilder().append(i).toString());
					chart.setColor(getColorValue(type, data));

					chart.setData(data);
					chart.setMeasure(true);
					canCon = true;
					chartList.add(chart);
					break;
				}
			}
			if (!canCon) {
				chart.setDate(new StringBuilder().append(i).toString());
				chart.setMeasure(false);
				if (currentMonth < i) {
					chart.setColor("#88D0D0D0");
					chart.setData((int) LineView.ERR_NUMBER);
				} else {
					if (HistoryDataActivity.CHART == 0) {
						chart.setColor("#889C9C9C");
						chart.setData((int) LineView.ERR_NUMBER);
					} else if (HistoryDataActivity.CHART == 1) {
						chart.setColor("#889C9C9C");
						chart.setData(getData(type, sex, height, age));
					}
				}
				chartList.add(chart);
			}
		}

		return chartList;
	}

	/**
	 * Returns a reference value on the same times-ten scale as chart data. For weight at height
	 * 170, sex 1 gives (int)(90 * 0.7) = 63, then 630, and any other sex gives (int)(100 * 0.6) =
	 * 60, then 600. Types 7, 8, 9 and 11, unknown types, and a sex other than 0 or 1 for types 4
	 * and 5 all give 0.
	 */
	private Integer getData(int type, int sex, int height, int age) {
		switch (type) {
		case 1:
			if (sex == 1) {
				return (int) (((height - 80) * 0.7)) * 10;
			} else {
				return (int) (((height - 70) * 0.6)) * 10;
			}
		case 2:
			if (sex == 1) {
				// Both age branches together cover every int, so this case never reaches the break
				// below it.
				if (age <= 30) {
					return 180;
				} else if (age > 30) {
					return 200;
				}
			} else {
				if (age <= 30) {
					return 200;
				} else if (age > 30) {
					return 240;
				}
			}
			break;
		case 3:
			return 400 / 10;
		case 4:
			if (sex == 1) {
				return 1400 / 10;
			} else if (sex == 0) {
				return 2200 / 10;
			}
			break;
		case 5:
			if (sex == 1) {
				return 5500 / 10;
			} else if (sex == 0) {
				return 5200 / 10;
			}
			break;
		case 6:
			return 2000 / 10;
		case 7:
			return 0;
		case 8:
			return 0;
		case 9:
			return 0;
		case 10:
			if (sex == 1) {
				if (height < 160) {
					return 4200 / 10;
				} else if (height >= 160 && height < 170) {
					return 4700 / 10;
				} else if (height >= 170) {
					return 5100 / 10;
				}
			} else {
				if (height < 150) {
					return 3100 / 10;
				} else if (height >= 150 && height < 160) {
					return 3400 / 10;
				} else if (height >= 160) {
					return 3800 / 10;
				}
			}
			break;
		case 11:
			return 0;

		case 99:

			return 8500 / 10;

		default:
			break;
		}

		return 0;
	}

	/**
	 * Divides data by ten back to the measured value and picks a color from fixed bands per type.
	 * For example, weight data 653 becomes 65.3, which falls in (52.2, 67.7] and gives
	 * "#FF87db00". Data of zero or below is always "#889c9c9c".
	 */
	private String getColorValue(int type, int data) {
		String color;
		if (data > 0) {
			double doubleData = (double) (data / 10.0);
			switch (type) {
			case 1:
				if (doubleData <= 52.2) {
					color = "#FF69b5e9";
				} else if (doubleData > 52.2 && doubleData <= 67.7) {
					color = "#FF87db00";
				} else if (doubleData > 67.7 && doubleData <= 79.0) {
					color = "#FFffc600";
				} else if (doubleData > 79.0) {
					color = "#FFff7d0a";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 2:
				if (doubleData <= 13) {
					color = "#FF69b5e9";
				} else if (doubleData > 13 && doubleData <= 21) {
					color = "#FF87db00";
				} else if (doubleData > 21 && doubleData <= 25) {
					color = "#FFffc600";
				} else if (doubleData > 25) {
					color = "#FFff7d0a";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 3:
				if (doubleData <= 10) {
					color = "#FF69b5e9";
				} else if (doubleData > 10 && doubleData <= 15) {
					color = "#FF87db00";
				} else if (doubleData > 15) {
					color = "#FFffc600";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 4:
				if (doubleData <= 8.6) {
					color = "#FF69b5e9";
				} else if (doubleData > 8.6 && doubleData <= 16.7) {
					color = "#FF87db00";
				} else if (doubleData > 16.7) {
					color = "#FFffc600";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 5:
				if (doubleData <= 53.6) {
					color = "#FF69b5e9";
				} else if (doubleData > 53.6 && doubleData <= 57.0) {
					color = "#FF87db00";
				} else if (doubleData > 57) {
					color = "#FFffc600";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 6:
				if (doubleData <= 18.5) {
					color = "#FF69b5e9";
				} else if (doubleData > 18.5 && doubleData <= 24.0) {
					color = "#FF87db00";
				} else if (doubleData > 24 && doubleData <= 28) {
					color = "#FFffc600";
				} else if (doubleData > 28) {
					color = "#FFff7d0a";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 7:
				if (doubleData <= 3.1) {
					color = "#FF69b5e9";
				} else if (doubleData > 3.1 && doubleData <= 3.3) {
					color = "#FF87db00";
				} else if (doubleData > 3.3) {
					color = "#FFffc600";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 8:
				// For types 8 and 9, values at or below the threshold get the amber color, and
				// only values above it get green.
				if (doubleData <= 1510) {
					color = "#FFffc600";
				} else {
					color = "#FF87db00";
				}

				break;
			case 9:
				if (doubleData <= 1431) {
					color = "#FFffc600";
				} else {
					color = "#FF87db00";
				}
				break;
			case 10:
				if (doubleData <= 49.4) {
					color = "#FF69b5e9";
				} else if (doubleData > 49.4 && doubleData <= 59.4) {
					color = "#FF87db00";
				} else if (doubleData > 59.4) {
					color = "#FFffc600";
				} else {
					color = "#889c9c9c";
				}
				break;
			case 11:
				// Body age is compared with the age stored in preferences, whose default here is
				// "20" rather than the "18" used elsewhere in this class.
				int age = Integer.parseInt(MainSharedPreferences.getString(mContext, "age", "20"));
				if (doubleData <= age) {
					color = "#FF87db00";
				} else {
					color = "#FFffc600";
				}
				break;
			case 99:
				// The index uses its own order of colors: below 60, 60 up to 85, and 85 to 100.
				// Values above 100 fall through to gray.
				if (doubleData < 60) {
					color = "#FFff7d0a";
				} else if (doubleData >= 60 && doubleData < 85) {
					color = "#FF69b5e9";
				} else if (doubleData >= 85 && doubleData <= 100) {
					color = "#FF87db00";
				} else {
					color = "#889c9c9c";
				}
				break;

			default:
				color = "#889c9c9c";
				break;
			}
		} else {
			color = "#889c9c9c";
		}
		return color;
	}

	/**
	 * A null list leaves the table untouched. Otherwise the member's type "0" rows are deleted
	 * before each response is inserted as type "0", so an empty list simply clears them. Type "1"
	 * rows are kept.
	 */
	public void saveDataAndDelete(List<QueryMeasurementDataRsp> rsps, String memid) {
		if (rsps != null) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("memid", memid);
			m.put("type", "0");
			deleteByProps(m);
			for (QueryMeasurementDataRsp rsp : rsps) {
				QueryMeasurementDataModel model = new QueryMeasurementDataModel();
				model.setBmi(rsp.getBmi());
				model.setBodyage(rsp.getBodyage());
				model.setBone(rsp.getBone());
				model.setCheckdate(rsp.getCheckdate());
				model.setCratetime(rsp.getCratetime());
				model.setDevcode(rsp.getDevcode());
				model.setFat(rsp.getFat());
				model.setId(rsp.getId());
				model.setLatit(rsp.getLatit());
				model.setLongit(rsp.getLongit());
				model.setMemid(rsp.getMemid());
				model.setMetabolism(rsp.getMetabolism());
				model.setModifytime(rsp.getModifytime());
				model.setMuscle(rsp.getMuscle());
				model.setOffalfat(rsp.getOffalfat());
				model.setSkinfat(rsp.getSkinfat());
				model.setStatus(rsp.getStatus());
				model.setWater(rsp.getWater());
				model.setWeight(rsp.getWeight());
				model.setRyfit(rsp.getRyfit());
				model.setType("0");
				insert(model);
			}
		}
	}
	/**
	 * Removes type "1" rows for every member, not just one.
	 */
	public void deleteData(){
		Map<String, String> m = new HashMap<String, String>();
		m.put("type", "1");
		deleteByProps(m);
	}
	/**
	 * Inserts each response as a type "1" row without clearing earlier ones, and does nothing for
	 * a null list. deleteData is the method that clears type "1" rows.
	 */
	public void saveData(List<QueryMeasurementDataRsp> rsps) {
		if (rsps != null) {
			for (QueryMeasurementDataRsp rsp : rsps) {
				QueryMeasurementDataModel model = new QueryMeasurementDataModel();
				model.setBmi(rsp.getBmi());
				model.setBodyage(rsp.getBodyage());
				model.setBone(rsp.getBone());
				model.setCheckdate(rsp.getCheckdate());
				model.setCratetime(rsp.getCratetime());
				model.setDevcode(rsp.getDevcode());
				model.setFat(rsp.getFat());
				model.setId(rsp.getId());
				model.setLatit(rsp.getLatit());
				model.setLongit(rsp.getLongit());
				model.setMemid(rsp.getMemid());
				model.setMetabolism(rsp.getMetabolism());
				model.setModifytime(rsp.getModifytime());
				model.setMuscle(rsp.getMuscle());
				model.setOffalfat(rsp.getOffalfat());
				model.setSkinfat(rsp.getSkinfat());
				model.setStatus(rsp.getStatus());
				model.setWater(rsp.getWater());
				model.setWeight(rsp.getWeight());
				model.setRyfit(rsp.getRyfit());
				model.setType("1");
				insert(model);

			}
		}
	}

	@Override
	public String[] getClounms() {
		return ChronoKey.QUERY_MEASUREMENT_DATA;
	}

	@Override
	public String getTableName() {
		return "query_measurement_data";
	}

}
