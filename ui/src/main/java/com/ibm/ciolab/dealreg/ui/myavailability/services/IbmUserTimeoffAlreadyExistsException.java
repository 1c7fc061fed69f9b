package com.ibm.ciolab.dealreg.ui.myavailability.services;

/**
 * Thrown when a user attempts to create an IBM_USER_TIMEOFF 
 * that overlaps with an existing record.
 */
public class IbmUserTimeoffAlreadyExistsException extends Exception {

	/**
	 * A serialVersionUID only has to stay stable within its own class.
	 */
	private static final long serialVersionUID = -1984915982746611913L;

	public IbmUserTimeoffAlreadyExistsException(String str){
		super(str);
	}

}
