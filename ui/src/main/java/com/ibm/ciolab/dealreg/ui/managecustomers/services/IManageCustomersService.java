/*
 * Declares the customer-management operations: listing customers with their registrations, adding
 * or editing one customer together with its registrations, and fetching account checks and brands.
 */
package com.ibm.ciolab.dealreg.ui.managecustomers.services;

import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public interface IManageCustomersService {
	
	public List<Customer> getAllCustomersWithAccountChecks() throws SQLException, Exception;
	
	/**
	 * Returns the generated ids, the customer's first and then one per registration.
	 */
	public List<Long> addCustomer(Customer customer) throws Exception;

	public List<Long> editCustomer(Customer customer) throws Exception;
	
	public Collection<AccountCheck> getAllAccountChecks() throws SQLException,Exception;
	
	public Collection<LuProgram> getAllBrands() throws SQLException,Exception;
	
}
