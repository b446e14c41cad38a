// Stand-in for com.jd.open.api.sdk.request.JdRequest (JD open API SDK), which no registry serves.
package com.jd.open.api.sdk.request;

import com.jd.open.api.sdk.response.AbstractResponse;

import java.io.IOException;

/**
 * JD请求接口（stand-in）
 */
public interface JdRequest<T extends AbstractResponse> {

	String getApiMethod();

	String getAppJsonParams() throws IOException;

	Class<T> getResponseClass();
}
