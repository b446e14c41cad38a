// Stand-in for com.jd.open.api.sdk.request.AbstractRequest (JD open API SDK), which no registry serves.
// Plain: the app never sends a JD request.
package com.jd.open.api.sdk.request;

/**
 * JD请求基类（stand-in）
 */
public abstract class AbstractRequest {
}
