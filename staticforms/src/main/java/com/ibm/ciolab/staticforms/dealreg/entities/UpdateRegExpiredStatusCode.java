package com.ibm.ciolab.staticforms.dealreg.entities;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * An expired registration whose status code is to be updated. It carries the same columns as
 * ExpireEmail.
 */
public class UpdateRegExpiredStatusCode extends ExpireEmail {

	public UpdateRegExpiredStatusCode(Long submissionId, String requestId, Date regExpiredDt,
			Long opportunityStatusCde, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		super(submissionId, requestId, regExpiredDt, opportunityStatusCde, createdTs, updatedTs, persistent);
	}
}
