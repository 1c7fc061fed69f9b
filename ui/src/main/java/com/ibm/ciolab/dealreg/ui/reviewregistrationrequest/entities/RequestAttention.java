/*
 * Pairs a request id with a Boolean attention marker. The Boolean may be null, which is distinct
 * from false. The no-argument form leaves both fields null.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities;

public class RequestAttention {
	private String requestId;
	private Boolean attention;

	public RequestAttention() {
		// Default constructor
	}

	/**
	 * Assigns through the setters rather than directly.
	 */
	public RequestAttention(String requestId, Boolean attention) {
		this.setRequestId(requestId);
		this.setAttention(attention);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Boolean getAttention() {
		return attention;
	}

	public void setAttention(Boolean attention) {
		this.attention = attention;
	}
}
