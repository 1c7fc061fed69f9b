/*
 * Stores and reads the file attachments of a request in DEAL.LENOVOOEM_ATTACHMENTS. It supplies
 * SQL text, positional parameter arrays and row mappers to the inherited CrudDao operations, and
 * adds findByRequestId and insert of its own. Each SQL string's placeholders are filled in order
 * from the array built by the matching mapFor method, so both must list columns in the same order.
 * Rows are keyed by attachment ID plus request ID, and insert lets the database generate the
 * attachment ID and returns it. findByRequestId loads metadata only, while the find-by-ID and list
 * queries also read the ATTACHMENT blob.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.LenovooemAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LenovooemAttachmentDao extends CrudDao implements ILenovooemAttachmentDao {

	/**
	 * Leaves out the ATTACHMENT column, so listing a request's files does not load every blob.
	 * Rows come back in attachment ID order.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		return "select " +
			"  ATTACHMENT_ID, " +
			" CONTENT_TYPE, " +
			"REQUEST_ID, " +
			" FILENAME, " +
			"CREATED_TS, " +
			" UPDATED_TS, " +
			" FILE_SIZE, " +
            "'Y' as PERSISTENT from DEAL.LENOVOOEM_ATTACHMENTS where REQUEST_ID = ? order by ATTACHMENT_ID";
	}
	
	/**
	 * Both key columns must match, so an attachment ID paired with a different request ID finds no
	 * row. The constant 'Y' alias marks every row read here as persistent.
	 */
	protected String getSQL_FIND_BY_ID() {
		return "select " +
			"  ATTACHMENT_ID, " +
			" CONTENT_TYPE, " +
			"REQUEST_ID, " +
			" FILENAME, " +
			" ATTACHMENT, " +
			" CREATED_TS, " +
			" UPDATED_TS," +
			" FILE_SIZE," +
			" 'Y' as PERSISTENT " +
			"from " +
			"DEAL.LENOVOOEM_ATTACHMENTS " +
			"where " +
			"  " +
			"ATTACHMENT_ID = ? " +
			" and " +
			"  REQUEST_ID = ? " +
			"  ";
	}

	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
			"  ATTACHMENT_ID, " +
			" CONTENT_TYPE, " +
			"REQUEST_ID, " +
			" FILENAME, " +
			" ATTACHMENT, " +
			" CREATED_TS, " +
			" UPDATED_TS," +
			" FILE_SIZE," +
			" 'Y' as PERSISTENT " +
			"from " +
			" DEAL.LENOVOOEM_ATTACHMENTS " +
			"order by " +
			"  " +
			" ATTACHMENT_ID , " +
			"  REQUEST_ID " +
			"  ";
	}

	protected String getSQL_INSERT() {
		return " insert into DEAL.LENOVOOEM_ATTACHMENTS (REQUEST_ID," +
			" CONTENT_TYPE," +
			" FILENAME," +
			" ATTACHMENT," +
			" FILE_SIZE" +
			") values (?, ?, ?, ?,?) ";
	}

	/**
	 * Matching on UPDATED_TS works as an optimistic lock. The entity must carry the timestamp it
	 * was read with, and the SET moves the stored value to the current time. A row changed by
	 * someone else after this entity was read no longer matches, so zero rows are updated.
	 */
	protected String getSQL_UPDATE() {
		return " update DEAL.LENOVOOEM_ATTACHMENTS set " +
			"UPDATED_TS = current timestamp," +
			" CONTENT_TYPE = ?," +
			" FILENAME = ?" +
			"  ," +
			"    " +
			" ATTACHMENT = ?," +
			"  FILE_SIZE = ?" +
			"     where " +
			"   " +
			"ATTACHMENT_ID = ? " +
			"  and " +
			"    REQUEST_ID = ? " +
			"  and UPDATED_TS = ?  ";
	}

	protected String getSQL_DELETE() {
		return "delete from DEAL.LENOVOOEM_ATTACHMENTS where " +
			"    " +
			"ATTACHMENT_ID = ? " +
			"  AND " +
			"      REQUEST_ID = ? " +
			"    ";
	}

	
	/**
	 * Returns an empty collection, never null, when the request has no attachments. The statement
	 * and result set are closed in the finally block even if mapping throws. The connection comes
	 * from the current transaction and is not closed here.
	 */
	public Collection<Attachment> findByRequestId(String requestId) throws Exception  {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			connection = Transaction.getInstance().getConnectionForTransaction();
			preparedStatement = prepareStatement(connection, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[] { requestId });
			resultSet = preparedStatement.executeQuery();
			while ( resultSet.next() ) {
				// Needs the content-less mapper because mapForSelect reads the ATTACHMENT column,
				// which this query does not select.
				vos.add( mapForFindByRequestIdSelect(resultSet) );
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		LenovooemAttachment lenovooemAttachment = (LenovooemAttachment) vo;
		Object[] values = { lenovooemAttachment.getAttachmentId(), lenovooemAttachment.getRequestId() };
		return values;
	}

	/**
	 * Values follow getSQL_UPDATE: the four SET values first, then attachment ID, request ID and
	 * the UPDATED_TS the entity was read with.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		LenovooemAttachment lenovooemAttachment = (LenovooemAttachment) vo;
		Object[] values = { lenovooemAttachment.getContentType(), lenovooemAttachment.getFilename(), lenovooemAttachment.getAttachment() , lenovooemAttachment.getFileSize(),  lenovooemAttachment.getAttachmentId(), lenovooemAttachment.getRequestId(), lenovooemAttachment.getUpdatedTs() };
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo) {
		LenovooemAttachment lenovooemAttachment = (LenovooemAttachment) vo;
		Object[] values = { lenovooemAttachment.getRequestId(), lenovooemAttachment.getContentType(), lenovooemAttachment.getFilename(), lenovooemAttachment.getAttachment(),lenovooemAttachment.getFileSize() };
		return values;
	}
	
	/**
	 * JDBC Blob positions start at 1, so getBytes(1, length) copies the whole content; the length
	 * is cast to int because getBytes takes an int. The lower-case "persistent" label still finds
	 * the PERSISTENT alias, since JDBC matches column labels without regard to case.
	 */
	@Override
	protected LenovooemAttachment mapForSelect(ResultSet resultSet) throws SQLException  {
		return new LenovooemAttachment(
			resultSet.getLong("ATTACHMENT_ID"),
			resultSet.getString("CONTENT_TYPE"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1, (int)resultSet.getBlob("ATTACHMENT").length()),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			(resultSet.getString("persistent").equals("Y") ? true : false),
			setNullableInteger(resultSet, "FILE_SIZE") 
		);
		}
	
	// Maps a row selected without the attachment content; the content is left empty
	private LenovooemAttachment mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException  {
		return new LenovooemAttachment(
			resultSet.getLong("ATTACHMENT_ID"),
			resultSet.getString("CONTENT_TYPE"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			new byte[0],
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			(resultSet.getString("persistent").equals("Y") ? true : false),
			setNullableInteger(resultSet, "FILE_SIZE") 
		);
	}

	/**
	 * The attachment ID must still be null because the database generates it. The request ID is
	 * required because it is the other half of the row key.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if ( ((LenovooemAttachment) vo).getAttachmentId() != null ) {
			throw new IllegalArgumentException("LenovooemAttachment is already created, the AttachmentId is not null.");
		}
		if ( ((LenovooemAttachment) vo).getRequestId() == null ) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}

	/**
	 * Both key values must be set, since the update and delete statements match rows on this pair.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if ( ((LenovooemAttachment) vo).getAttachmentId() == null ) {
			throw new IllegalArgumentException("LenovooemAttachment is not created yet, the AttachmentId is null.");
		}
		if ( ((LenovooemAttachment) vo).getRequestId() == null ) {
			throw new IllegalArgumentException("LenovooemAttachment is not created yet, the RequestId is null.");
		}
	}

	/**
	 * Returns the generated attachment ID, or null if the driver returns no key row. A
	 * DAOException is thrown when no row was written.
	 */
	public <T extends GridCapableEntity> Long insert(T vo)  throws Exception {
		validatePkForInsert(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			Object[]  values;
			// Without a creation timestamp, the timestamp columns are not supplied and the table's
			// defaults apply (5 values bound). With one, both stored timestamps are written as
			// given (7 values bound).
			if ( ((LenovooemAttachment) vo).getCreatedTs() == null) {
				values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			} else {
				values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			int affectedRows = preparedStatement.executeUpdate();

			if ( affectedRows == 0 ) {
				throw new DAOException("Insert operation failed, no rows affected.");
			} else {
				generatedKeys = preparedStatement.getGeneratedKeys();
				Long insertedKeyValue = null;
				if (generatedKeys.next()){
				     insertedKeyValue= generatedKeys.getLong(1);
				}
				return insertedKeyValue;
			}
		} finally {
			close(preparedStatement, generatedKeys);
		}
	}
	
	/**
	 * Uses the five values of mapForInsert, then the created and updated timestamps, matching
	 * getSQL_INSERT_WITH_TIMESTAMPS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		LenovooemAttachment lenovooemAttachment = (LenovooemAttachment) vo;
		Object[] values = { lenovooemAttachment.getRequestId(), lenovooemAttachment.getContentType(), lenovooemAttachment.getFilename(), lenovooemAttachment.getAttachment(), lenovooemAttachment.getFileSize(), lenovooemAttachment.getCreatedTs(), lenovooemAttachment.getUpdatedTs() };
		return values;
	}
	
	protected String getSQL_INSERT_WITH_TIMESTAMPS(){
		return " insert into DEAL.LENOVOOEM_ATTACHMENTS (REQUEST_ID,"+
			" CONTENT_TYPE,"+
			" FILENAME,"+
			" ATTACHMENT,"+
			" FILE_SIZE,"+
			" CREATED_TS,"+
			" UPDATED_TS"+
			") values (?, ?, ?, ?, ?, ?, ?) ";
			}
}
