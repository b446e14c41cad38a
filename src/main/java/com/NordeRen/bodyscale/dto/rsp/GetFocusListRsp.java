/*
 * Describes one entry of a focus-list response. It holds profile data such as nickname, ids,
 * photo, birthday, age and sex, relationship flags, a praise count, and the entry's latest body
 * measurements, all as Strings. Several getters substitute a fallback when GlobalMethod.isNull
 * reports the stored field as null. The measurement getters from skinfat through ryfit return
 * ChronoKey.strZero, and the two _att getters return "-1". Weight, bmi, fat and the profile fields
 * are returned as stored. getListType hands out the Gson type for an ArrayList of this class, so a
 * response shaped as a list can be parsed into these objects.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetFocusListRsp extends AbstractRspDto {

    private String nickName;
    private String mid;
    private String memidatt;
    private String isspeci;
    private String status;
    private String mright;
    private String insertTime;
    private String cname;
    private String loginId;
    private String photopath;
    private String ismutual;
    private String isRead;
    private String birthday;
    private String age;
    private String sex;
    private String weight;
    private String bmi;
    private String fat;
    private String skinfat;
    private String offalfat;

    private String muscle;
    private String metabolism;
    private String water;
    private String bone;
    private String bodyage;
    private String ryfit;

    /**
     * These two fields are the only ones here whose getters fall back to "-1" rather than
     * ChronoKey.strZero.
     */
    private String mright_att;
    private String mid_att;
    private String countpraise;
    private String checkdate;

    /**
     * The fallback happens only on read and leaves the field untouched: after setSkinfat(null),
     * getSkinfat() returns ChronoKey.strZero while the field itself still holds null.
     */
    public String getSkinfat() {
        return GlobalMethod.isNull(skinfat) ? ChronoKey.strZero : skinfat;
    }

    public void setSkinfat(String skinfat) {
        this.skinfat = skinfat;
    }

    /**
     * Same read-time fallback as getSkinfat, so a missing visceral value reads as
     * ChronoKey.strZero instead of the stored value.
     */
    public String getOffalfat() {
        return GlobalMethod.isNull(offalfat) ? ChronoKey.strZero : offalfat;
    }

    public void setOffalfat(String offalfat) {
        this.offalfat = offalfat;
    }

    public String getMuscle() {
        return GlobalMethod.isNull(muscle) ? ChronoKey.strZero : muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getMetabolism() {
        return GlobalMethod.isNull(metabolism) ? ChronoKey.strZero : metabolism;
    }

    public void setMetabolism(String metabolism) {
        this.metabolism = metabolism;
    }

    public String getWater() {
        return GlobalMethod.isNull(water) ? ChronoKey.strZero : water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    /**
     * The fallback to ChronoKey.strZero is the same for bone, bodyage and ryfit.
     */
    public String getBone() {
        return GlobalMethod.isNull(bone) ? ChronoKey.strZero : bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBodyage() {
        return GlobalMethod.isNull(bodyage) ? ChronoKey.strZero : bodyage;
    }

    public void setBodyage(String bodyage) {
        this.bodyage = bodyage;
    }

    /**
     * ryfit belongs to the group with the ChronoKey.strZero fallback even though it is declared
     * apart from the other measurements.
     */
    public String getRyfit() {
        return GlobalMethod.isNull(ryfit) ? ChronoKey.strZero : ryfit;
    }

    public void setRyfit(String ryfit) {
        this.ryfit = ryfit;
    }

    /**
     * Falls back to the literal "-1" rather than ChronoKey.strZero. A null mid_att therefore reads
     * as "-1", while mid, which has no fallback, reads as null.
     */
    public String getMid_att() {
        return GlobalMethod.isNull(mid_att) ? "-1" : mid_att;
    }

    public void setMid_att(String mid_att) {
        this.mid_att = mid_att;
    }

    /**
     * Uses the same "-1" fallback as getMid_att whenever GlobalMethod.isNull accepts the stored
     * value.
     */
    public String getMright_att() {
        return GlobalMethod.isNull(mright_att) ? "-1" : mright_att;
    }

    public void setMright_att(String mright_att) {
        this.mright_att = mright_att;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getCountpraise() {
        return countpraise;
    }

    public void setCountpraise(String countpraise) {
        this.countpraise = countpraise;
    }

    /**
     * Weight, bmi and fat have no fallback, unlike skinfat through ryfit, so a missing weight
     * comes back exactly as stored, which may be null.
     */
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
     * Java erases generics at run time, so the anonymous TypeToken subclass is what keeps the full
     * ArrayList<GetFocusListRsp> type. Gson needs that type to build a list of this class from a
     * JSON array.
     */
    @Override
    public Type getListType() {
        Type type = new TypeToken<ArrayList<GetFocusListRsp>>() {
        }.getType();
        return type;
    }

}
