// Stand-in for com.jd.open.api.sdk.response.AbstractResponse (JD open API SDK), which no registry serves.
// Plain: the app never receives a JD response.
package com.jd.open.api.sdk.response;

import java.io.Serializable;

/**
 * JD返回基类（stand-in）
 */
public abstract class AbstractResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
