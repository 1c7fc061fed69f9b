package com.ibm.ciolab.persistence.framework;

/**
 * A setting that the data access layer needs is missing from dao.properties.
 */
public class DAOConfigurationException extends DAOException {

	private static final long serialVersionUID = -3349437312870960531L;

	public DAOConfigurationException(String message) {
		super(message);
	}

	public DAOConfigurationException(Throwable cause) {
		super(cause);
	}

	public DAOConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
