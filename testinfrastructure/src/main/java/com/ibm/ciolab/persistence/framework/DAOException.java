package com.ibm.ciolab.persistence.framework;

/**
 * A data access failure, such as an update or insert that changed no row.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 2717016243961587374L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable cause) {
		super(cause);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
