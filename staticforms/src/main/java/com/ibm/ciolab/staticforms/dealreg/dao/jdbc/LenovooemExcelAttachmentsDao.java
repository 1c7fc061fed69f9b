/*
 * Stores and reads uploaded files of a request in DEAL.LENOVOOEM_EXCEL_ATTACHMENT, along with the
 * users who created and last updated each row. It gives the inherited CrudDao operations their SQL
 * text, positional parameter arrays and row mappers, and adds findByRequestId and insert of its
 * own. Each mapFor array must list its values in the same order as the placeholders of its SQL
 * string. Rows are keyed by excel attachment ID plus request ID, and insert lets the database
 * generate the ID and returns it. Entities are handled as ExcelAttachments, while the mappers
 * build LenovooemExcelAttachments instances.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.LenovooemExcelAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class LenovooemExcelAttachmentsDao extends CrudDao implements ILenovooemExcelAttachmentsDao  {

	/**
	 * Both key columns must match for a row to be found. The constant 'Y' alias marks every row
	 * read here as persistent.
	 */
	protected String getSQL_FIND_BY_ID() {
		return "select " +
			"  EXCEL_ATTACHMENT_ID, " +
			"REQUEST_ID, " +
			" FILENAME, " +
			" ATTACHMENT, " +
			" CREATED_TS, " +
			" UPDATED_TS, CREATED_BY, UPDATED_BY, " +
			"'Y' as PERSISTENT from DEAL.LENOVOOEM_EXCEL_ATTACHMENT where " +
			"  " +
			"EXCEL_ATTACHMENT_ID = ? " +
			" and " +
			"  REQUEST_ID = ? " +
			"  ";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
			"  EXCEL_ATTACHMENT_ID, " +
			"REQUEST_ID, " +
			" FILENAME, " +
			" ATTACHMENT, " +
			" CREATED_TS, " +
			" UPDATED_TS, CREATED_BY, UPDATED_BY, " +
			"'Y' as PERSISTENT from " +
			" DEAL.LENOVOOEM_EXCEL_ATTACHMENT " +
			"order by " +
			"  " +
			" EXCEL_ATTACHMENT_ID , " +
			"  REQUEST_ID " +
			"  ";
	}
	
	/**
	 * Leaves out the ATTACHMENT blob, so a request's file list is read without content, in
	 * attachment ID order.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		return "select \tEXCEL_ATTACHMENT_ID, "
				+ " REQUEST_ID," + " FILENAME,"
				+ " CREATED_TS, UPDATED_TS,"
				+ " CREATED_BY, UPDATED_BY,"
				+ " 'Y' as PERSISTENT from DEAL.LENOVOOEM_EXCEL_ATTACHMENT where"
				+ " REQUEST_ID = ?"
				+ " order by EXCEL_ATTACHMENT_ID";
	}


	/**
	 * Only the two user columns are bound besides the data. The timestamp columns are not
	 * supplied, so the table's defaults apply.
	 */
	protected String getSQL_INSERT() {
		return " insert into DEAL.LENOVOOEM_EXCEL_ATTACHMENT (REQUEST_ID," +
			" FILENAME," +
			" ATTACHMENT," +
			" CREATED_BY," +
			" UPDATED_BY" +
			") values (?, ?, ?, ?, ?) ";
	}

	/**
	 * Matching on UPDATED_TS works as an optimistic lock. The SET moves the stored timestamp to
	 * the current time, so an entity still holding an older value matches no row and nothing is
	 * updated. CREATED_BY is not part of the SET, so it keeps the value written at insert.
	 */
	protected String getSQL_UPDATE() {
		return " update DEAL.LENOVOOEM_EXCEL_ATTACHMENT set " +
			"UPDATED_TS = current timestamp," +
			" FILENAME = ?" +
			"  ," +
			" ATTACHMENT = ?," +
			" UPDATED_BY =?" +
			" where " +
			"   " +
			"EXCEL_ATTACHMENT_ID = ? " +
			"  and " +
			"    REQUEST_ID = ? " +
			"  and UPDATED_TS = ?  ";
	}

	protected String getSQL_DELETE() {
		return "delete from DEAL.LENOVOOEM_EXCEL_ATTACHMENT where " +
			"    " +
			"EXCEL_ATTACHMENT_ID = ? " +
			"  AND " +
			"      REQUEST_ID = ? " +
			"    ";
	}

	protected Object[] mapForDelete(GridCapableEntity vo) {
		ExcelAttachments lenovooemExcelAttachments = (ExcelAttachments) vo;
		Object[] values = { lenovooemExcelAttachments.getExcelAttachmentId(), lenovooemExcelAttachments.getRequestId() };
		return values;
	}

	/**
	 * Values follow getSQL_UPDATE: filename, content and updated-by for the SET, then ID, request
	 * ID and the UPDATED_TS the entity was read with.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		ExcelAttachments lenovooemExcelAttachments = (ExcelAttachments) vo;
		Object[] values = { lenovooemExcelAttachments.getFilename(), lenovooemExcelAttachments.getAttachment(),lenovooemExcelAttachments.getUpdatedBy(), lenovooemExcelAttachments.getExcelAttachmentId(), lenovooemExcelAttachments.getRequestId(), lenovooemExcelAttachments.getUpdatedTs() };
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo) {
		ExcelAttachments lenovooemExcelAttachments = (ExcelAttachments) vo;
		Object[] values = { lenovooemExcelAttachments.getRequestId(), lenovooemExcelAttachments.getFilename(), lenovooemExcelAttachments.getAttachment(),lenovooemExcelAttachments.getCreatedBy(),lenovooemExcelAttachments.getUpdatedBy() };
		return values;
	}

	/**
	 * JDBC Blob positions start at 1, so getBytes(1, length) copies the whole content; the length
	 * is cast to int because getBytes takes an int. The lower-case "persistent" label still finds
	 * the PERSISTENT alias, since JDBC matches column labels without regard to case.
	 */
	@Override
	protected ExcelAttachments mapForSelect(ResultSet resultSet) throws SQLException  {
		return new LenovooemExcelAttachments(
			resultSet.getLong("EXCEL_ATTACHMENT_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1, (int)resultSet.getBlob("ATTACHMENT").length() ),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("CREATED_BY"),
			resultSet.getString("UPDATED_BY"),
			(resultSet.getString("persistent").equals("Y") ? true : false)
		);
	}

	// Maps a row selected without the attachment content; the content is left empty
	private ExcelAttachments mapForFindByRequestIdSelect(
			ResultSet resultSet) throws SQLException {
		return new LenovooemExcelAttachments(resultSet.getLong("EXCEL_ATTACHMENT_ID"),
				resultSet.getString("REQUEST_ID"), resultSet.getString("FILENAME"), new byte[0],
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("CREATED_BY"),
				resultSet.getString("UPDATED_BY"),
				(resultSet.getString("persistent").equals("Y") ? true : false));
	}
	
	/**
	 * The excel attachment ID must be null because the database generates it. The request ID is
	 * required because it is the other half of the row key.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if ( ((ExcelAttachments) vo).getExcelAttachmentId() != null ) {
			throw new IllegalArgumentException("lenovooemExcelAttachments is already created, the ExcelAttachmentId is not null.");
		}
		if ( ((ExcelAttachments) vo).getRequestId() == null ) {
			throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}

	/**
	 * Both key values must be set, since the update and delete statements match rows on this pair.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if ( ((ExcelAttachments) vo).getExcelAttachmentId() == null ) {
			throw new IllegalArgumentException("lenovooemExcelAttachments is not created yet, the ExcelAttachmentId is null.");
		}
		if ( ((ExcelAttachments) vo).getRequestId() == null ) {
			throw new IllegalArgumentException("lenovooemExcelAttachments is not created yet, the RequestId is null.");
		}
	}

	/**
	 * Returns the generated excel attachment ID, or null if the driver returns no key row. A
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
			// A null creation timestamp selects the 5-value insert, where the database fills the
			// timestamps. Otherwise the 7-value insert writes the entity's created and updated
			// timestamps as given.
			if ( ((ExcelAttachments) vo).getCreatedTs() == null) {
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
	
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		ExcelAttachments lenovooemExcelAttachments = (ExcelAttachments) vo;
		// In this insert the two timestamps come before the two user columns, unlike the plain
		// insert. The order matches getSQL_INSERT_WITH_TIMESTAMPS.
		Object[] values = { lenovooemExcelAttachments.getRequestId(), lenovooemExcelAttachments.getFilename(), lenovooemExcelAttachments.getAttachment(), lenovooemExcelAttachments.getCreatedTs(), lenovooemExcelAttachments.getUpdatedTs(),lenovooemExcelAttachments.getCreatedBy(),lenovooemExcelAttachments.getUpdatedBy() };
		return values;
	}

	protected String getSQL_INSERT_WITH_TIMESTAMPS(){
		return " insert into DEAL.LENOVOOEM_EXCEL_ATTACHMENT (REQUEST_ID,"+
			" FILENAME,"+
			" ATTACHMENT,"+
			" CREATED_TS,"+
			" UPDATED_TS,"+
			" CREATED_BY," +
			" UPDATED_BY" +
			") values (?, ?, ?, ?, ?, ?, ?) ";
	}

	/**
	 * Returns an empty collection, never null, when the request has no files. The statement and
	 * result set are closed in the finally block even if mapping throws. The connection comes from
	 * the current transaction and is not closed here.
	 */
	public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception  {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
		try {
			connection = Transaction.getInstance().getConnectionForTransaction();
			preparedStatement = prepareStatement(connection, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[] { requestId });
			resultSet = preparedStatement.executeQuery();
			while ( resultSet.next() ) {
				// Needs the content-less mapper because mapForSelect reads ATTACHMENT, which this
				// query omits. The cast matches the type that mapper constructs.
				vos.add( (LenovooemExcelAttachments) mapForFindByRequestIdSelect(resultSet) );
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}

}
