/*
 * Maps BlockedAccount entities to DEAL.BLOCKED_ACCOUNT for the CrudDao base class, pairing each
 * SQL string with a positional bind array from the matching mapFor method. Reads join
 * DEAL.CUSTOMER and DEAL.LU_PROGRAM to fill in the customer and program names, which the writes
 * never store. The active flag is written as the text Y or N. UPDATED_TS is set from the
 * database's current timestamp on both insert and update. Inserts require a null BlockedAcctId and
 * updates require a set one.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBlockedAccountDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BlockedAccount;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Java ENTITY JDBC DAO implementation.
 * 
 */
public class BlockedAccountDao extends CrudDao implements IBlockedAccountDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// The join conditions in the where clause act as inner joins. A blocked account whose
		// CUSTOMER_ID or PROGRAM_ID has no matching row in DEAL.CUSTOMER or DEAL.LU_PROGRAM is
		// therefore not found.
		return "select b.BLOCKED_ACCT_ID, b.CUSTOMER_ID, c.CUST_NAME, b.BUSINESS_PARTNER, b.PROGRAM_ID, p.PROGRAM_NAME, b.EXPIRATION_TS, b.ACTIVE, b.UPDATED_TS, b.UPDATED_BY, " + 
			" 'Y' as PERSISTENT from DEAL.BLOCKED_ACCOUNT b, DEAL.CUSTOMER c, DEAL.LU_PROGRAM p where " +  
			"  BLOCKED_ACCT_ID = ? and " +
			"c.CUST_ID = b.CUSTOMER_ID and " + 
			"p.PROGRAM_ID = b.PROGRAM_ID " +
			"  ";
	}
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Uses the same join as the lookup by id, so the list likewise leaves out accounts that
		// lack a customer or program row.
		return "select b.BLOCKED_ACCT_ID, b.CUSTOMER_ID, c.CUST_NAME, b.BUSINESS_PARTNER, b.PROGRAM_ID, p.PROGRAM_NAME, b.EXPIRATION_TS, b.ACTIVE, b.UPDATED_TS, b.UPDATED_BY, " + 
				" 'Y' as PERSISTENT from DEAL.BLOCKED_ACCOUNT b, DEAL.CUSTOMER c, DEAL.LU_PROGRAM p where " +  
				"c.CUST_ID = b.CUSTOMER_ID and " + 
				"p.PROGRAM_ID = b.PROGRAM_ID " +
				"order by b.BLOCKED_ACCT_ID ";
	}
	@Override
	protected String getSQL_INSERT() {
		// The six markers take the values from mapForInsert. UPDATED_TS takes current timestamp
		// instead of a bound value, and BLOCKED_ACCT_ID is not named at all.
		return " insert into DEAL.BLOCKED_ACCOUNT (CUSTOMER_ID, BUSINESS_PARTNER, PROGRAM_ID, EXPIRATION_TS, ACTIVE, UPDATED_BY, UPDATED_TS) " + 
		"values (?,?,?,?,?,?,current timestamp) ";
	}
	@Override
	protected String getSQL_UPDATE() {
		// The first six markers set columns. The last two, BLOCKED_ACCT_ID and the UPDATED_TS read
		// earlier, form the where clause, so a row changed since it was read is not updated.
		return " update DEAL.BLOCKED_ACCOUNT set UPDATED_TS = current timestamp,  CUSTOMER_ID = ?, " +
				"BUSINESS_PARTNER = ?  ,  " + 
				"  PROGRAM_ID = ?  ,   " + 
				" EXPIRATION_TS = ?  ,  " + 
				"   ACTIVE = ?  ,   "  +
				"  UPDATED_BY = ?      " + 
				" where   " + 
				"  BLOCKED_ACCT_ID = ? " + 
				"  and UPDATED_TS = ? "; 
	}
	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.BLOCKED_ACCOUNT where " + 
		"   BLOCKED_ACCT_ID = ?   " ;
	}
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BlockedAccount voWithType = (BlockedAccount) vo;
		
		Object[] values =  { 
			voWithType.getBlockedAcctId()
		};
		
		return values;
	}
	
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BlockedAccount voWithType = (BlockedAccount) vo;
		
		// Eight values in marker order; the boolean active becomes Y or N, so for example true
		// binds Y.
		Object[] values =  { 
			voWithType.getCustomerId(),
			voWithType.getBusinessPartner(),
			voWithType.getProgramId(),
			voWithType.getExpirationTs(),
			(voWithType.getActive() ? "Y" : "N"),
			voWithType.getUpdatedBy(),
			voWithType.getBlockedAcctId(),
			voWithType.getUpdatedTs()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BlockedAccount voWithType = (BlockedAccount) vo;
		
		// The same first six values as mapForUpdate, without the id and timestamp that only the
		// update's where clause needs.
		Object[] values =  { 
			voWithType.getCustomerId(),
			voWithType.getBusinessPartner(),
			voWithType.getProgramId(),
			voWithType.getExpirationTs(),
			(voWithType.getActive() ? "Y" : "N"),
			voWithType.getUpdatedBy()
		};
		
		return values;	
	}

	@Override
	protected BlockedAccount mapForSelect(ResultSet resultSet) throws SQLException {

		// CUST_NAME and PROGRAM_NAME come from the joined tables. The numeric ids are read through
		// getLong, so they become 0 rather than null when the column is SQL NULL.
		BlockedAccount blockedAccount = new BlockedAccount(
			Long.valueOf(resultSet.getLong("BLOCKED_ACCT_ID")), 
			Long.valueOf(resultSet.getLong("CUSTOMER_ID")), 
			resultSet.getString("CUST_NAME"), 
			resultSet.getString("BUSINESS_PARTNER"), 
			Long.valueOf(resultSet.getLong("PROGRAM_ID")), 
			resultSet.getString("PROGRAM_NAME"), 
			resultSet.getTimestamp("EXPIRATION_TS"),
			setNonNullableBoolean(resultSet, "ACTIVE"), 
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y")			
		);
		
		return blockedAccount;
	}	
		
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((BlockedAccount) vo).getBlockedAcctId() != null) {
			throw new IllegalArgumentException("The BlockedAcctId must be null for an insert.");
		}		
	}
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((BlockedAccount) vo).getBlockedAcctId() == null) {
			throw new IllegalArgumentException("BlockedAccount is not created yet, the BlockedAcctId is null.");
		}		
	}
}
