/*
 * Mutable holder for one status count row, filled through setters. count starts at 0 and status at
 * null.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

/**
 * The number of submissions in one status.
 */
public class SubmissionCountPerStatus {

	private long count;

	private String status;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
