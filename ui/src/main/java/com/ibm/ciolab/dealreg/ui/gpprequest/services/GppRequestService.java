/*
 * Fetches a filtered, sorted and capped list of GppRequest rows by building a
 * GppRequestQueryMapper from the caller's criteria and running it once through the inherited
 * multi-row transaction helper.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.services;

import com.ibm.ciolab.dealreg.ui.gpprequest.dao.jdbc.GppRequestQueryMapper;
import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Set;

public class GppRequestService extends QueryDaoService implements
		IGppRequestService {

	@Override
	public Collection<GppRequest> getGppRequests(String businessPartner,
			Set<String> brands, Set<String> gppErrorStatus, Set<String> endUserClassification,
			String enduserName, String registrationId,
			String gppErrorMessage, Timestamp startTs, Timestamp endTs, String sortByColumn, Boolean sortDesc, Integer maxResults) throws Exception {
		// Every filter, the sort column and direction, and the row limit go into the mapper's
		// constructor, in the same order as this method's parameters.
		IQueryMapper queryMapper = new GppRequestQueryMapper(businessPartner,
				brands, gppErrorStatus, endUserClassification, enduserName, registrationId, gppErrorMessage, startTs, endTs, sortByColumn, sortDesc, maxResults);
		// The parameter array is empty, so any values the query binds must come from the mapper
		// built above and not from this call.
		Collection<GppRequest> result = executeQueryInATransactionThatReturnsMultiRows(
				queryMapper, new Object[] {});

		return result;
	}

}
