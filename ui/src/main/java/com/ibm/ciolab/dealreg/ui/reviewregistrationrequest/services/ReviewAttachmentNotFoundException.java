/*
 * Checked exception that must be built with a message and pins its serialVersionUID for
 * serialization.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

public class ReviewAttachmentNotFoundException extends Exception {

	private static final long serialVersionUID = 6453691672316132271L;

	public ReviewAttachmentNotFoundException(String message) {
		super(message);
	}

}
