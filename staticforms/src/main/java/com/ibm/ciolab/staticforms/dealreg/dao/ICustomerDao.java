/*
 * Extends IDao with a no-argument query that returns a collection of Customer entities.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ICustomerDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.Customer> findAllCustomersWithAccountChecks() throws Exception;
	
}
