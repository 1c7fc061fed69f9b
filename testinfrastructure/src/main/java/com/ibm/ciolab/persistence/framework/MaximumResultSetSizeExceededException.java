package com.ibm.ciolab.persistence.framework;

/**
 * Warns caller that the result set size limit has been reached and
 * therefore no additional data will be returned.
 *
 */
public class MaximumResultSetSizeExceededException extends RuntimeException {

	private static final long serialVersionUID = -705287412493834890L;

	/**
	 * This is unchecked, so query methods can throw it without every caller declaring it.
	 */
	public MaximumResultSetSizeExceededException(String message) {
		super(message);
	}

}
