/*
 * Supplies the CrudDao hooks, meaning the SQL statements and parameter arrays, for reading,
 * inserting, updating and deleting DEAL.SEND_EMAIL rows as SendEmail entities. Every single-row
 * select, update and delete locates its row by REQUEST_ID, not by SEND_ID. Each mapFor* array
 * lists its values in the same order as the placeholders of the matching getSQL_* statement, so
 * the two must be changed together. findChildRecords runs its own query on a caller-named DEAL
 * table, matching PARENT_REQ_NUM against a request id and mapping three columns per row.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.entities.SendEmail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of the SendEmail data access methods using the
 * CrudDao framework for the table DEAL.SEND_EMAIL
 *
 */
public class SendEmailDao extends CrudDao implements ISendEmailDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("SEND_ID, ");
		sb.append("SUBMISSION_ID, ");
		sb.append("REQUEST_ID,");
		sb.append("PARENT_REQ_ID, ");
		sb.append("CREATED_TS, ");
		sb.append("UPDATED_TS, ");
		// The constant 'Y' becomes the PERSISTENT column, which mapForSelect compares with "Y" to
		// mark every loaded entity as persistent.
		sb.append("'Y' as PERSISTENT ");
		sb.append("from DEAL.SEND_EMAIL ");
		sb.append("where  ");
		// The single placeholder is compared with REQUEST_ID, so the id given to this lookup is a
		// request id string.
		sb.append(" REQUEST_ID = ?");
		return sb.toString();
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("SEND_ID, ");
		sb.append("SUBMISSION_ID, ");
		sb.append("REQUEST_ID, ");
		sb.append("PARENT_REQ_ID, ");
		sb.append("CREATED_TS, ");
		sb.append("UPDATED_TS, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("FROM DEAL.SEND_EMAIL ");
		sb.append("order by REQUEST_ID");
		return sb.toString();
	}
	
	@Override
	protected String getSQL_INSERT() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append("DEAL.SEND_EMAIL ");
		sb.append("(SUBMISSION_ID, REQUEST_ID, PARENT_REQ_ID) VALUES (?, ?, ?)");
		
		return sb.toString();
	}
	
	@Override
	protected String getSQL_UPDATE() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ");
		sb.append("DEAL.SEND_EMAIL ");
		sb.append("SET ");
		sb.append("SUBMISSION_ID = ?, ");
		sb.append("REQUEST_ID = ?, ");
		sb.append("PARENT_REQ_ID = ?, ");
		// The database stamps the new UPDATED_TS itself, and the entity keeps its old value until
		// it is read again.
		sb.append("UPDATED_TS = current timestamp ");
		sb.append("WHERE ");
		sb.append("REQUEST_ID = ?   ");
		sb.append("and ");
		// Because the row must still carry the UPDATED_TS that was read, the update touches zero
		// rows when another writer changed it after it was loaded.
		sb.append("UPDATED_TS = ? ");
		
		return sb.toString();
	}
	
	@Override
	protected String getSQL_DELETE() {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE ");
		sb.append("from DEAL.SEND_EMAIL ");
		sb.append("where ");
		sb.append("REQUEST_ID = ?");
		
		return sb.toString();
	}
	
	/**
	 * The table name is appended as SQL text, not bound, which is why findChildRecords checks it
	 * before calling this.
	 */
	private String getSQL_CHILD_RECORDS(String tableName) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("REQUEST_ID, ");
		sb.append("SUBMISSION_ID, ");
		sb.append("PARENT_REQ_NUM ");
		sb.append("FROM DEAL.");
		sb.append(tableName).append(" ");
		sb.append("where PARENT_REQ_NUM= ? ");
		return sb.toString();
	}
	
	@Override
	public List<SendEmail> findChildRecords(String requestId, String tableName) throws SQLException {
		// The table name is concatenated into the SQL, so only identifier characters are accepted.
		if (tableName != null && !tableName.matches("[\\w$#@]*")) {
			throw new IllegalArgumentException("Invalid table name: " + tableName);
		}
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<SendEmail> childRecords = null;
		try {
			// Only the statement and result set are passed to close in finally, and the connection
			// stays with the transaction named by connectionName.
			connection = Transaction.getInstance(connectionName)
					.getConnectionForTransaction();
			preparedStatement = this.prepareStatement(connection, getSQL_CHILD_RECORDS(tableName), false,
					new Object[]{requestId});
			resultSet = preparedStatement.executeQuery();
			// The list is created only after the query runs, so a query with no matches yields an
			// empty list.
			childRecords = new ArrayList<SendEmail>();
			while(resultSet.next()) {
				SendEmail sendEmail = new SendEmail();
				// getLong returns 0 when SUBMISSION_ID is SQL NULL.
				sendEmail.setSubmissionId(resultSet.getLong("SUBMISSION_ID"));
				sendEmail.setRequestId(resultSet.getString("REQUEST_ID"));
				sendEmail.setParentReqId(resultSet.getString("PARENT_REQ_NUM"));
				childRecords.add(sendEmail);
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return childRecords;
	}
	
	@Override
	protected Object mapForSelect(ResultSet resultSet) throws SQLException {
		SendEmail vo = new SendEmail(
				 resultSet.getLong("SEND_ID"),
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("PARENT_REQ_ID"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y")
				
				);
		return vo;
	}
	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update requires a SendId and insert requires none. SEND_ID is not in the INSERT column
		// list, so its value comes from the database.
		if (((SendEmail) vo).getSendId() == null) {
			throw new IllegalArgumentException(
					"SendEmail is not created yet, the TypeId is null.");
		}
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((SendEmail) vo).getSendId() != null) {
			throw new IllegalArgumentException(
					"SendEmail is already created, the TypeId is not null.");
		}

	}
	
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		SendEmail typ = (SendEmail) vo;
		// Five values: the three SET columns, then the WHERE request id and the timestamp last
		// read. getRequestId() is bound twice, so the row is found by the entity's current request
		// id.
		Object[] values = {

		typ.getSubmissionId(),
		typ.getRequestId(),
		typ.getParentReqId(),
		typ.getRequestId(),
		typ.getUpdatedTs()
		};
		return values;
	}
	
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		SendEmail typ = (SendEmail) vo;
		Object[] values = {
				
				typ.getSubmissionId(),
				typ.getRequestId(),
				typ.getParentReqId()
		};
		return values;
	}
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		SendEmail typ = (SendEmail) vo;
		// Deletion is by REQUEST_ID alone, so every row carrying that request id is removed.
		Object[] values = {
				
				typ.getRequestId()
		};
		return values;
	}
	
}
