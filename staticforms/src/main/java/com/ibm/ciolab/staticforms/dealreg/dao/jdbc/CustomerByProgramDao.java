/*
 * Maps DEAL.CUSTOMER_BY_PROGRAM rows to CustomerByProgram entities for the CrudDao base class.
 * Each row is joined to its customer, program and account check, so the entity also carries their
 * names. Updates use optimistic locking: the row is matched on its id and on the UPDATED_TS the
 * entity was read with, and UPDATED_TS is moved to the current timestamp. The exclusive flag is
 * stored as 'Y' or 'N', and a null CustByProgId marks an entity that has not been inserted yet.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ICustomerByProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO Object for the table "CustomerByProgram". 
 */
@SuppressWarnings("javadoc")
public final class CustomerByProgramDao extends CrudDao implements ICustomerByProgramDao {	
	
	@Override
	protected String getSQL_FIND_BY_ID() {
		// Plain comma joins act as inner joins, so a row whose CUST_ID, PROG_ID or ACT_CHECK_ID
		// has no match in CUSTOMER, LU_PROGRAM or ACCOUNT_CHECK is not found by id, even though it
		// exists in the table.
		return ""
	          + "select cu.CUST_NAME, a.ACCOUNT_CHECK_NAME, p.program_name, c.EXCLUSIVE_FLAG, c.REG_NUMBER, c.CUST_BY_PROG_ID,  "
	          + "c.CUST_ID,  c.PROG_ID,  c.ACT_CHECK_ID,  c.EXPIRATION_TS,  c.CREATED_BY,  c.UPDATED_BY,  c.CREATED_TS,  "
	          + "c.UPDATED_TS, "
	          + " 'Y' as PERSISTENT "
	          + "from DEAL.CUSTOMER_BY_PROGRAM c, "
	          + "DEAL.LU_PROGRAM p, "
	          + "DEAL.ACCOUNT_CHECK a, "
	          + "DEAL.CUSTOMER cu "
	          + "where cu.CUST_ID = c.CUST_ID and "
	          + "c.ACT_CHECK_ID = a.ACT_CHECK_ID and "
	          + "c.PROG_ID = p.PROGRAM_ID and "
	          + "c.CUST_BY_PROG_ID = ?   ";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Uses the same joins as the id lookup, so the list also drops rows that lack any of the
		// three matches; the result is sorted by CUST_BY_PROG_ID ascending.
		return ""
	          + "select cu.CUST_NAME, a.ACCOUNT_CHECK_NAME, p.program_name, c.EXCLUSIVE_FLAG, c.REG_NUMBER, c.CUST_BY_PROG_ID,  "
	          + "c.CUST_ID,  c.PROG_ID,  c.ACT_CHECK_ID,  c.EXPIRATION_TS,  c.CREATED_BY,  c.UPDATED_BY,  c.CREATED_TS,  c.UPDATED_TS,  "
	          + "'Y' as PERSISTENT "
	          + "from DEAL.CUSTOMER_BY_PROGRAM c, "
	          + "DEAL.LU_PROGRAM p, "
	          + "DEAL.ACCOUNT_CHECK a, "
	          + "DEAL.CUSTOMER cu "
	          + "where cu.CUST_ID = c.CUST_ID and "
	          + "c.ACT_CHECK_ID = a.ACT_CHECK_ID and "
	          + "c.PROG_ID = p.PROGRAM_ID order by CUST_BY_PROG_ID   ";
	}
	
