/*
 * Holds the reply for sharing: result and error text, title message and picture, a date background
 * and a main background, content picture, message and color, the weight change, and the head
 * picture URL. Every field is a String with no default, so unset ones are null. The class is
 * Serializable with a fixed serialVersionUID. Like QueryIndexShakeRsp, it returns null from
 * getListType, so it offers no list type.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 分享的响应类
 */
public class QueryShareRsp extends AbstractRspDto implements Serializable {

    /**
     * A fixed identifier means the serialized form's version is not derived from the field list,
     * so adding headPic-style fields does not by itself change it.
     */
    private static final long serialVersionUID = 1L;
    private String result;
    private String errorMsg;
    private String titleMsg;
    private String titlePic;
    private String dateBackgroud;
    private String backgroud;
    private String contentPic;
    private String contentMsg;
    private String contentColor;
    /**
     * The weight change is kept as text, so no sign, unit or rounding is applied here; it is
     * returned as set.
     */
    private String weightChange;
    private String headPic;// 头像url
    private String sign;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /**
     * Prints all instance fields in declaration order with headPic just before sign; unset values
     * show as null.
     */
    @Override
    public String toString() {
        return "QueryShareRsp [result=" + result + ", errorMsg=" + errorMsg + ", titleMsg=" + titleMsg + ", titlePic=" + titlePic + ", dateBackgroud=" + dateBackgroud + ", backgroud=" + backgroud
                + ", contentPic=" + contentPic + ", contentMsg=" + contentMsg + ", contentColor=" + contentColor + ", weightChange=" + weightChange + ", headPic=" + headPic + ", sign=" + sign
                + "]";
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

    public String getDateBackgroud() {
        return dateBackgroud;
    }

    public void setDateBackgroud(String dateBackgroud) {
        this.dateBackgroud = dateBackgroud;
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

    public String getWeightChange() {
        return weightChange;
    }

    public void setWeightChange(String weightChange) {
        this.weightChange = weightChange;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns null rather than a TypeToken type, so no list type is available for this reply.
     */
    @Override
    public Type getListType() {
        return null;
    }

}
