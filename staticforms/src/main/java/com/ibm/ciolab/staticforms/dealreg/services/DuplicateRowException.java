/*
 * Adds a distinct DAOException subtype with message, cause, and message-plus-cause constructors,
 * each passing its arguments straight to the superclass.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.DAOException;

public class DuplicateRowException extends DAOException {

	public DuplicateRowException(String message) {
		super(message);
	}

	public DuplicateRowException(Throwable cause) {
		super(cause);
	}

	public DuplicateRowException(String message, Throwable cause) {
		super(message, cause);
	}
	
	

}
