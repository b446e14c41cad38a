/*
 * Carries one body-composition reading from the client as a request object. It holds the session
 * and user it belongs to, ten measurement values from weight through bodyage, and the position,
 * device, date and sign of the reading. Every value is a String with no default, so no number
 * parsing or range check happens here, and a field that is never set stays null. Setters store
 * exactly what they are given, so the text format of each value is decided by whoever fills the
 * object.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

public class SubmitDataReq extends AbstractReqDto {

    /**
     * Identity fields, stored as plain Strings; an unset sessionId or userId stays null, because
     * no default or check is applied here.
     */
    private String sessionId;
    private String userId;
    /**
     * The measurements are kept as text, so "65.3" and "65,3" are both accepted unchanged; the
     * getter returns the value as the setter stored it.
     */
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

    /**
     * Position, device and time of the reading are also free text; no coordinate range or date
     * format is enforced, so checkdate holds whatever string the caller sets.
     */
    private String longit;
    private String latit;
    private String devcode;
    private String location;
    private String checkdate;
    private String sign;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getLongit() {
        return longit;
    }

    public void setLongit(String longit) {
        this.longit = longit;
    }

    public String getLatit() {
        return latit;
    }

    public void setLatit(String latit) {
        this.latit = latit;
    }

    public String getDevcode() {
        return devcode;
    }

    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getSign() {
        return sessionId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Lists every field, including sign, in declaration order; string concatenation prints unset
     * fields as the text null, so a request with no bmi set shows "bmi=null".
     */
    @Override
    public String toString() {
        return "SubmitDataReq [sessionId=" + sessionId + ", userId=" + userId + ", weight=" + weight + ", bmi=" + bmi + ", fat=" + fat + ", skinfat=" + skinfat + ", offalfat=" + offalfat
                + ", muscle=" + muscle + ", metabolism=" + metabolism + ", water=" + water + ", bone=" + bone + ", bodyage=" + bodyage + ", longit=" + longit + ", latit=" + latit + ", devcode="
                + devcode + ", location=" + location + ", checkdate=" + checkdate + ", sign=" + sign + "]";
    }

}
