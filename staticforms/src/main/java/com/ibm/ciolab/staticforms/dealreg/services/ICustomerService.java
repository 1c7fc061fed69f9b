/*
 * Declares a service contract that extends IDaoService and adds one query returning Customer
 * entities together with their account checks.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;

import java.util.Collection;

public interface ICustomerService extends IDaoService {

    public Collection<Customer> findAllCustomersWithAccountChecks() throws Exception;
}
