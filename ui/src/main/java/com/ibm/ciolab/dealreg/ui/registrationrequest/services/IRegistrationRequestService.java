/*
 * Declares the registration-request operations: loading country/state unions, filtered searches
 * over requests, address lookups by submission and request id, single-field updates keyed by
 * request id, status changes, flagged locations and reprocessing by brand. Every method may throw
 * Exception, so callers must be ready for any of them to fail.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.CountryStateUnion;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.FlaggedCountryStateUnion;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Set;

public interface IRegistrationRequestService {

	public Collection<CountryStateUnion> getCountryStateUnion() throws Exception;

	/**
	 * Shorter search form, taking thirteen parameters: an owner id, sets of country, state,
	 * program, status and role codes, several single-value text filters, and a pair of creation
	 * Timestamps.
	 */
	public Collection<RegistrationRequest> getRegistrationRequests(String ownerBpId, Set<String> countryCodes,
			Set<String> stateCodes, Set<String> clientSoldPrograms, Set<String> statusCodes, Set<String> roles, String cuid,
			String dealRegNum, String customerName, String partnerRepGroupName, String updatedBy, Timestamp createdOnStartDate,
			Timestamp createdOnEndDate) throws Exception;

	/**
	 * Takes the same thirteen leading parameters as the shorter overload and adds a sort column, a
	 * sort direction, a row limit, a set of status codes to exclude, a business partner and a user
	 * role.
	 */
	public Collection<RegistrationRequest> getRegistrationRequests(String ownerBpId, Set<String> countryCodes,
			Set<String> stateCodes, Set<String> clientSoldPrograms, Set<String> statusCodes, Set<String> roles, String cuid,
			String dealRegNum, String customerName, String partnerRepGroupName, String updatedBy, Timestamp createdOnStartDate,
			Timestamp createdOnEndDate, String sortColumnName, Boolean isAscending, Integer limitRows,
			Set<String> excludeStatusCodes, String businessPartner, String userRole) throws Exception;

	/**
	 * Shares the thirteen leading search parameters and adds only a sort column name, with no
	 * direction, limit or exclusions.
	 */
	public Collection<RegistrationRequest> getRegistrationReportRequests(String ownerBpId, Set<String> countryCodes,
			Set<String> stateCodes, Set<String> clientSoldPrograms, Set<String> statusCodes, Set<String> roles, String cuid,
			String dealRegNum, String customerName, String partnerRepGroupName, String updatedBy, Timestamp createdOnStartDate,
			Timestamp createdOnEndDate, String sortColumnName) throws Exception;
	
	public Collection<AddressByProgram> getAddressBySubmissionIdRequestId(Long submissionId, String requestId)
			throws Exception;

	public void updateCmr(String requestId, String cmr) throws Exception;

	public void updateDealRegNumber(String requestId, String dealRegNumber) throws Exception;
	
	/**
	 * The two updateStatus overloads differ in scope: this one takes a single java.sql.Date, while
	 * the other also takes expiry and approval dates, an updater name and a Timestamp.
	 */
	public void updateStatus(String requestId, String statusCode, Date lastUpdatedTs) throws Exception;

	public void updateStatus(String requestId, String statusCode, Date expiresOn, Date approvedOn, String updatedBy,
			Timestamp updatedTs) throws Exception;
	
	public Collection<FlaggedCountryStateUnion> getFlaggedLocations(String requestId) throws Exception;

	public void updateForReprocess(String requestId, String brand) throws Exception;

}
