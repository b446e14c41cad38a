/*
 * Wraps a single string value, foucsMe, in a response type. Its getListType supplies the Gson
 * ArrayList type, so a list of these objects can be parsed from a JSON array.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MsgCountsRsp extends AbstractRspDto {

    // 当天关注我的人的信息
    private String foucsMe;

    public String getFoucsMe() {
        return foucsMe;
    }

    public void setFoucsMe(String foucsMe) {
        this.foucsMe = foucsMe;
    }

    @Override
    public Type getListType() {
        Type type = new TypeToken<ArrayList<MsgCountsRsp>>() {
        }.getType();
        return type;
    }

}
