package com.ibm.ciolab.dealreg.ui.myavailability.services;

/**
 * Thrown if an IbmUserTimeoff row is set to be reactivated but there is already
 * a "current" record (based on date range) for the same user.
 */
public class CannotReactivateIbmUserTimeoffException extends Exception {

	private static final long serialVersionUID = -8211451391768042938L;

	/**
	 * The message goes to Exception unchanged and is what callers get back from getMessage.
	 */
	public CannotReactivateIbmUserTimeoffException(String str){
		super(str);
	}


}
