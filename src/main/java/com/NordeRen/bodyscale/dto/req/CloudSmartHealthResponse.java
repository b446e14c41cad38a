/*
 * The response to CloudSmartHealthRequest. Jackson maps the JSON key receive_result onto a
 * SafMessage through the annotated setter and getter.
 */
package com.NordeRen.bodyscale.dto.req;

import com.jd.open.api.sdk.response.AbstractResponse;

import org.codehaus.jackson.annotate.JsonProperty;

public class CloudSmartHealthResponse extends AbstractResponse {

	private static final long serialVersionUID = 1L;

	private SafMessage receiveResult;

	@JsonProperty("receive_result")
	public void setReceiveResult(SafMessage receiveResult) {
		this.receiveResult = receiveResult;
	}

	@JsonProperty("receive_result")
	public SafMessage getReceiveResult() {
		return this.receiveResult;
	}

}
