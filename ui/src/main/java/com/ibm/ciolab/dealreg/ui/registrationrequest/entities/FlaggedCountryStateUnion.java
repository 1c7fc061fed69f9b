package com.ibm.ciolab.dealreg.ui.registrationrequest.entities;

/**
 * A state, country or federal location assigned to a user, as listed by the flagged-location
 * query.
 */
public class FlaggedCountryStateUnion extends CountryStateUnion {

	private static final long serialVersionUID = 1L;
}
