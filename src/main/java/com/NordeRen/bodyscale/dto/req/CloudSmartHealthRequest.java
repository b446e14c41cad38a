/*
 * A request for the JD open API SDK that carries a single string, datas, sent under the method
 * name returned by getApiMethod. Its JSON parameters and its response type
 * CloudSmartHealthResponse are supplied through the JdRequest overrides.
 */
package com.NordeRen.bodyscale.dto.req;

import com.jd.open.api.sdk.internal.util.JsonUtil;
import com.jd.open.api.sdk.request.AbstractRequest;
import com.jd.open.api.sdk.request.JdRequest;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 健康数据保存api
 */
public class CloudSmartHealthRequest extends AbstractRequest implements JdRequest<CloudSmartHealthResponse> {

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getDatas() {
        return this.datas;
    }

    @Override
    public String getApiMethod() {
        return "jingdong.cloud.smart.health";
    }

    @Override
    public String getAppJsonParams() throws IOException {
        // The TreeMap keeps keys in sorted order; with only the "datas" key, the output is an
        // object with that one member.
        Map<String, Object> pmap = new TreeMap<String, Object>();
        pmap.put("datas", this.datas);
        String s = JsonUtil.toJson(pmap);
        return s;
    }

    @Override
    public Class<CloudSmartHealthResponse> getResponseClass() {
        return CloudSmartHealthResponse.class;
    }

    private String datas;



}
