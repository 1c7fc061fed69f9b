/*
 * Keeps request attachments in DEAL.LENOVOOEM_EXTN_ATTACHMENTS, where each row is keyed by a
 * database-generated attachment id plus the request id it belongs to. The overridden SQL getters,
 * parameter mappers and key checks feed the inherited CrudDao operations, and each mapper's array
 * order must match the placeholder order of its SQL. insert is overridden to either let the
 * database fill the timestamps or write the entity's own, and it returns the generated id.
 * findByRequestId lists a request's attachments without their content.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.LenovooemExtnAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LenovooemExtnAttachmentsDao extends
		CrudDao implements
		ILenovooemExtnAttachmentsDao {
	@Override
	protected String getSQL_FIND_BY_ID() {
		// Two placeholders, attachment id then request id, so a row matches only when both key
		// parts match; the constant 'Y' column marks each row read as persistent.
		return "select  " + " EXTN_ATTACHMENT_ID, " + " CONTENT_TYPE,"
				+ " REQUEST_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS," + " FILE_SIZE,"
				+ " 'Y' as PERSISTENT from DEAL.LENOVOOEM_EXTN_ATTACHMENTS where "
				+ "  EXTN_ATTACHMENT_ID = ?"
				+ "  and  " + " REQUEST_ID = ?"
				+ "   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select  " + " EXTN_ATTACHMENT_ID, " + " CONTENT_TYPE,"
				+ " REQUEST_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS," + " FILE_SIZE,"
				+ " 'Y' as PERSISTENT from DEAL.LENOVOOEM_EXTN_ATTACHMENTS order by   "
				+ " EXTN_ATTACHMENT_ID ,"
				+ "   REQUEST_ID"
				+ "   ";
	}

	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		// ATTACHMENT is left out of this select, so a separate mapper is needed; mapForSelect
		// would fail here because getBlob on a column absent from the result throws SQLException.
		return "select "
				+ "EXTN_ATTACHMENT_ID, "
				+ "CONTENT_TYPE, "
				+ "REQUEST_ID, "
				+ "FILENAME, "
				+ "CREATED_TS, "
				+ "UPDATED_TS, "
				+ "FILE_SIZE, "
				+ "'Y' as PERSISTENT from DEAL.LENOVOOEM_EXTN_ATTACHMENTS where REQUEST_ID = ? order by EXTN_ATTACHMENT_ID";
	}

	@Override
	protected String getSQL_INSERT() {
		// The id and both timestamps are not listed, so the database supplies them; insert reads
		// the generated id back.
		return " insert into DEAL.LENOVOOEM_EXTN_ATTACHMENTS"
				+ " (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE) values"
				+ " (?, ?, ?, ?, ?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS in the where clause must equal the value the caller read, so an entity read
		// at t1 matches no row once another update has reset the column to a newer current
		// timestamp.
		return " update DEAL.LENOVOOEM_EXTN_ATTACHMENTS set UPDATED_TS = current timestamp, "
				+ "CONTENT_TYPE = ?, "
				+ "FILENAME = ?  , "
				+ "    ATTACHMENT = ?, "
				+ "FILE_SIZE = ? where   "
				+ " EXTN_ATTACHMENT_ID = ?"
				+ "   and    "
				+ " REQUEST_ID = ?"
				+ "   and UPDATED_TS = ?  ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LENOVOOEM_EXTN_ATTACHMENTS where    "
				+ " EXTN_ATTACHMENT_ID = ?"
				+ "   AND      " + " REQUEST_ID = ?"
				+ "     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		ExtnAttachments lenovooemExtnAttachments = ((ExtnAttachments) vo);
		Object[] values = { lenovooemExtnAttachments.getExtnAttachmentId(),
				lenovooemExtnAttachments.getRequestId() };
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		ExtnAttachments lenovooemExtnAttachments = ((ExtnAttachments) vo);
		// The four set values come first, then the three where values, in placeholder order;
		// getUpdatedTs must still hold the timestamp read from the row for the check to match.
		Object[] values = { lenovooemExtnAttachments.getContentType(),
				lenovooemExtnAttachments.getFilename(),
				lenovooemExtnAttachments.getAttachment(),
				lenovooemExtnAttachments.getFileSize(),
				lenovooemExtnAttachments.getExtnAttachmentId(),
				lenovooemExtnAttachments.getRequestId(),
				lenovooemExtnAttachments.getUpdatedTs() };
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		ExtnAttachments lenovooemExtnAttachments = ((ExtnAttachments) vo);
		Object[] values = { lenovooemExtnAttachments.getRequestId(),
				lenovooemExtnAttachments.getContentType(),
				lenovooemExtnAttachments.getFilename(),
				lenovooemExtnAttachments.getAttachment(),
				lenovooemExtnAttachments.getFileSize() };
		return values;
	}

	@Override
	protected ExtnAttachments mapForSelect(ResultSet resultSet)
			throws SQLException {
		// Blob positions start at 1, so a 2,048-byte attachment is fetched as getBytes(1, 2048).
		// The lowercase "persistent" label finds the PERSISTENT alias because JDBC column labels
		// are case-insensitive.
		return new LenovooemExtnAttachments(resultSet
				.getLong("EXTN_ATTACHMENT_ID"),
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
	private ExtnAttachments mapForFindByRequestIdSelect(ResultSet resultSet)
			throws SQLException {
		return new LenovooemExtnAttachments(resultSet
				.getLong("EXTN_ATTACHMENT_ID"),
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
		// The id comes from the database on insert, so an entity that already has one is treated
		// as stored.
		if (((ExtnAttachments) vo).getExtnAttachmentId() != null) {
			throw new IllegalArgumentException(
					"lenovooemExtnAttachments is already created, the ExtnAttachmentId is not null.");
		}
		// REQUEST_ID is not auto generated, unlike ExtnAttachmentId, so it must be set before insert.
		if (((ExtnAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"The RequestId cannot be null.");
		}
	} 
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Both key parts are required because the update and delete statements match on both.
		if (((ExtnAttachments) vo).getExtnAttachmentId() == null) {
			throw new IllegalArgumentException(
					"lenovooemExtnAttachments is not created yet, the ExtnAttachmentId is null.");
		}
		if (((ExtnAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"lenovooemExtnAttachments is not created yet, the RequestId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Only the statement and result set are closed in the finally block; the connection is
			// left with the named transaction.
			connection = Transaction.getInstance(connectionName)
					.getConnectionForTransaction();
			// keep the given timestamps when the entity already carries them
			if(((ExtnAttachments)vo).getCreatedTs() == null){
				preparedStatement = prepareStatement(
					connection, getSQL_INSERT(), true, mapForInsert(vo));
			}else{
				// Only getCreatedTs picks this branch, and getUpdatedTs is then written as given.
				preparedStatement = prepareStatement(
						connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, mapForInsertWithTimestamps(vo));
			}
			int affectedRows = preparedStatement.executeUpdate();
			// With zero rows there is no generated key to return, so the failure is raised
			// instead.
			if (affectedRows == 0) {
				throw new DAOException(
						"Insert operation failed, no rows affected.");
			}
			// Only the first column of the first key row is read; if no row comes back, null is
			// returned.
			resultSet = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (resultSet.next()) {
				insertedKeyValue = resultSet.getLong(1);
			}
			return insertedKeyValue;
		} finally {
			close(preparedStatement, resultSet);
		}

	}
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		ExtnAttachments lenovooemExtnAttachments = ((ExtnAttachments) vo);
		Object[] values = { lenovooemExtnAttachments.getRequestId(),
				lenovooemExtnAttachments.getContentType(),
				lenovooemExtnAttachments.getFilename(),
				lenovooemExtnAttachments.getAttachment(),
				lenovooemExtnAttachments.getFileSize(), 
				lenovooemExtnAttachments.getCreatedTs(), 
				lenovooemExtnAttachments.getUpdatedTs()
				};
		return values;
	}
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.LENOVOOEM_EXTN_ATTACHMENTS"
				+ " (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS) values"
				+ " (?, ?, ?, ?, ?, ?, ?) ";
	}

	@Override
	public Collection<ExtnAttachments> findByRequestId(
			String requestId) throws Exception {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
		try {
			// Unlike insert, the connection comes from Transaction.getInstance() without a
			// connection name.
			connection = Transaction.getInstance().getConnectionForTransaction();
			preparedStatement = prepareStatement(
					connection,
					getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(),
					false,
					new Object[] {requestId});
			resultSet = preparedStatement.executeQuery();
			// A request with no attachments yields an empty list, not null, and rows arrive sorted
			// by attachment id.
			while (resultSet.next()) {
				vos.add(mapForFindByRequestIdSelect(resultSet));
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}
	
}
