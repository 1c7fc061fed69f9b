package com.ibm.ciolab.dealreg.ui.registrationrequest.entities;

/**
 * A registration request listed as a possible duplicate of another, with whether the duplicate
 * was confirmed.
 */
public class DuplicateRegistrationRequest extends RegistrationRequest {

	private static final long serialVersionUID = 1L;

	private Boolean confirmed;

	public Boolean getConfirmed() {
		return confirmed;
	}
	public void setConfirmed(Boolean confirmed) {
		this.confirmed = confirmed;
	}
}
