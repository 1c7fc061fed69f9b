/*
 * Mutable holder for one row of a count grouped by program and status, filled through setters.
 * count starts at 0 and both strings start at null until set.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

/**
 * The number of opportunities of one program in one status.
 */
public class ProgramCountPerStatus {

	private long count;

	private String status;

	private String programName;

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

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}
}
