package com.ibm.ciolab.dealreg.ui.myavailability.services;

/**
 * Thrown when a user attempts to activate an IBM_USER_TIMEOFF record that is
 * already ACTIVE.
 */
public class IbmUserTimeoffAlreadyActivatedException extends Exception {

	private static final long serialVersionUID = -1984915982746611913L;

	/**
	 * Checked exception, so callers of activateUserTimeOff must catch or declare it.
	 */
	public IbmUserTimeoffAlreadyActivatedException(String str){
		super(str);
	}

}
