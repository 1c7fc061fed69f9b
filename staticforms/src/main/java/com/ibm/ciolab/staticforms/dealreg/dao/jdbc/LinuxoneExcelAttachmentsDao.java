/*
 * Stores and reads Excel attachment rows in DEAL.LINUXONE_EXCEL_ATTACHMENT by giving the inherited
 * CrudDao its SQL text and, from the matching mapFor method, parameter arrays whose order must
 * follow each statement's placeholders. Insert is overridden to choose between a statement that
 * leaves the timestamps to the database and one that binds them from the entity, and it returns
 * the generated key. findByRequestId lists one request's attachments without reading the blob
 * column. Updates match on UPDATED_TS as well as the two-part key, so a row changed after it was
 * read matches nothing.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.LinuxoneExcelAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LinuxoneExcelAttachmentsDao extends CrudDao implements ILinuxoneExcelAttachmentsDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' in PERSISTENT makes mapForSelect mark every loaded entity as persisted;
		// the parameters are the attachment id, then the request id.
		return "select "
		+ "  EXCEL_ATTACHMENT_ID, REQUEST_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS, CREATED_BY, UPDATED_BY, 'Y' as PERSISTENT"
		+ " from DEAL.LINUXONE_EXCEL_ATTACHMENT where "
		+ "  EXCEL_ATTACHMENT_ID = ? "
		+ " and   REQUEST_ID = ? "
		+ "  ";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Includes ATTACHMENT, so listing every row through this query loads every blob.
		return "select "
		+ "  EXCEL_ATTACHMENT_ID, REQUEST_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS, CREATED_BY, UPDATED_BY, 'Y' as PERSISTENT"
		+ " from  DEAL.LINUXONE_EXCEL_ATTACHMENT"
		+ " order by    EXCEL_ATTACHMENT_ID , "
		+ "  REQUEST_ID "
		+ "  ";
	}

	/**
	 * Leaves out ATTACHMENT so that listing a request's files does not fetch their contents; this
	 * is why the paired mapper must not read that column.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		return "select " +
			   "\tEXCEL_ATTACHMENT_ID,  REQUEST_ID, FILENAME, CREATED_TS, UPDATED_TS, CREATED_BY, UPDATED_BY, 'Y' as PERSISTENT" +
			   " from DEAL.LINUXONE_EXCEL_ATTACHMENT" +
			   " where REQUEST_ID = ?" +
			   " order by EXCEL_ATTACHMENT_ID";
	}

	@Override
	protected String getSQL_INSERT() {
		// The key column is not listed; insert reads it back through getGeneratedKeys, and the
		// five values come from mapForInsert in this column order.
		return " insert into DEAL.LINUXONE_EXCEL_ATTACHMENT " + "(REQUEST_ID, FILENAME, ATTACHMENT, CREATED_BY, UPDATED_BY)"
		+ " values (?, ?, ?, ?, ?) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
		// Binds the three new values, then the key pair, then the UPDATED_TS the caller last read;
		// because UPDATED_TS is reset to the current timestamp, a later update must carry the new
		// value or it will match no row.
		return " update DEAL.LINUXONE_EXCEL_ATTACHMENT "
		+ "set UPDATED_TS = current timestamp, FILENAME = ?  , ATTACHMENT = ?, UPDATED_BY =? where "
		+ "   EXCEL_ATTACHMENT_ID = ?  "
		+ " and     REQUEST_ID = ?  "
		+ " and UPDATED_TS = ? "
		+ " ";
	}
	
	@Override
	protected String getSQL_DELETE() {
		return "delete " + "from DEAL.LINUXONE_EXCEL_ATTACHMENT " + "where " + "    EXCEL_ATTACHMENT_ID = ?  " + " AND "
		+ "      REQUEST_ID = ? " + "    ";
	}
	
	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		ExcelAttachments excelAttachments = ((ExcelAttachments) vo);
		Object[] values = {excelAttachments.getExcelAttachmentId(), excelAttachments.getRequestId()};
		return values;
	}
	
	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		ExcelAttachments excelAttachments = ((ExcelAttachments) vo);
		// Order must match getSQL_UPDATE: filename, attachment and updatedBy for the set clause,
		// then id, request id and the read timestamp for the where clause.
		Object[] values = {
				excelAttachments.getFilename(), excelAttachments.getAttachment(),
				excelAttachments.getUpdatedBy(), excelAttachments.getExcelAttachmentId(),
				excelAttachments.getRequestId(), excelAttachments.getUpdatedTs()
				};
		return values;
	}
	
	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		ExcelAttachments excelAttachments = ((ExcelAttachments) vo);
		Object[] values = {
				excelAttachments.getRequestId(), excelAttachments.getFilename(),
				excelAttachments.getAttachment(), excelAttachments.getCreatedBy(),
				excelAttachments.getUpdatedBy()
				};
		return values;
	}
	
	@Override
	protected ExcelAttachments mapForSelect(final ResultSet resultSet) throws SQLException {
		// Blob positions start at 1, so getBytes(1, length) copies the whole attachment; the
		// length is cast to int, the size range of a Java byte array.
		return new LinuxoneExcelAttachments(
		    resultSet.getLong("EXCEL_ATTACHMENT_ID"),
		    resultSet.getString("REQUEST_ID"), 
		    resultSet.getString("FILENAME"), 
		    resultSet.getBlob("ATTACHMENT").getBytes(1,(int)resultSet.getBlob("ATTACHMENT").length()), 
		    resultSet.getTimestamp("CREATED_TS"), 
		    resultSet.getTimestamp("UPDATED_TS"), 
		    resultSet.getString("CREATED_BY"), 
		    resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y"));
	}
	
	/**
	 * Used only by findByRequestId, whose query has no ATTACHMENT column, so each entity gets an
	 * empty byte array instead of its contents.
	 */
	private ExcelAttachments mapForFindByRequestIdSelect(final ResultSet resultSet) throws SQLException {
		return new LinuxoneExcelAttachments(
			resultSet.getLong("EXCEL_ATTACHMENT_ID"),
			resultSet.getString("REQUEST_ID"), 
			resultSet.getString("FILENAME"), 
			new byte[0],
		    resultSet.getTimestamp("CREATED_TS"), 
		    resultSet.getTimestamp("UPDATED_TS"), 
		    resultSet.getString("CREATED_BY"), 
		    resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y")
		);
	}

	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		// The database assigns the attachment id, so a non-null id means the entity already
		// exists; the request id is required because update and delete bind it as half of the key.
		if(((ExcelAttachments) vo).getExcelAttachmentId() != null) {
			throw new IllegalArgumentException("LinuxoneExcelAttachments is already created, the ExcelAttachmentId is not null.");
		}
		if(((ExcelAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}
	
	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		// Both key parts are required because the update's where clause binds both.
		if(((ExcelAttachments) vo).getExcelAttachmentId() == null) {
			throw new IllegalArgumentException("LinuxoneExcelAttachments is not created yet, the ExcelAttachmentId is null.");
		}
		if(((ExcelAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException("LinuxoneExcelAttachments is not created yet, the RequestId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(final T vo) throws Exception {
		// Validation runs before any connection is taken, so a bad entity fails with
		// IllegalArgumentException and no SQL is sent.
		validatePkForInsert(vo);
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		try {
			// Only the statement and result set are passed to close, so the connection stays with
			// the named transaction.
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();

			// A null createdTs chooses the five-value statement; any non-null value chooses the
			// seven-value one, which binds updatedTs exactly as the entity holds it.
			if(((ExcelAttachments) vo).getCreatedTs() == null) {
				// sql will populate createdTs, updatedTs
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			} else {
				// timestamps are taken from the entity
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
		
			int affectedRows = preparedStatement.executeUpdate();
			// Zero affected rows raise DAOException instead of returning a null key.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}
			
			rs = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			// Takes the first column of the first generated-key row; if the driver returns no row,
			// insert returns null.
			if (rs.next()) {
				insertedKeyValue = Long.valueOf(rs.getLong(1));
			}

			return insertedKeyValue;
		} finally {
			// Runs even when executeUpdate or the DAOException throws, so the statement is
			// released on every path.
			close(preparedStatement, rs);
		}
	}

	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		ExcelAttachments excelAttachments = ((ExcelAttachments) vo);
		// Seven values in the column order of getSQL_INSERT_WITH_TIMESTAMPS, with the two
		// timestamps between the attachment and createdBy.
		Object[] values = {
				excelAttachments.getRequestId(), excelAttachments.getFilename(), excelAttachments.getAttachment(),
				excelAttachments.getCreatedTs(), excelAttachments.getUpdatedTs(),
				excelAttachments.getCreatedBy(), excelAttachments.getUpdatedBy()
				};
		return values;
	}
	
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.LINUXONE_EXCEL_ATTACHMENT " + "(REQUEST_ID, FILENAME, ATTACHMENT, CREATED_TS, UPDATED_TS, CREATED_BY, UPDATED_BY)"
		+ " values (?, ?, ?, ?, ?, ?, ?) ";
	}

	@Override
	public Collection<ExcelAttachments> findByRequestId(final String requestId) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Created before the query, so a request with no attachments returns an empty list, never
		// null; rows arrive ordered by attachment id.
		Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
		try {
			connection = Transaction.getInstance().getConnectionForTransaction();
			preparedStatement = prepareStatement(
					connection, 
					getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), 
					false, 
					new Object[]{requestId});
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				vos.add(mapForFindByRequestIdSelect(resultSet));
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}
	
}
