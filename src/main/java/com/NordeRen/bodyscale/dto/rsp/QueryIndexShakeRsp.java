/*
 * Holds the reply for the shake feature: a result and error message, the user's weight and win
 * percentage, and the titles, backgrounds, animated picture, text and text color to display. All
 * fields are Strings with no defaults, so unset ones are null. The class implements Serializable
 * with a fixed serialVersionUID, so instances can go through Java serialization. getListType
 * returns null, so unlike list replies such as GetFocusListRsp it offers no list type.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 摇一摇的响应类
 */
public class QueryIndexShakeRsp extends AbstractRspDto implements Serializable {

    /**
     * An explicit value stops the serialization identifier from being computed from the class
     * shape, so adding a field does not by itself make older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The result and error text are not interpreted here; any success check happens wherever the
     * caller reads getResult.
     */
    private String result;
    private String errorMsg;
    private String dateArea;
    private String weight;// 当前体重
    private String dategroud;// 背景时间段
    /**
     * The win percentage is kept as text, so no range or percent-sign handling happens in this
     * class.
     */
    private String winPercent;// 胜利百分百
    private String titleMsg;// 文字标题
    private String titlePic;// 图片标题
    private String backgroud;// 背景主图
    private String contentPic;// 摇一摇的动图
    private String contentMsg;// 摇一摇的内容
    private String contentColor;// 摇一摇的内容颜色
    private String sign;

    /**
     * Prints every instance field in declaration order and leaves out serialVersionUID; unset
     * fields appear as null.
     */
    @Override
    public String toString() {
        return "QueryIndexShakeRsp [result=" + result + ", errorMsg=" + errorMsg + ", dateArea=" + dateArea + ", weight=" + weight + ", dategroud=" + dategroud + ", winPercent=" + winPercent
                + ", titleMsg=" + titleMsg + ", titlePic=" + titlePic + ", backgroud=" + backgroud + ", contentPic=" + contentPic + ", contentMsg=" + contentMsg + ", contentColor="
                + contentColor + ", sign=" + sign + "]";
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getDateArea() {
        return dateArea;
    }

    public void setDateArea(String dateArea) {
        this.dateArea = dateArea;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getContentPic() {
        return contentPic;
    }

    public void setContentPic(String contentPic) {
        this.contentPic = contentPic;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns null instead of a TypeToken type, so any caller asking this class for a list type
     * gets none to parse with.
     */
    @Override
    public Type getListType() {
        return null;
    }

    public String getDategroud() {
        return dategroud;
    }

    public void setDategroud(String dategroud) {
        this.dategroud = dategroud;
    }

}
