package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

/**
 * Holder for a BP ballot email log entry.
 */
public class BpBallotEmailDetailsLog {

	/**
	 * Null until setEmail is called. The getter returns the same instance that was set.
	 */
	private BpBallotEmailLog email;

	
	public BpBallotEmailLog getEmail() {
		return email;
	}

	public void setEmail(BpBallotEmailLog email) {
		this.email = email;
	}
	
	
}
