/*
 * Holds one weighing record as String fields and converts it to ContentValues for a database
 * write. Callers fill it through the setters and then call toCloumnCotentValues, which copies all
 * twenty-one fields under keys equal to the field names. Measurements stay text, so a fat value of
 * "21.3" is written as given, with no parsing or range check.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * One row of query_measurement_data, one weighing; type "0" came from the server, "1" was stored locally.
 */
public class QueryMeasurementDataModel implements IDbModel {

	/**
	 * Put under "id" like any other column. Nothing here generates it, so a row written while it
	 * is unset carries a null id.
	 */
	private String id;
	private String memid;	//用户id
	private String weight;	//体重
	private String bmi;
	private String fat;	//体脂
	private String skinfat;	//皮脂
	private String offalfat;	//内脏脂肪
	private String muscle;	//肌肉
	private String metabolism;	//基础代谢
	private String water;	//身体水分
	private String bone;	//骨量
	private String bodyage;	//身体年龄
	/**
	 * Coordinates are kept as text with no number check and are stored under "longit" and "latit".
	 */
	private String longit;
	private String latit;
	private String devcode;	//设备码
	private String status;
	/**
	 * Free text whose format nothing here checks, so sorting or filtering on it depends on how
	 * callers write it.
	 */
	private String checkdate;	//测量时间
	/**
	 * The key is "cratetime", spelled exactly as the field, so a column named any other way would
	 * not receive this value.
	 */
	private String cratetime;
	private String modifytime;
	/**
	 * Has no getter in this class; it reaches the database only through the "type" key of
	 * toCloumnCotentValues.
	 */
	private String type;
	private String ryfit;	//标准身材

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemid() {
		return memid;
	}

	public void setMemid(String memid) {
		this.memid = memid;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getSkinfat() {
		return skinfat;
	}

	public void setSkinfat(String skinfat) {
		this.skinfat = skinfat;
	}

	public String getOffalfat() {
		return offalfat;
	}

	public void setOffalfat(String offalfat) {
		this.offalfat = offalfat;
	}

	public String getMuscle() {
		return muscle;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public String getMetabolism() {
		return metabolism;
	}

	public void setMetabolism(String metabolism) {
		this.metabolism = metabolism;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getBone() {
		return bone;
	}

	public void setBone(String bone) {
		this.bone = bone;
	}

	public String getBodyage() {
		return bodyage;
	}

	public void setBodyage(String bodyage) {
		this.bodyage = bodyage;
	}

	public void setLongit(String longit) {
		this.longit = longit;
	}

	public void setLatit(String latit) {
		this.latit = latit;
	}

	public void setDevcode(String devcode) {
		this.devcode = devcode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheckdate() {
		return checkdate;
	}

	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}

	public void setCratetime(String cratetime) {
		this.cratetime = cratetime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRyfit(String ryfit) {
		this.ryfit = ryfit;
	}

	@Override
	public ContentValues toCloumnCotentValues() {
		// A new map is built per call, and its values are String references, so later setter calls
		// leave a returned map as it was.
		ContentValues cv = new ContentValues();
		// Null fields are still put, as null values, so writing a partly filled model as an update
		// clears the columns that were never set.
		cv.put("id", this.id);
		cv.put("memid", this.memid);
		cv.put("weight", this.weight);
		cv.put("bmi", this.bmi);
		cv.put("fat", this.fat);
		cv.put("skinfat", this.skinfat);
		cv.put("offalfat", this.offalfat);
		cv.put("muscle", this.muscle);
		cv.put("metabolism", this.metabolism);
		cv.put("water", this.water);
		cv.put("bone", this.bone);
		cv.put("bodyage", this.bodyage);
		cv.put("longit", this.longit);
		cv.put("latit", this.latit);
		cv.put("devcode", this.devcode);
		cv.put("status", this.status);
		cv.put("checkdate", this.checkdate);
		cv.put("cratetime", this.cratetime);
		cv.put("modifytime", this.modifytime);
		cv.put("type", this.type);
		cv.put("ryfit", this.ryfit);
		return cv;
	}

}
