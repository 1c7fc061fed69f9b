/*
 * Checked exception with an optional message; the serial warning is suppressed instead of
 * declaring serialVersionUID.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

@SuppressWarnings("serial")
public class RegNumberAlreadyExistsException extends Exception {

	public RegNumberAlreadyExistsException() {
	}

	public RegNumberAlreadyExistsException(String message) {
		super(message);
	}

}
