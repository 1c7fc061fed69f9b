/*
 * Reads and writes request attachments in DEAL.LINUXONE_ATTACHMENTS, where an attachment id
 * generated by the database together with the request id identifies a row. The SQL strings,
 * mappers and key checks it overrides are used by the inherited CrudDao operations, so placeholder
 * order in each statement and element order in the matching array must stay aligned. insert is
 * overridden to write the entity's own timestamps when it carries a creation time, and returns the
 * generated key. findByRequestId returns metadata for a request's attachments with empty content.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.LinuxoneAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LinuxoneAttachmentDao extends
		CrudDao implements
		ILinuxoneAttachmentDao {
	@Override
	protected String getSQL_FIND_BY_ID() {
		// Lookup by the full two-part key; both placeholders must be bound, attachment id first.
		return "select  " + " ATTACHMENT_ID, " + " CONTENT_TYPE,"
				+ " REQUEST_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS," + " FILE_SIZE,"
				+ " 'Y' as PERSISTENT from DEAL.LINUXONE_ATTACHMENTS where "
				+ "  ATTACHMENT_ID = ?"
				+ "  and  " + " REQUEST_ID = ?"
				+ "   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Returns every row including the blob, ordered by attachment id and then request id.
		return "select  " + " ATTACHMENT_ID, " + " CONTENT_TYPE,"
				+ " REQUEST_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS," + " FILE_SIZE,"
				+ " 'Y' as PERSISTENT from  DEAL.LINUXONE_ATTACHMENTS order by   "
				+ " ATTACHMENT_ID ,"
				+ "   REQUEST_ID"
				+ "   ";
	}
	
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		// Without the ATTACHMENT column, rows must be mapped by mapForFindByRequestIdSelect;
		// mapForSelect's getBlob would throw SQLException on the missing column.
		return "select "
				+ "ATTACHMENT_ID, "
				+ "CONTENT_TYPE, "
				+ "REQUEST_ID, "
				+ "FILENAME, "
				+ "CREATED_TS, "
				+ "UPDATED_TS, "
				+ "FILE_SIZE, "
				+ "'Y' as PERSISTENT from DEAL.LINUXONE_ATTACHMENTS where REQUEST_ID = ? order by ATTACHMENT_ID";
	}

	@Override
	protected String getSQL_INSERT() {
		// ATTACHMENT_ID, CREATED_TS and UPDATED_TS are omitted and left to the database.
		return " insert into DEAL.LINUXONE_ATTACHMENTS"
				+ " (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE) values"
				+ " (?, ?, ?, ?, ?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// The new UPDATED_TS is set by the database, while the old one is a where condition; a
		// caller holding a timestamp older than the row's current value updates nothing.
		return " update DEAL.LINUXONE_ATTACHMENTS set UPDATED_TS = current timestamp, "
				+ "CONTENT_TYPE = ?, "
				+ "FILENAME = ?  , "
				+ "    ATTACHMENT = ?, "
				+ "FILE_SIZE = ? where   "
				+ " ATTACHMENT_ID = ?"
				+ "   and    "
				+ " REQUEST_ID = ?"
				+ "   and UPDATED_TS = ?  ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LINUXONE_ATTACHMENTS where    "
				+ " ATTACHMENT_ID = ?"
				+ "   AND      " + " REQUEST_ID = ?"
				+ "     ";
	}

	@Override
	public Collection<Attachment> findByRequestId(
			String requestId) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			// This uses the default Transaction instance, whereas insert asks for the one named by
			// connectionName.
			connection = Transaction.getInstance().getConnectionForTransaction();
			preparedStatement = prepareStatement(
					connection,
					getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(),
					false,
					new Object[] {requestId});
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				// No matching rows leaves the list empty rather than null.
				vos.add(mapForFindByRequestIdSelect(resultSet));
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		Attachment LinuxoneAttachment = ((Attachment) vo);
		Object[] values = { LinuxoneAttachment.getAttachmentId(),
				LinuxoneAttachment.getRequestId() };
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		Attachment LinuxoneAttachment = ((Attachment) vo);
		// Order is content type, filename, content, size for the set clause, then attachment id,
		// request id and the previously read UPDATED_TS for the where clause.
		Object[] values = { LinuxoneAttachment.getContentType(),
				LinuxoneAttachment.getFilename(),
				LinuxoneAttachment.getAttachment(),
				LinuxoneAttachment.getFileSize(),
				LinuxoneAttachment.getAttachmentId(),
				LinuxoneAttachment.getRequestId(),
				LinuxoneAttachment.getUpdatedTs() };
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		Attachment LinuxoneAttachment = ((Attachment) vo);
		Object[] values = { LinuxoneAttachment.getRequestId(),
				LinuxoneAttachment.getContentType(),
				LinuxoneAttachment.getFilename(),
				LinuxoneAttachment.getAttachment(),
				LinuxoneAttachment.getFileSize() };
		return values;
	}

	@Override
	protected Attachment mapForSelect(ResultSet resultSet)
			throws SQLException {
		// The blob length is cast to int because getBytes takes an int length, and reading starts
		// at position 1, the first byte of a Blob.
		return new LinuxoneAttachment(resultSet
				.getLong("ATTACHMENT_ID"),
				resultSet.getString("CONTENT_TYPE"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"),
				resultSet.getBlob("ATTACHMENT").getBytes(1,
						(int) resultSet.getBlob("ATTACHMENT").length()),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"),
				setNullableInteger(resultSet, "FILE_SIZE"));
	}

	// the attachment content is not selected here, so an empty array is used
	private Attachment mapForFindByRequestIdSelect(ResultSet resultSet)
			throws SQLException {
		return new LinuxoneAttachment(resultSet
				.getLong("ATTACHMENT_ID"),
				resultSet.getString("CONTENT_TYPE"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"), new byte[0],
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"),
				setNullableInteger(resultSet, "FILE_SIZE"));
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// An entity with an attachment id already has a row, since that id is assigned only by the
		// database.
		if (((Attachment) vo).getAttachmentId() != null) {
			throw new IllegalArgumentException(
					"LinuxoneAttachment is already created, the AttachmentId is not null.");
		}
		// REQUEST_ID is not auto generated, unlike AttachmentId, so it must be set before insert.
		if (((Attachment) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"The RequestId cannot be null.");
		}
	} 
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update needs both key parts, because its where clause matches attachment id and request
		// id together.
		if (((Attachment) vo).getAttachmentId() == null) {
			throw new IllegalArgumentException(
					"LinuxoneAttachment is not created yet, the AttachmentId is null.");
		}
		if (((Attachment) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"LinuxoneAttachment is not created yet, the RequestId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			connection = Transaction.getInstance(connectionName)
					.getConnectionForTransaction();
			// keep the given timestamps when the entity already carries them
			if(((Attachment)vo).getCreatedTs() == null){
				preparedStatement = prepareStatement(
					connection, getSQL_INSERT(), true, mapForInsert(vo));
			}else{
				// Seven values are bound here, adding CREATED_TS and UPDATED_TS after the five
				// common ones.
				preparedStatement = prepareStatement(
						connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, mapForInsertWithTimestamps(vo));
			}
			int affectedRows = preparedStatement.executeUpdate();
			// An insert that touches no row has no key to return, so it fails with DAOException.
			if (affectedRows == 0) {
				throw new DAOException(
						"Insert operation failed, no rows affected.");
			}
			resultSet = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			// The generated id is taken from column 1 of the first key row; without such a row the
			// method returns null.
			if (resultSet.next()) {
				insertedKeyValue = resultSet.getLong(1);
			}
			return insertedKeyValue;
		} finally {
			close(preparedStatement, resultSet);
		}

	}
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		Attachment LinuxoneAttachment = ((Attachment) vo);
		Object[] values = { LinuxoneAttachment.getRequestId(),
				LinuxoneAttachment.getContentType(),
				LinuxoneAttachment.getFilename(),
				LinuxoneAttachment.getAttachment(), 
				LinuxoneAttachment.getFileSize(),
				LinuxoneAttachment.getCreatedTs(), 
				LinuxoneAttachment.getUpdatedTs()
				};
		return values;
	}
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.LINUXONE_ATTACHMENTS"
				+ " (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS) values"
				+ " (?, ?, ?, ?, ?, ?, ?) ";
	}
	
}
