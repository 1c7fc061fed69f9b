/*
 * Contract for looking up the customers recorded under an account check by its name.
 */
package com.ibm.ciolab.dealreg.ui.accountcheck.services;

import com.ibm.ciolab.dealreg.ui.accountcheck.entities.AccountCheckCustomer;

import java.util.Collection;

public interface IAccountCheckCustomerService {

	public Collection<AccountCheckCustomer> getAccountCheckCustomers(String accountCheckName) throws Exception;
	

}
