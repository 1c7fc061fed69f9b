/*
 * Contract for rendering one submission's opportunities as HTML tables.
 */
package com.ibm.ciolab.staticforms.dealreg.services.html;

public interface ISubmissionTableServie {

	public String createSubmissionTables(Long submissionID) throws Exception;
}
