/*
 * Holds one body-fat measurement, with every value kept as a string. It is carried by DataEntity
 * as body_fat_value. Each field starts as an empty string, so a value that is never set reads back
 * as "" rather than null.
 */
package com.NordeRen.bodyscale.dto.req;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BodyFatValueEntity {
	
	/**
	 * The getter does not return this stored value; see getMeasure_time.
	 */
	private String measure_time="";     //上传数据时间
	/**
	 * Values are plain strings, so this class checks no unit, number format or range.
	 */
	private String weight="";            //体重
	private String body_mass_index="";   //体重指数
	private String body_fat_ratio="";    //体脂率
	private String subcutaneous_fat_ratio="";   //皮下脂肪率
	private String visceral_fat_index="";      //内脏脂肪率指数
	private String muscle_ratio="";              //骨骼肌率
	private String basal_metabolic_rate="";     //基础代谢
	private String skeletal_weight="";          //骨骼重量
	private String water_ratio="";          //体水分占比
	private String age="";   //人体年龄
	private String protein_ratio="";    //蛋白含量率
	
	

	/**
	 * Ignores the stored field and returns the current clock time as fourteen digits, from year
	 * down to second. Each call therefore gives a fresh timestamp. A new SimpleDateFormat is built
	 * on each call, so no formatter instance is shared between threads.
	 */
	public String getMeasure_time() { 
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
	/**
	 * Whatever is set here stays in the field, but getMeasure_time never reads it back.
	 */
	public void setMeasure_time(String measure_time) {
		this.measure_time = measure_time;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getBody_mass_index() {
		return body_mass_index;
	}
	public void setBody_mass_index(String body_mass_index) {
		this.body_mass_index = body_mass_index;
	}
	public String getBody_fat_ratio() {
		return body_fat_ratio;
	}
	public void setBody_fat_ratio(String body_fat_ratio) {
		this.body_fat_ratio = body_fat_ratio;
	}
	public String getSubcutaneous_fat_ratio() {
		return subcutaneous_fat_ratio;
	}
	public void setSubcutaneous_fat_ratio(String subcutaneous_fat_ratio) {
		this.subcutaneous_fat_ratio = subcutaneous_fat_ratio;
	}
	public String getVisceral_fat_index() {
		return visceral_fat_index;
	}
	public void setVisceral_fat_index(String visceral_fat_index) {
		this.visceral_fat_index = visceral_fat_index;
	}
	public String getMuscle_ratio() {
		return muscle_ratio;
	}
	public void setMuscle_ratio(String muscle_ratio) {
		this.muscle_ratio = muscle_ratio;
	}
	public String getBasal_metabolic_rate() {
		return basal_metabolic_rate;
	}
	public void setBasal_metabolic_rate(String basal_metabolic_rate) {
		this.basal_metabolic_rate = basal_metabolic_rate;
	}
	public String getSkeletal_weight() {
		return skeletal_weight;
	}
	public void setSkeletal_weight(String skeletal_weight) {
		this.skeletal_weight = skeletal_weight;
	}
	public String getWater_ratio() {
		return water_ratio;
	}
	public void setWater_ratio(String water_ratio) {
		this.water_ratio = water_ratio;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getProtein_ratio() {
		return protein_ratio;
	}
	public void setProtein_ratio(String protein_ratio) {
		this.protein_ratio = protein_ratio;
	}

	
	
}
