/*
 * Supplies the expiry jobs with ExpireEmail rows. One query finds requests due for a warning,
 * another finds requests that have expired, and a delete removes a processed ExpireEmail. Both
 * reads run through the inherited QueryDaoService helper in a transaction, with no bind
 * parameters, and copy their results into a new ArrayList. Deleting goes through a separate
 * ExpireEmailService instead of this class's query helper.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.RequestIdsForExpireQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.RequestIdsForExpireWarningQueryMapper;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExpireEmail;
import com.ibm.ciolab.staticforms.dealreg.services.ExpireEmailService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class RegistrationRequestForExpireWarningService extends QueryDaoService implements
		IRegistrationRequestForExpireWarningService {

	private static Logger logger = Logger.getLogger(RegistrationRequestForExpireWarningService.class);
	
	
	public RegistrationRequestForExpireWarningService() {
		
	}
	
	
	@SuppressWarnings("unchecked")
	public List<ExpireEmail> getExpireWarningReqIds() throws SQLException, Exception {
           
		// The warning mapper's SQL alone decides which requests qualify; the empty argument array
		// means it takes no placeholders.
		IQueryMapper mapper = new RequestIdsForExpireWarningQueryMapper();
		Collection<ExpireEmail> tempCollection = 
				executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[0]);

		List<ExpireEmail> result = new ArrayList<ExpireEmail>();
		result.addAll(tempCollection);
		return result;
	}
	
	
	@SuppressWarnings("unchecked")
	public List<ExpireEmail> getExpiredReqIds() throws Exception {

		IQueryMapper mapper = new RequestIdsForExpireQueryMapper();
		Collection<ExpireEmail> tempCollection = 
				executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[0]);

		List<ExpireEmail> result = new ArrayList<ExpireEmail>();
		result.addAll(tempCollection);
		return result;
	}

	public void deleteExpiredIds(ExpireEmail vo) throws Exception {
        // A fresh ExpireEmailService is created on each call, so no state is kept between deletes
        // here.
        ExpireEmailService expireEmailService = new ExpireEmailService();
        expireEmailService.delete(vo);
        
	}

}
