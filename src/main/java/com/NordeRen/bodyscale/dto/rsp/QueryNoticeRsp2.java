/*
 * Represents one notice entry: its type, time, action name, content, picture, weather code and
 * type, a finish flag, and a list of QueryTaskDetailSprot items. itemType is an int meant to hold
 * TYPE_GENERAL (0) or TYPE_SPROT (3). An instance whose setItemType is never called holds 0, the
 * same as TYPE_GENERAL. getListType returns the Gson type for an ArrayList of this class.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QueryNoticeRsp2 extends AbstractRspDto {
    /**
     * Only these two item types have constants; nothing in this class checks that itemType is one
     * of them, so setItemType accepts any int.
     */
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_SPROT = 3;
    private int itemType;
    private String noticetype;
    private String time;
    private String actionName;
    private String content;
    private String picurl;

    private String weathercode;
    private String weathertype;

    /**
     * Starts null. The getter returns the stored list itself, so a caller that adds to it changes
     * this object's list.
     */
    private List<QueryTaskDetailSprot> sportList;

    private String isFinish;

    /**
     * The explicit no-argument constructor does nothing, leaving the Strings and sportList null
     * and itemType 0.
     */
    public QueryNoticeRsp2() {

    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    @Override
    public Type getListType() {
        Type type = new TypeToken<ArrayList<QueryNoticeRsp2>>() {
        }.getType();
        return type;
    }

    public String getWeathercode() {
        return weathercode;
    }

    public void setWeathercode(String weathercode) {
        this.weathercode = weathercode;
    }

    public String getWeathertype() {
        return weathertype;
    }

    public void setWeathertype(String weathertype) {
        this.weathertype = weathertype;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public List<QueryTaskDetailSprot> getSportList() {
        return sportList;
    }

    public void setSportList(List<QueryTaskDetailSprot> sportList) {
        this.sportList = sportList;
    }

    /**
     * Labels isFinish as "isfinish" in the output and prints sportList through the list's own
     * toString, or null when it is unset.
     */
    @Override
    public String toString() {
        return "QueryNoticeRsp2 [itemType=" + itemType + ", noticetype=" + noticetype + ", time=" + time + ", actionName=" + actionName + ", content=" + content + ", picurl=" + picurl
                + ", weathercode=" + weathercode + ", weathertype=" + weathertype + ", sportList=" + sportList + ", isfinish=" + isFinish + "]";
    }

}
