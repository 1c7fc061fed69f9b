/*
 * Implements customer management on top of the inherited query helpers and the entity services.
 * Reads run a joined query and fold its one-registration-per-row results into whole customers.
 * addCustomer and editCustomer put all their writes in one Transaction that is started, then
 * committed or rolled back, and always ended under a name unique to the call. editCustomer
 * reconciles the submitted registrations against the stored ones: it deletes those no longer
 * submitted, updates those with ids and inserts those without.
 */
package com.ibm.ciolab.dealreg.ui.managecustomers.services;

import com.ibm.ciolab.dealreg.ui.managecustomers.dao.jdbc.AllCustomersWithAccountChecksQueryMapper;
import com.ibm.ciolab.dealreg.ui.managecustomers.dao.jdbc.CustomerByProgramsQueryMapper;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.services.AccountCheckService;
import com.ibm.ciolab.staticforms.dealreg.services.CustomerByProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.CustomerService;
import com.ibm.ciolab.staticforms.dealreg.services.ICustomerByProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.ICustomerService;
import com.ibm.ciolab.staticforms.dealreg.services.LuProgramService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ManageCustomersService extends QueryDaoService implements IManageCustomersService {

	private static final Logger logger = Logger.getLogger(ManageCustomersService.class);

	
	public List<Customer> getAllCustomersWithAccountChecks() throws SQLException, Exception {
		List<Customer> result = new ArrayList<Customer>();
		
		// Rows come back sorted by cust_id, so all rows of one customer are adjacent, and each row
		// holds at most one registration.
		Collection<Customer> withRepeats= executeQueryInATransactionThatReturnsMultiRows(new AllCustomersWithAccountChecksQueryMapper(),new Object[0]);
		Customer lastCustomer = null;
		for (Customer w : withRepeats){
			// A row repeating the previous customer's id gives up only its single registration to
			// the customer already collected, while a new id starts a new result entry. For rows
			// customer 1 with registration A, customer 1 with B, then customer 2 with none, the
			// result is two customers, the first holding A and B.
			if (lastCustomer != null && lastCustomer.getCustId().equals(w.getCustId())){
				lastCustomer.getCustomerByPrograms().add(w.getCustomerByPrograms().get(0));
			}else {
				result.add(w);
				lastCustomer = w;
			}
			
		}
		
		return result;
	}
	
	
	
	public List<Long> addCustomer(Customer customer) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The transaction name is a random long plus the current millis, and the same string must
		// reach start, commit or rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		List<Long> result = new ArrayList<Long>();
		ICustomerService customerService = new CustomerService();
		CustomerByProgramService service = new CustomerByProgramService();
		Long customerId = null;
		try {
			transaction.start(methodName);
			// The customer is inserted first because its generated id is written into every
			// registration before that registration is inserted.
			customerId = customerService.insert(customer);
			logger.debug("Inserted entry: " + customerId + " into the CUSTOMER table.");
			result.add(customerId);
			
			for (CustomerByProgram cbp : customer.getCustomerByPrograms() ){
				cbp.setCustId(customerId);
				cbp.setCustName(customer.getCustName());
				cbp.setCreatedBy(customer.getCreatedBy());
				cbp.setUpdatedBy(customer.getUpdatedBy());
				Long inserted = ((ICustomerByProgramService) service).insert(cbp);
				logger.debug("Inserted entry: " + inserted + " into the CUSTOMER_BY_PROGRAM table.");
				result.add(inserted);
			}
			
			transaction.commit(methodName);
		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}
		return result;
	}
	

	public List<Long> editCustomer(Customer customer) throws Exception {
		List<Long> result= new ArrayList<Long>();
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		ICustomerService cService = new CustomerService();
		Long custId = customer.getCustId();
		try {
			transaction.start(methodName);
			Customer updateCustomer = (Customer) cService.findByPk(new Object[]{custId});
			
			// A missing customer aborts before any registration is touched, and the catch below
			// rolls the transaction back.
			if (updateCustomer == null) {
				logger.error("Customer " + custId + " not found in database.");
				throw new IllegalStateException("Customer " + custId + " not found in database.");
			}else {
				// Only the name, client id, owner email and updatedBy are copied onto the stored
				// row; its other fields keep their stored values.
				updateCustomer.setCustName(customer.getCustName());
				updateCustomer.setClientId(customer.getClientId());
				updateCustomer.setOwnerEmailAddress(customer.getOwnerEmailAddress());
				updateCustomer.setUpdatedBy(customer.getUpdatedBy());
				cService.update(updateCustomer);
				logger.debug("Updated entry " + custId + " in the CUSTOMER table.");
				result.add(custId);
			}
			
			CustomerByProgramService service = new CustomerByProgramService();
			
			List<CustomerByProgram> uiList = customer.getCustomerByPrograms(); 
			
			Map<Long,CustomerByProgram> deleteMap = new HashMap<Long,CustomerByProgram>();
			// Every stored registration of this customer starts as a delete candidate, keyed by
			// its id.
			List<CustomerByProgram> deleteList = (List) executeQueryInATransactionThatReturnsMultiRows(new CustomerByProgramsQueryMapper(custId),new Object[0]);
			for (CustomerByProgram c : deleteList ){
				deleteMap.put(c.getCustByProgId(), c);
			}

			List<CustomerByProgram> updateList = new ArrayList<CustomerByProgram>();
			List<CustomerByProgram> addList = new ArrayList<CustomerByProgram>();
			
			
			// Submitted registrations with an id are reloaded, overwritten and struck from the
			// delete candidates; those without an id are queued for insert under this customer,
			// with the editor recorded as creator. Example: stored ids 5 and 7 with submitted 5
			// plus one new entry gives update 5, insert the new entry, delete 7.
			for (CustomerByProgram c : uiList){
				Long currentId = c.getCustByProgId();
				if (currentId != null){
					//about to update
					CustomerByProgram cbpUpdate = (CustomerByProgram) ((ICustomerByProgramService) service)
							.findByPk(new Object[]{currentId});

					cbpUpdate.setProgId(c.getProgId());
					cbpUpdate.setActCheckId(c.getActCheckId());
					cbpUpdate.setExpirationTs(c.getExpirationTs());
					cbpUpdate.setExclusiveFlag(c.getExclusiveFlag());
					cbpUpdate.setRegNumber(c.getRegNumber());
					cbpUpdate.setUpdatedBy(customer.getUpdatedBy());
					
					updateList.add(cbpUpdate);
					//if it's an update, remove it from the delete list.
					deleteMap.remove(currentId);
					
				}else {
					// about to insert...
					c.setCustId(custId);
					c.setCreatedBy(customer.getUpdatedBy());
					c.setUpdatedBy(customer.getUpdatedBy());
					addList.add(c);
				}
			}
			// anything left in this map has been deleted
			for (Long key : deleteMap.keySet()){
				CustomerByProgram cbpDelete = (CustomerByProgram) ((ICustomerByProgramService) service)
						.findByPk(new Object[]{key});
				((ICustomerByProgramService) service).delete(cbpDelete);
				logger.debug("Deleted entry " + key + " from the CUSTOMER_BY_PROGRAM table.");
			}
			
			// The result lists the customer id, then the updated registration ids, then the newly
			// inserted ids.
			for (CustomerByProgram updateMe : updateList){
				((ICustomerByProgramService) service).update(updateMe);
				logger.debug("Updated entry " + updateMe.getCustByProgId() + " in the CUSTOMER_BY_PROGRAM table.");
				result.add(updateMe.getCustByProgId());
			}
			for (CustomerByProgram addMe : addList){
				Long pk = ((ICustomerByProgramService) service).insert(addMe);
				logger.debug("Added entry " + pk + " to the CUSTOMER_BY_PROGRAM table");
				result.add(pk);
			}
			transaction.commit(methodName);
		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}
		return result;
	}
	
	/**
	 * Returns every account check as the entity service loads it, with no filtering.
	 */
	public Collection<AccountCheck> getAllAccountChecks() throws SQLException,Exception {
		AccountCheckService acs = new AccountCheckService();
		return acs.findAll();
	}

	/**
	 * Keeps only the programs whose locale id equals 1; a program with a null locale id would
	 * throw a NullPointerException at the comparison.
	 */
	public Collection<LuProgram> getAllBrands() throws SQLException,Exception {
		LuProgramService lups = new LuProgramService();
		Collection<LuProgram> tempCollection = lups.findAll();
		Collection<LuProgram> result = new ArrayList<LuProgram>();
		for (LuProgram p : tempCollection){
			if (p.getLocaleId().equals(1L)){
				result.add(p);
			}
		}
		return result;
	}

}
