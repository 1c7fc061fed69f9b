/*
 * Runs one fixed query for expired registrations and returns the rows as a list. The mapper
 * supplies the SQL and turns each row into an UpdateRegExpiredStatusCode, while the inherited
 * QueryDaoService helper executes it inside a transaction.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.RequestIdsForExpiredRegistrationsQueryMapper;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UpdateRegExpiredStatusCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class RegistrationExpiredUpdateStatusCodeService extends QueryDaoService implements IRegistrationExpiredUpdateStatusCodeService {

	private static Logger logger = Logger
			.getLogger(RegistrationExpiredUpdateStatusCodeService.class);
	
	
	public RegistrationExpiredUpdateStatusCodeService() { }
	
	
	@SuppressWarnings("unchecked")
	public List<UpdateRegExpiredStatusCode> getExpiredRegistrations() throws SQLException, Exception {
           
		// An empty Object array is passed, so the mapper's SQL must take no bind parameters.
		IQueryMapper mapper = new RequestIdsForExpiredRegistrationsQueryMapper();
		Collection<UpdateRegExpiredStatusCode> tempCollection = 
				executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[0]);

		// Copies the returned Collection into a new ArrayList to meet the List return type; an
		// empty result gives an empty list.
		List<UpdateRegExpiredStatusCode> result = new ArrayList<UpdateRegExpiredStatusCode>();
		result.addAll(tempCollection);
		return result;
	}
}
