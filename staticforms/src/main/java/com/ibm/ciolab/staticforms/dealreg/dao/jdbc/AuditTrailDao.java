/*
 * Stores and reads DEAL.AUDITTRAIL rows as AuditTrail entries through the CrudDao base. Two paths
 * are filled in: insert, which writes a new entry on the current Transaction's connection and
 * returns its generated key, and findByRequestId, which lists a request's entries newest first.
 * The id lookup, full listing and update SQL are blank strings, and the update and delete
 * parameter mappers return null. Inserts carry an explicit CREATED_TS only when the entity already
 * has one.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IAuditTrailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class AuditTrailDao extends CrudDao implements IAuditTrailDao {
	
	@Override
	protected Object mapForSelect(ResultSet resultSet) throws SQLException {
		// Fourteen columns go through the constructor and CREATED_TS is set afterwards; getInt and
		// getLong give 0, not null, for NULL values such as TASK_ID or EMAIL_ID.
		final AuditTrail audit = new AuditTrail(
				resultSet.getInt("AUDITTRAIL_ID"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("ACTIVITY"),
				resultSet.getString("USER_ID"),
				resultSet.getString("ROLE"),
				resultSet.getString("COMMENTS"),
				resultSet.getString("RESPONSE"),
				resultSet.getDate("REG_EXPIRED_DATE"),
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("PREV_REQUEST_NUMBER"),
				resultSet.getString("CMR"),
				resultSet.getLong("TASK_ID"),
				resultSet.getLong("PROCESS_ID"),
				resultSet.getLong("EMAIL_ID"));
		
		audit.setCreatedTs(resultSet.getTimestamp("CREATED_TS"));
		
		return audit;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final AuditTrail audit = (AuditTrail) vo;
		// Thirteen values in the column order of getSQL_INSERT; AUDITTRAIL_ID and CREATED_TS are
		// omitted, so neither is supplied on this path.
		final Object[] values = { 
				audit.getRequestId(),
				audit.getActivity(),
				audit.getUserId(),
				audit.getRole(),
				audit.getComments(),
				audit.getResponse(),
				audit.getRegExpiredDate(),
				audit.getSubmissionId(),
				audit.getPrevRequestNumber(), 
				audit.getCmr(),
				audit.getTaskId(), 
				audit.getProcessId(), 
				audit.getEmailId()};
		
		return values;
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
	}

	/**
	 * Left empty, so insert accepts an entry whatever its AUDITTRAIL_ID holds.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		return null;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		return null;
	}

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.AUDITTRAIL ( REQUEST_ID, ACTIVITY, USER_ID,"
				+ "ROLE, COMMENTS, RESPONSE, REG_EXPIRED_DATE, SUBMISSION_ID,"
				+ "PREV_REQUEST_NUMBER, CMR, TASK_ID, PROCESS_ID, EMAIL_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	protected String getSQL_UPDATE() {
		return " ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "DELETE FROM DEAL.AUDITTRAIL WHERE REGISTRATION_ID = ?";
	}
	
	
	@Override
	public Collection<AuditTrail> findByRequestId(String request_id) throws Exception {

		// Binds the request id to the single placeholder; rows come back ordered by CREATED_TS,
		// most recent first, each mapped by mapForSelect.
		return findList(getSQL_LIST_BY_REQUEST_ID(), new Object[] { request_id });
	}
	
	protected String getSQL_LIST_BY_REQUEST_ID() {
		return "SELECT AUDITTRAIL_ID, CREATED_TS, REQUEST_ID, ACTIVITY, USER_ID,ROLE, "
				+ "COMMENTS, RESPONSE, REG_EXPIRED_DATE, SUBMISSION_ID, TASK_ID, PROCESS_ID, "
				+ "PREV_REQUEST_NUMBER, CMR,   CREATED_TS,EMAIL_ID, "
				+ "'Y' as PERSISTENT from DEAL.AUDITTRAIL  WHERE REQUEST_ID = ? ORDER BY CREATED_TS DESC";
	}
	
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

		// validate PK
		validatePkForInsert(vo);

		final Object[] values = mapForInsert(vo);

		// Kept outside try so the finally block can close them; generatedKeys stays null if the
		// insert fails before keys are read.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {

			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// A preset createdTs selects the fourteen-column insert; otherwise the brace-less else
			// makes the plain thirteen-value statement the only alternative.
			if (((AuditTrail) vo).getCreatedTs() != null) {
				Object[] valuesWithTimestamp = mapForInsertWithAllTS(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_ALL_TS(), true,valuesWithTimestamp);
			} else
			
			preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			
			
			int affectedRows = preparedStatement.executeUpdate();

			// No inserted row raises a DAOException instead of returning a key.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}

			// The first generated-key column is read as the new entry's key; with no key row the
			// method returns null.
			generatedKeys = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (generatedKeys.next()) {
			    insertedKeyValue = generatedKeys.getLong(1);
			} 
			
			return insertedKeyValue;


		} finally {
			// The statement and the keys are closed here. The connection stays with the transaction.
			close(preparedStatement, generatedKeys);
		}

	}
	
	/**
	 * Same order as mapForInsert with createdTs appended, matching the fourteenth placeholder in
	 * getSQL_INSERT_WITH_ALL_TS; UPDATED_TS is not part of this insert.
	 */
	protected Object[] mapForInsertWithAllTS(GridCapableEntity vo) {
		final AuditTrail audit = (AuditTrail) vo;
		final Object[] values = { 
				audit.getRequestId(),
				audit.getActivity(),
				audit.getUserId(),
				audit.getRole(),
				audit.getComments(),
				audit.getResponse(),
				audit.getRegExpiredDate(),
				audit.getSubmissionId(),
				audit.getPrevRequestNumber(), 
				audit.getCmr(),
				audit.getTaskId(), 
				audit.getProcessId(), 
				audit.getEmailId(),
				audit.getCreatedTs()
				};
		
		return values;
	}
	
	
	protected String getSQL_INSERT_WITH_ALL_TS() {
		return " insert into DEAL.AUDITTRAIL ( REQUEST_ID, ACTIVITY, USER_ID,"
				+ "ROLE, COMMENTS, RESPONSE, REG_EXPIRED_DATE, SUBMISSION_ID,"
				+ "PREV_REQUEST_NUMBER, CMR, TASK_ID, PROCESS_ID, EMAIL_ID, CREATED_TS) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

}
