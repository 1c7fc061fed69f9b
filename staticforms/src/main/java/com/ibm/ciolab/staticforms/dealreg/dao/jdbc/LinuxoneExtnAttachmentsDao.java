/*
 * Stores and reads extension attachment rows in DEAL.LINUXONE_EXTN_ATTACHMENTS, each with content
 * type and file size, by giving the inherited CrudDao SQL text and parameter arrays whose order
 * must follow each statement's placeholders. Insert is overridden to choose between
 * database-filled and entity-supplied timestamps and to return the generated key. findByRequestId
 * lists one request's attachments without reading the blob column. Updates match on UPDATED_TS as
 * well as the two-part key, so a row changed after it was read matches nothing.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.LinuxoneExtnAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LinuxoneExtnAttachmentsDao extends CrudDao implements ILinuxoneExtnAttachmentsDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// PERSISTENT is always 'Y' here, so mapForSelect marks loaded entities as persisted; the
		// parameters are the attachment id, then the request id.
		return "select "
		+ "  EXTN_ATTACHMENT_ID,  CONTENT_TYPE, REQUEST_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT"
		+ " from DEAL.LINUXONE_EXTN_ATTACHMENTS where "
		+ "  EXTN_ATTACHMENT_ID = ? "
		+ " and   REQUEST_ID = ? "
		+ "  ";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Includes ATTACHMENT, so listing all rows loads every blob.
		return "select "
		+ "  EXTN_ATTACHMENT_ID,  CONTENT_TYPE, REQUEST_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT"
		+ " from  DEAL.LINUXONE_EXTN_ATTACHMENTS"
		+ " order by    EXTN_ATTACHMENT_ID , "
		+ "  REQUEST_ID "
		+ "  ";
	}

	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		// Leaves out ATTACHMENT but keeps FILE_SIZE, so callers can show sizes without fetching
		// contents.
		return "select EXTN_ATTACHMENT_ID, CONTENT_TYPE, REQUEST_ID, FILENAME, CREATED_TS, UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT" +
			   " from DEAL.LINUXONE_EXTN_ATTACHMENTS" +
			   " where REQUEST_ID = ?" +
			   " order by EXTN_ATTACHMENT_ID";
	}

	@Override
	protected String getSQL_INSERT() {
		// The key column is absent and read back through getGeneratedKeys; the five values come
		// from mapForInsert in this column order.
		return " insert into DEAL.LINUXONE_EXTN_ATTACHMENTS " + "(REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE)"
		+ " values (?, ?, ?, ?, ?) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
		// Binds the four new values, then the key pair, then the UPDATED_TS the caller last read;
		// because UPDATED_TS is reset here, a later update needs the new value or it matches no
		// row.
		return " update DEAL.LINUXONE_EXTN_ATTACHMENTS "
		+ "set UPDATED_TS = current timestamp, CONTENT_TYPE = ?, FILENAME = ?  , "
		+ "    ATTACHMENT = ?, FILE_SIZE = ? where "
		+ "   EXTN_ATTACHMENT_ID = ?  "
		+ " and     REQUEST_ID = ?  "
		+ " and UPDATED_TS = ? "
		+ " ";
	}
	
	@Override
	protected String getSQL_DELETE() {
		return "delete " + "from DEAL.LINUXONE_EXTN_ATTACHMENTS " + "where " + "    EXTN_ATTACHMENT_ID = ?  " + " AND "
		+ "      REQUEST_ID = ? " + "    ";
	}
	
	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		ExtnAttachments extnAttachments = ((ExtnAttachments) vo);
		Object[] values = {extnAttachments.getExtnAttachmentId(), extnAttachments.getRequestId()};
		return values;
	}
	
	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		ExtnAttachments extnAttachments = ((ExtnAttachments) vo);
		// Order must match getSQL_UPDATE: content type, filename, attachment and file size for the
		// set clause, then id, request id and the read timestamp.
		Object[] values = {
				extnAttachments.getContentType(), extnAttachments.getFilename(),
				extnAttachments.getAttachment(), extnAttachments.getFileSize(), extnAttachments.getExtnAttachmentId(),
				extnAttachments.getRequestId(), extnAttachments.getUpdatedTs()
				};
		return values;
	}
	
	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		ExtnAttachments extnAttachments = ((ExtnAttachments) vo);
		Object[] values = {
				extnAttachments.getRequestId(), extnAttachments.getContentType(),
				extnAttachments.getFilename(), extnAttachments.getAttachment(),
				extnAttachments.getFileSize()
				};
		return values;
	}
	
	@Override
	protected ExtnAttachments mapForSelect(final ResultSet resultSet) throws SQLException {
		// getBytes(1, length) copies the whole blob because blob positions start at 1; FILE_SIZE
		// goes through setNullableInteger, and the constructor takes the persistent flag before
		// the file size.
		return new LinuxoneExtnAttachments(
		    resultSet.getLong("EXTN_ATTACHMENT_ID"),
		    resultSet.getString("CONTENT_TYPE"),
		    resultSet.getString("REQUEST_ID"), 
		    resultSet.getString("FILENAME"), 
		    resultSet.getBlob("ATTACHMENT").getBytes(1,(int)resultSet.getBlob("ATTACHMENT").length()), 
		    resultSet.getTimestamp("CREATED_TS"), 
		    resultSet.getTimestamp("UPDATED_TS"), 
			resultSet.getString("persistent").equals("Y"),
			setNullableInteger(resultSet, "FILE_SIZE"));
	}
	
	/**
	 * Used only by findByRequestId, whose query has no ATTACHMENT column, so each entity gets an
	 * empty byte array.
	 */
	private ExtnAttachments mapForFindByRequestIdSelect(final ResultSet resultSet) throws SQLException {
		return new LinuxoneExtnAttachments(
			resultSet.getLong("EXTN_ATTACHMENT_ID"),
			resultSet.getString("CONTENT_TYPE"),
			resultSet.getString("REQUEST_ID"), 
			resultSet.getString("FILENAME"), 
			new byte[0],
		    resultSet.getTimestamp("CREATED_TS"), 
		    resultSet.getTimestamp("UPDATED_TS"), 
			resultSet.getString("persistent").equals("Y"),
			setNullableInteger(resultSet, "FILE_SIZE")
			
		);
	}

	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		// The database assigns the id, so a non-null id means the row exists; the request id is
		// needed because update and delete bind it as part of the key.
		if(((ExtnAttachments) vo).getExtnAttachmentId() != null) {
			throw new IllegalArgumentException("LinuxoneExtnAttachments is already created, the ExtnAttachmentId is not null.");
		}
		if(((ExtnAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}
	
	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		// Both key parts are required because the update's where clause binds both.
		if(((ExtnAttachments) vo).getExtnAttachmentId() == null) {
			throw new IllegalArgumentException("LinuxoneExtnAttachments is not created yet, the ExtnAttachmentId is null.");
		}
		if(((ExtnAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException("LinuxoneExtnAttachments is not created yet, the RequestId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(final T vo) throws Exception {
		// Fails with IllegalArgumentException before any connection is taken or SQL is sent.
		validatePkForInsert(vo);
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();

			// A null createdTs chooses the five-value statement; any non-null value chooses the
			// seven-value one, which binds updatedTs as the entity holds it.
			if(((ExtnAttachments) vo).getCreatedTs() == null) {
				// sql will populate createdTs, updatedTs
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			} else {
				// timestamps are taken from the entity
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
		
			int affectedRows = preparedStatement.executeUpdate();
			// Zero affected rows raise DAOException rather than returning a null key.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}
			
			rs = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			// Returns the first column of the first generated-key row, or null when the driver
			// gives none.
			if (rs.next()) {
				insertedKeyValue = Long.valueOf(rs.getLong(1));
			}

			return insertedKeyValue;
		} finally {
			// Runs on every path, including a thrown DAOException; the connection is left to the
			// transaction.
			close(preparedStatement, rs);
		}
	}

	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		ExtnAttachments extnAttachments = ((ExtnAttachments) vo);
		// Unlike the Excel variant, the two timestamps come last, matching
		// getSQL_INSERT_WITH_TIMESTAMPS.
		Object[] values = {
				extnAttachments.getRequestId(), extnAttachments.getContentType(),
				extnAttachments.getFilename(), extnAttachments.getAttachment(),
				extnAttachments.getFileSize(), extnAttachments.getCreatedTs(), extnAttachments.getUpdatedTs()
				};
		return values;
	}
	
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.LINUXONE_EXTN_ATTACHMENTS " + "(REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS)"
		+ " values (?, ?, ?, ?, ?, ?, ?) ";
	}

	@Override
	public Collection<ExtnAttachments> findByRequestId(final String requestId) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		// Created before the query, so a request with no attachments yields an empty list, never
		// null; rows arrive ordered by attachment id.
		Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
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
