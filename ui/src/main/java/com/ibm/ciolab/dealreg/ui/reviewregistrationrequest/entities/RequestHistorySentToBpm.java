/*
 * Holds a request id and its sent-to-BPM timestamp. Both are set once in the constructor; no
 * setters exist.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities;

import java.sql.Timestamp;

public class RequestHistorySentToBpm {

	private String requestId;
	private Timestamp sentToBpmTs;
	
	public RequestHistorySentToBpm(String requestId, Timestamp sentToBpmTs) {
		this.requestId = requestId;
		this.sentToBpmTs = sentToBpmTs;
	}
	
	public String getRequestId() {
		return requestId;
	}
	public Timestamp getSentToBpmTs() {
		return sentToBpmTs;
	}
}