	@Override
	protected String getSQL_INSERT() {
	    // CUST_BY_PROG_ID, CREATED_TS and UPDATED_TS are not in the column list, so none of them
	    // is bound; the eight placeholders follow the order of mapForInsert.
	    return ""
	        + " insert into DEAL.CUSTOMER_BY_PROGRAM ("
	        + "EXCLUSIVE_FLAG, "
			+ "REG_NUMBER, "
	        + "CUST_ID ,     "
	        + "PROG_ID ,     "
	        + "ACT_CHECK_ID ,     "
	        + "EXPIRATION_TS ,     "
	        + "CREATED_BY ,     "
	        + "UPDATED_BY        "
	        + ") values ("
	        + "?,?,?, ?, ?, ?, ?, ?) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
	    // The final UPDATED_TS = ? takes the timestamp from when the entity was read. If another
	    // update has moved it since, the WHERE clause matches no row and nothing changes. Because
	    // the SET list refreshes UPDATED_TS, an entity must be read again before a second update.
	    return "" 
	    	+ "update DEAL.CUSTOMER_BY_PROGRAM set "
	    	+ "EXCLUSIVE_FLAG= ?, REG_NUMBER = ?,  "
	        + " CUST_ID = ?  ,     "
	        + "PROG_ID = ?  ,     "
	        + "ACT_CHECK_ID = ?  ,     "
	        + "EXPIRATION_TS = ?  ,     "
	        + "CREATED_BY = ?  ,     "
	        + "UPDATED_BY = ?, UPDATED_TS = current timestamp "
	        + "where    CUST_BY_PROG_ID = ? "
	        + " and UPDATED_TS = ?   ";
	}
	
	@Override
	protected String getSQL_DELETE() {
	    return ""
	        + "delete from DEAL.CUSTOMER_BY_PROGRAM where     "
	        + "CUST_BY_PROG_ID = ?     ";
	}
	
	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		final CustomerByProgram customerByProgram = (CustomerByProgram) vo;
		final Object[] values = { customerByProgram.getCustByProgId() };
		return values;
	}
	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		final CustomerByProgram customerByProgram = (CustomerByProgram) vo;
		// Eight SET values in statement order, then CUST_BY_PROG_ID and the old UPDATED_TS for the
		// WHERE clause; the flag becomes 'Y' for true and 'N' for false.
		final Object[] values = {
				customerByProgram.getExclusiveFlag()?"Y":"N",
				customerByProgram.getRegNumber(),
				customerByProgram.getCustId(),
				customerByProgram.getProgId(),
				customerByProgram.getActCheckId(),
				customerByProgram.getExpirationTs(),
				customerByProgram.getCreatedBy(),
				customerByProgram.getUpdatedBy(),
				customerByProgram.getCustByProgId(),
				customerByProgram.getUpdatedTs()  	
		};
		return values;
	}
	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		final CustomerByProgram customerByProgram = (CustomerByProgram) vo;
		final Object[] values = {
				customerByProgram.getExclusiveFlag()?"Y":"N",
				customerByProgram.getRegNumber(),
				customerByProgram.getCustId(),
				customerByProgram.getProgId(),
				customerByProgram.getActCheckId(),
				customerByProgram.getExpirationTs(),
				customerByProgram.getCreatedBy(),
				customerByProgram.getUpdatedBy()
		};
		return values;
	}

	@Override
	protected CustomerByProgram mapForSelect(final ResultSet resultSet) throws SQLException {
		// The arguments follow the constructor's parameter order, with the joined names first;
		// PERSISTENT is the constant 'Y' from every select here, so the last argument is true.
		return
	        new CustomerByProgram(
		        resultSet.getString("CUST_NAME"),
		        resultSet.getString("ACCOUNT_CHECK_NAME"),
		        resultSet.getString("PROGRAM_NAME"),
		        setNonNullableBoolean(resultSet, "EXCLUSIVE_FLAG"),
		        resultSet.getString("REG_NUMBER"),
		        resultSet.getLong("CUST_BY_PROG_ID"),
		        resultSet.getLong("CUST_ID"),
		        resultSet.getLong("PROG_ID"),
		        resultSet.getLong("ACT_CHECK_ID"),
		        resultSet.getTimestamp("EXPIRATION_TS"),
		        resultSet.getString("CREATED_BY"),
		        resultSet.getString("UPDATED_BY"),
		        resultSet.getTimestamp("CREATED_TS"),
		        resultSet.getTimestamp("UPDATED_TS"),
		        resultSet.getString("persistent").equals("Y")
		        );
	}
	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		if (((CustomerByProgram) vo).getCustByProgId() != null) {
			throw new IllegalArgumentException("CustomerByProgram is already created, the CustByProgId is not null.");
		}
	}
	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		if (((CustomerByProgram) vo).getCustByProgId() == null) {
			throw new IllegalArgumentException("CustomerByProgram is not created yet, the CustByProgId is null.");
		}	
	}
}
