/*
 * Holds one row of the focus_list table as String fields, one per column.
 * FocusListService.cursorToModel fills it by reading cursor columns 0 to 30 in a fixed order, and
 * toCloumnCotentValues turns it back into ContentValues keyed by field name for writes. Every
 * value is kept as text, numeric ones such as weight, bmi or age included, because both directions
 * go through strings. No field has a default, so anything not set stays null and is written as SQL
 * NULL.
 */
package com.NordeRen.bodyscale.db.model;

import android.content.ContentValues;

import com.NordeRen.bodyscale.db.IDbModel;

/**
 * Plain bean whose getters and setters only store and return their field, with no checks or
 * conversion. Callers must therefore pass codes such as sex or mright in the string form the table
 * uses.
 */
public class FocusListModel  implements IDbModel {
	
	/**
	 * Read from cursor column 0, the first position in ChronoKey.FOCUS_LIST.
	 */
	private String mid; //对方id
	
	private String userId;   //我的id
	
	private String memidatt;//关注id
	
	private String isspeci;//是否特别关注
	
	private String status;//是否删除
	
	private String mright;//查看  0代表查看 1代表不查看

	/**
	 * Read from column 21, after nikeName, even though it is declared next to mright.
	 */
	private String mright_att;//比较权限

	/**
	 * Read from column 6 and kept as whatever string the column holds, without parsing into a
	 * date.
	 */
	private String insertTime;
	
	private String cname;//好友用户名
		
	private String loginId;//手机号
	
	private String photopath;//关注头像
	
	private String ismutual;//是否互相关注
	
	private String isRead;  //是否已读
	
	private String birthday;//生日
	
	private String age;//周岁
	
	private String sex;//性别 1代表男性 2 代表女性
	
	private String coutpraise;//点赞数
	
	/**
	 * cursorToModel reads weight, bmi, fat and checkdate from columns 16 to 19, in that order.
	 */
	private String weight;//体重
	
	private String bmi;//bmi
	
	private String fat;//体脂
	
	private String checkdate;//测量具体时间
	
	/**
	 * Read from column 20 and written under the key nikeName, so the column name must keep this
	 * spelling.
	 */
	private String nikeName;
	
	/**
	 * Fields from skinfat down to ryfit are filled by FocusListService.cursorToModel from columns
	 * 23 to 30, and toCloumnCotentValues writes them as well.
	 */
	private String mid_att;
	private String skinfat;  //皮脂
	private String offalfat; //内脏脂肪
	private String muscle;   //肌肉
	private String metabolism; //基础代谢
	private String water;    //身体水分
	private String bone;     //骨量
	private String bodyage;  //身体年龄
	private String ryfit;     //标准身材
		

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

	public String getRyfit() {
		return ryfit;
	}

	public void setRyfit(String ryfit) {
		this.ryfit = ryfit;
	}

	public String getMid_att() {
		return mid_att;
	}

	public void setMid_att(String mid_att) {
		this.mid_att = mid_att;
	}

	public String getMright_att() {
		return mright_att;
	}

	public void setMright_att(String mright_att) {
		this.mright_att = mright_att;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMemidatt() {
		return memidatt;
	}

	public void setMemidatt(String memidatt) {
		this.memidatt = memidatt;
	}

	public String getIsspeci() {
		return isspeci;
	}

	public void setIsspeci(String isspeci) {
		this.isspeci = isspeci;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMright() {
		return mright;
	}

	public void setMright(String mright) {
		this.mright = mright;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getIsmutual() {
		return ismutual;
	}

	public void setIsmutual(String ismutual) {
		this.ismutual = ismutual;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCoutpraise() {
		return coutpraise;
	}

	public void setCoutpraise(String coutpraise) {
		this.coutpraise = coutpraise;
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

	public String getCheckdate() {
		return checkdate;
	}

	public void setCheckdate(String checkdate) {
		this.checkdate = checkdate;
	}

	/**
	 * Writes 31 columns keyed by the field names, so those names must match the column names in
	 * the focus_list table; null fields are put as SQL NULL.
	 */
	@Override
	public ContentValues toCloumnCotentValues() {
		// The put order here need not match the read order in cursorToModel, because ContentValues
		// is keyed by name while the cursor is read by position. For example, age is put before
		// birthday here but is read from column 13, after birthday at column 12.
		ContentValues cv=new ContentValues();
		cv.put("mid",this.mid);
		cv.put("userId",this.userId);
		cv.put("memidatt", this.memidatt);
		cv.put("isspeci", this.isspeci);
		cv.put("status", this.status);
		cv.put("mright", this.mright);
		cv.put("mright_att", this.mright_att);
		cv.put("insertTime", this.insertTime);
		cv.put("cname", this.cname);
		cv.put("loginId", this.loginId);
		cv.put("photopath", this.photopath);
		cv.put("ismutual", this.ismutual);
		cv.put("isRead", this.isRead);
		cv.put("age", this.age);
		cv.put("sex", this.sex);
		cv.put("coutpraise", this.coutpraise);
		cv.put("birthday", this.birthday);
		cv.put("weight", this.weight);
		cv.put("bmi", this.bmi);	
		cv.put("fat", this.fat);
		cv.put("checkdate",this.checkdate);
		cv.put("nikeName", this.nikeName);
		cv.put("skinfat", this.skinfat);
		cv.put("offalfat", this.offalfat);
		cv.put("muscle", this.muscle);
		cv.put("metabolism", this.metabolism);
		cv.put("water", this.water);
		cv.put("bone", this.bone);
		cv.put("bodyage", this.bodyage);
		cv.put("ryfit", this.ryfit);
		// mid_att is put last here but is read from column 22 in cursorToModel, just before
		// skinfat.
		cv.put("mid_att", this.mid_att);		
		return cv;
	}

}
