/*
 * Returns every customer row the DAO's account-check query yields, read through the JDBC DAO from
 * the constructor. The one read runs inside a transaction keyed by a per-call string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ICustomerDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.CustomerDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class CustomerService extends DaoService implements ICustomerService, Serializable {

	private static final Logger logger = Logger.getLogger(CustomerService.class);

	public CustomerService() {
		super();
		setDAO(new CustomerDao());
	}

	@Override
	public Collection<Customer> findAllCustomersWithAccountChecks()
			throws Exception {
		Transaction transaction = Transaction.getInstance();
        // A random long plus current millis forms the key; long overflow wraps, so any sum serves
        // as a key.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();

        // This list is replaced by the DAO's result on success; a failure throws instead of
        // returning.
        Collection<Customer> vos = new ArrayList<Customer>();
        try {
            transaction.start(methodName);          

            vos = ((ICustomerDao) dao).findAllCustomersWithAccountChecks();

            transaction.commit(methodName);          

        } catch (Exception t) {
            logger.error(t);           

            // Rolled back and then rethrown, with end still called from the finally block.
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
        return vos;
	}

}
