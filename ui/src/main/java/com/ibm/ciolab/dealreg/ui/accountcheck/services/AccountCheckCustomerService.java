/*
 * Lists the customers of an account check by name. Each call creates a new query mapper and passes
 * it to the inherited helper, which runs the query in a transaction and returns every mapped row.
 */
package com.ibm.ciolab.dealreg.ui.accountcheck.services;

import com.ibm.ciolab.dealreg.ui.accountcheck.dao.jdbc.AccountCheckCustomersQueryMapper;
import com.ibm.ciolab.dealreg.ui.accountcheck.entities.AccountCheckCustomer;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import java.util.Collection;

import org.apache.log4j.Logger;

public class AccountCheckCustomerService extends QueryDaoService implements
		IAccountCheckCustomerService {
	private final static Logger logger = Logger
			.getLogger(AccountCheckCustomerService.class);

	public Collection<AccountCheckCustomer> getAccountCheckCustomers(
			String accountCheckName) throws Exception {

		IQueryMapper queryMapper = new AccountCheckCustomersQueryMapper();
		// The array supplies the query's only ? placeholder, so its single element must be the
		// account check name.
		return executeQueryInATransactionThatReturnsMultiRows(queryMapper, new Object[]{accountCheckName});
	}

}
