/*
 * Contract for searching GppRequest records by partner, brand, status, classification, name,
 * registration, error text and time window, with sorting and a row limit.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.services;

import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Set;

public interface IGppRequestService {

	/**
	 * Sets filter on several values at once, while each String argument filters on a single value.
	 */
	public Collection<GppRequest> getGppRequests(String businessPartner,
			Set<String> brands, Set<String> gppErrorStatus, Set<String> endUserClassification, String enduserName, String registrationId, String gppErrorMessage, Timestamp startTs, Timestamp endTs, String sortByColumn, Boolean sortDesc, Integer maxResults) throws Exception;
}
