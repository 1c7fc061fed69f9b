/*
 * Contract for producing the raw status report as HTML.
 */
package com.ibm.ciolab.staticforms.dealreg.services.html;

public interface IRawStatusService {

	public String createRawStatusTable() throws Exception;
}
