/*
 * Maps DEAL.CUSTOMER rows to Customer entities for the CrudDao base class through its SQL strings,
 * bind arrays and row mapper. It also adds a query that lists customers together with their
 * program and account-check links. Updates are guarded by the row's UPDATED_TS, which the
 * statement also moves to the current timestamp. A null CustId marks an entity that has not been
 * inserted yet.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ICustomerDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO Object for the table "Customer". 
 */
@SuppressWarnings("javadoc")
public final class CustomerDao extends CrudDao implements ICustomerDao {	
	
	@Override
	protected String getSQL_FIND_BY_ID() {
		return ""
	          + "select   CUST_ID,  CUST_NAME,  CLIENT_ID,  OWNER_EMAIL_ADDRESS,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,"
	          + "  'Y' as PERSISTENT "
	          + "from DEAL.CUSTOMER "
	          + "where   CUST_ID = ?   ";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return ""
	          + "select   CUST_ID,  CUST_NAME,  CLIENT_ID,  OWNER_EMAIL_ADDRESS,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,"
	          + "  'Y' as PERSISTENT "
	          + "from  DEAL.CUSTOMER "
	          + "order by    CUST_ID   ";
	}
	
	@Override
	protected String getSQL_INSERT() {
	    // CUST_ID and both timestamps are absent from the column list; the five placeholders take
	    // the name, client id, owner email, creator and updater from mapForInsert.
	    return ""
	        + " insert into DEAL.CUSTOMER ("
	        + "   CUST_NAME ,     "
	        + "CLIENT_ID ,     "
	        + "OWNER_EMAIL_ADDRESS ,     "
	        + "CREATED_BY ,     "
	        + "UPDATED_BY        "
	        + ") values ("
	        + "   ? ,     "
	        + "? ,     "
	        + "? ,     "
	        + "? ,     "
	        + "?        "
	        + ") ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
	    // The WHERE clause needs the id and the UPDATED_TS the entity was read with; a row changed
	    // by another update since then no longer matches, so this update changes nothing.
	    return ""
	        + " update DEAL.CUSTOMER set UPDATED_TS = current timestamp, CUST_NAME = ?  ,     "
	        + "CLIENT_ID = ?  ,     "
	        + "OWNER_EMAIL_ADDRESS = ?  ,     "
	        + "CREATED_BY = ?  ,     "
	        + "UPDATED_BY = ?         "
	        + "where    CUST_ID = ?   "
	        + "and UPDATED_TS = ?  ";
	}
	
	@Override
	protected String getSQL_DELETE() {
	    return ""
	        + "delete from DEAL.CUSTOMER where     "
	        + "CUST_ID = ?     ";
	}
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final Customer customer = (Customer) vo;
		final Object[] values = { customer.getCustId() };
		return values;
	}
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final Customer customer = (Customer) vo;
		// Five SET values, then CUST_ID and the old UPDATED_TS, matching the seven placeholders of
		// getSQL_UPDATE in order.
		final Object[] values = {
				customer.getCustName(),
				customer.getClientId(),
				customer.getOwnerEmailAddress(),
				customer.getCreatedBy(),
				customer.getUpdatedBy(),
				customer.getCustId(),
				customer.getUpdatedTs()  	
		};
		return values;
	}
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final Customer customer = (Customer) vo;
		final Object[] values = {
				customer.getCustName(),
				customer.getClientId(),
				customer.getOwnerEmailAddress(),
				customer.getCreatedBy(),
				customer.getUpdatedBy()
		};
		return values;
	}

	@Override
	protected Customer mapForSelect(final ResultSet resultSet) throws SQLException {
		// PERSISTENT is the literal 'Y' that every select here adds, so rows read by this DAO
		// always come back flagged true.
		return
	        new Customer(
		        resultSet.getLong("CUST_ID"),
		        resultSet.getString("CUST_NAME"),
		        resultSet.getString("CLIENT_ID"),
		        resultSet.getString("OWNER_EMAIL_ADDRESS"),
		        resultSet.getString("CREATED_BY"),
		        resultSet.getString("UPDATED_BY"),
		        resultSet.getTimestamp("CREATED_TS"),
		        resultSet.getTimestamp("UPDATED_TS"),
		        resultSet.getString("persistent").equals("Y")
		        );
	}
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((Customer) vo).getCustId() != null) {
			throw new IllegalArgumentException("Customer is already created, the CustId is not null.");
		}
	}
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((Customer) vo).getCustId() == null) {
			throw new IllegalArgumentException("Customer is not created yet, the CustId is null.");
		}	
	}

	@Override
	public Collection<Customer> findAllCustomersWithAccountChecks() throws Exception {
		// Passes an empty bind array because the query has no placeholders.
		return findList(getSQL_FIND_ALL_CUSTOMERS_WITH_ACCOUNT_CHECKS(), new Object[]{});
	}

	private String getSQL_FIND_ALL_CUSTOMERS_WITH_ACCOUNT_CHECKS() {
		// The inner joins through CUSTOMER_BY_PROGRAM give one row per customer-program link, so a
		// customer with three links appears three times and a customer with none does not appear
		// at all. Rows are sorted by customer, program and account check, so each customer's links
		// sit next to each other. The program and account-check columns are ones that mapForSelect
		// does not read.
		return ""
		          + "select c.cust_id,c.cust_name,c.client_id,c.owner_email_address,c.created_by,c.updated_by,c.created_ts,c.updated_ts,'Y' as PERSISTENT, "
		          + "cbp.cust_by_prog_id, cbp.expiration_ts,cbp.exclusive_flag,cbp.reg_number, "
		          + "p.program_id,p.program_name,"
		          + "ac.act_check_id,ac.account_check_name "
		          + "from deal.account_check ac,"
		          + "deal.customer_by_program cbp,"
		          + "deal.customer c,"
		          + "deal.lu_program p "
		          + "where c.cust_id = cbp.cust_id and p.program_id = cbp.prog_id and ac.act_check_id = cbp.act_check_id "
		          + "order by c.cust_id, p.program_id, ac.act_check_id";
	}
}
