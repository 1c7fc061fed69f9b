package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLockRecordDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLockRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * JDBC DAO for the OpportunityLockRecord entity.
 */
public final class OpportunityLockRecordDao
	extends CrudDao
	implements IOpportunityLockRecordDao
{
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		// REQUEST_ID alone identifies a lock record. This query is also used by findByRequestId.
		// The PERSISTENT column is selected but not read by mapForSelect.
		return
			  "select "
			+ "REQUEST_ID, "
			+ "USER_ID, "
			+ "LOCK_TIME,"
			+ "CREATED_TS,"
			+ "UPDATED_TS,"
			+ "'Y' as PERSISTENT "
			+ " from "
			+ "DEAL. "
			+ "OPPORTUNITY_LOCK_RECORD "
			+ " "
			+ " where  "
			+ "  REQUEST_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return null;
	}



	@Override
	protected String getSQL_INSERT()
	{
		// CREATED_TS and UPDATED_TS are not supplied. The three placeholders are bound from
		// insertByRequestId in the order request id, user id, lock time.
		return
			  " insert into DEAL.OPPORTUNITY_LOCK_RECORD ( "
			+ " REQUEST_ID,"
			+ "USER_ID,"
			+ "LOCK_TIME) values ("
			+ "?,"
			+ "?,"
			+ "?) ";

	}


	@Override
	protected String getSQL_UPDATE()
	{
		return
			  " update DEAL.OPPORTUNITY_POWER set "
			+ "  PRIMARY_EMAIL = ?, "
			+ "  DOCLINK = ?, "
			+ "  COMMENTS = ?, "
			+ "  SENT_TO_BPM_TS = ?, "
			+ "  EXPIRE_TYPE = ?, "
			+ "  GPP_FOCALPOINT = ?, "
			+ "  PROPOSED_HW = ?, "
			+ "  CMR = ?, "
			+ "  ENDUSER_INSTALL_DT = ?, "
			+ "  CUST_ID = ?, "
			+ "  REG_TYPE_CDE = ?, "
			+ "  PREV_REQUEST_NUMBER = ?, "
			+ "  DECISION_FINAL_DT = ?, "
			+ "  REG_EXPIRED_DT = ?, "
			+ "  UPDATED_TS = current timestamp, "
			+ "  UPGRADE_DATA = ?, "
			+ "  COMPETITIVE_DATA = ?, "
			+ "  GPP_NUMBER = ?, "
			+ "  OPPORTUNITY_DISC_REVENUE = ?, "
			+ "  SUBMISSION_ID = ? "
			+ " , IN_GPP_FLAG = ?, "
			+ "  ISV_FLAG = ? "
			+ " ,    ISV_INSTALLED_FLAG = ? "
			+ " ,    DATA_MANAGED_FLAG = ? "
			+ " ,    DISTRIBUTOR_CDE = ? "
			+ " ,    DISTRIBUTOR_CONTACT_NAME = ? "
			+ " ,    DISTRIBUTOR_CONTACT_EMAIL = ? "
			+ " ,    OPPORTUNITY_TYPE_CDE = ? "
			+ " ,    PROPOSED_OS = ? "
			+ " ,    APPLICATIONS_TO_INSTALL = ? "
			+ "  ,   SELL_EXCLUSIVE_FLAG = ? "
			+ "    ,  OPPORTUNITY_STATUS_CDE  = ? "
			+ "    ,  DEAL_REG_NUMBER  = ?"
			+ ", OPPORTUNITY_LIST_PRICE = ? "
			+ ", ATTENTION = ?"
			+ ", PARITY = ?"
			+ ", IVR = ?"
			+ ", SECTOR_FLAG = ?"
			+ ", ACCOUNT_CHECKS = ? "
			+ ", UPDATED_BY = ? "
			+ ", DECISION_FINAL_TS = ?, SUPPORT_DOC_CDE = ? "
			+ "     where "
			+ "  REQUEST_ID = ?   and "
			+ "  UPDATED_TS = ?  ";
	}


	@Override
	protected String getSQL_DELETE()
	{
		// The single placeholder takes the request id from mapForDelete.
		return
			  "delete from DEAL.OPPORTUNITY_LOCK_RECORD where "
			+ "  REQUEST_ID = ?     ";
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the delete operation.
	 * It is used by the delete() and bulkDelete() superclass methods.
	 * 
	 * @param vo	The opportunity lock record.
	 */
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityLockRecord opportunityLock= (OpportunityLockRecord) vo;

		Object[] values = {
				opportunityLock.getRequestId()	    		
	    };

		return values;
	}

	/**
	 * Update is not mapped for lock records.
	 * 
	 * @param vo	The opportunity lock record.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		return null;
	}

	/**
	 * Insert is not mapped for lock records; insertByRequestId() is used instead.
	 * 
	 * @param vo	The opportunity lock record.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		return null;
	}

	/**
	 * Writes a lock row directly from its parts instead of going through mapForInsert. A null
	 * request id throws before any database work. After that, any failure, including zero affected
	 * rows, is printed and rethrown to the caller.
	 */
	public void insertByRequestId(String requestId,int userId,Timestamp lockTime) throws Exception{
		validatePkForInsert(requestId);
		Object[] values = {
				requestId,
				userId,
				lockTime
		};
		ResultSet generatedKeys=null;
		Connection conn=null;
		PreparedStatement pStmt=null;
		try{
			// Only the statement and result set are closed in finally. The connection comes from
			// the transaction and is left open here.
			conn = Transaction.getInstance(connectionName).getConnectionForTransaction();
			pStmt = prepareStatement(conn, getSQL_INSERT(), false, values);
			int affectedRows = pStmt.executeUpdate();
			if (affectedRows == 0) {
				throw new DAOException(
						"Insert operation failed, no rows affected.");
			}
			}catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			} finally {
				close(pStmt, generatedKeys);
			}

	}


	/**
	 * No primary key check on the entity for insert.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{

	}

	/**
	 * No primary key check on the entity for update.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{

	}

	/**
	 * The lock is looked up by REQUEST_ID through the by-id query.
	 */
	@Override
	public OpportunityLockRecord findByRequestId(String requestID)
	throws Exception
	{
		return (OpportunityLockRecord) find(getSQL_FIND_BY_ID(), new Object[] { requestID });
	}
	
	/**
	 * Validates the primary key in insert operation
	 * @param requestId	The request id of the lock record.
	 */
	protected void validatePkForInsert(String requestId)
	{
		if (requestId == null)
		{
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}
	
	@Override
	protected OpportunityLockRecord mapForSelect(ResultSet resultSet) throws SQLException {
		// getInt returns 0 for SQL NULL, so a missing USER_ID is read as 0.
		OpportunityLockRecord oppLockRecord = new OpportunityLockRecord(
				resultSet.getString("REQUEST_ID"),
				resultSet.getInt("USER_ID"),
				resultSet.getTimestamp("LOCK_TIME"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"));
		return oppLockRecord;
	}
}
