/*
 * Checked exception, creatable with or without a message, in the utils package.
 */
package com.ibm.ciolab.dealreg.ui.utils;

public class RequestIdNotFoundException extends Exception {

	public RequestIdNotFoundException() {
	}

	public RequestIdNotFoundException(String message) {
		super(message);
	}

}
