/*
 * Maps ExcelAttachments entities to rows of DEAL.STORAGE_EXCEL_ATTACHMENT, identified in
 * single-row reads, updates and deletes by EXCEL_ATTACHMENT_ID together with REQUEST_ID. Each row
 * also records who created it and who last updated it. Loaded rows are built as
 * StorageExcelAttachments. Full reads copy the ATTACHMENT blob into memory, while findByRequestId
 * lists a request's files with empty content. insert chooses between a plain INSERT and one that
 * carries timestamps by whether CreatedTs is set, and returns the generated key. Updates only
 * succeed against the UPDATED_TS the entity was read with.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.StorageExcelAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The jdbc implementation for the DAO.
 *
 */
public final class StorageExcelAttachmentsDao extends CrudDao implements
		IStorageExcelAttachmentsDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("  EXCEL_ATTACHMENT_ID, ");
		sb.append("REQUEST_ID, ");
		sb.append(" FILENAME, ");
		sb.append(" ATTACHMENT, ");
		sb.append(" CREATED_TS, ");
		sb.append(" UPDATED_TS, ");
		sb.append("CREATED_BY, ");
		sb.append("UPDATED_BY, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("where ");
		// Both key columns must match, so an attachment id under a different request id finds no
		// row.
		sb.append("  EXCEL_ATTACHMENT_ID = ? ");
		sb.append(" and ");
		sb.append("  REQUEST_ID = ?   ");
		return sb.toString();
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("  EXCEL_ATTACHMENT_ID, ");
		sb.append("REQUEST_ID, ");
		sb.append(" FILENAME, ");
		sb.append(" ATTACHMENT, ");
		sb.append(" CREATED_TS, ");
		sb.append(" UPDATED_TS, ");
		sb.append("CREATED_BY, ");
		sb.append("UPDATED_BY, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from  DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("order by ");
		sb.append("   EXCEL_ATTACHMENT_ID , ");
		sb.append("  REQUEST_ID   ");
		return sb.toString();
	}

	/**
	 * Omits ATTACHMENT, so listing a request's spreadsheets reads no file contents; the leading
	 * tab is only whitespace in the SQL.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("\tEXCEL_ATTACHMENT_ID, ");
		sb.append(" REQUEST_ID, ");
		sb.append("FILENAME, ");
		sb.append("CREATED_TS, ");
		sb.append("UPDATED_TS, ");
		sb.append("CREATED_BY, ");
		sb.append("UPDATED_BY, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("where REQUEST_ID = ? ");
		sb.append("order by ");
		sb.append("EXCEL_ATTACHMENT_ID");

		return sb.toString();
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_INSERT() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into ");
		sb.append("DEAL.STORAGE_EXCEL_ATTACHMENT ");
		// Both user columns are written at insert, and CREATED_TS and UPDATED_TS are not supplied
		// by this statement.
		sb.append("(REQUEST_ID, FILENAME, ATTACHMENT, CREATED_BY, UPDATED_BY) ");
		sb.append("values (?, ?, ?, ?, ?) ");
		return sb.toString();
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_UPDATE() {
		StringBuilder sb = new StringBuilder();
		sb.append(" update DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("set ");
		// The new timestamp comes from the database, while the WHERE clause below still compares
		// the value the entity was read with, so a stale entity updates zero rows.
		sb.append("UPDATED_TS = current timestamp, ");
		sb.append("FILENAME = ? ");
		sb.append(" ").append(" ,").append(" ATTACHMENT = ?");
		// Only UPDATED_BY is changed by an update, and CREATED_BY keeps its inserted value.
		sb.append(", UPDATED_BY =? ");
		sb.append("where ").append("   EXCEL_ATTACHMENT_ID = ? ");
		sb.append("  and ").append("    REQUEST_ID = ? ");
		sb.append("  and UPDATED_TS = ?  ");
		return sb.toString();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_DELETE() {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("where ").append("    EXCEL_ATTACHMENT_ID = ? ");
		sb.append("  AND   ").append("    REQUEST_ID = ? ");
		sb.append("    ");
		return sb.toString();
	}
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		ExcelAttachments attachment = (ExcelAttachments) vo;
		// Values follow the delete placeholders: excel attachment id, then request id.
		Object[] values = {

		attachment.getExcelAttachmentId(), attachment.getRequestId() };
		return values;
	}
	
	
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		ExcelAttachments attachment = (ExcelAttachments) vo;
		// Six values: filename, content and updater for SET, then attachment id, request id and
		// the previously read UPDATED_TS for WHERE.
		Object[] values = {

		attachment.getFilename(),
				attachment.getAttachment(),
				attachment.getUpdatedBy(),
				attachment.getExcelAttachmentId(), attachment.getRequestId(),
				attachment.getUpdatedTs() };
		return values;
	}
	
	
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		ExcelAttachments attachment = (ExcelAttachments) vo;
		// Five values in the column order of getSQL_INSERT, with creator and updater last.
		Object[] values = {

		attachment.getRequestId(), attachment.getFilename(),
				attachment.getAttachment(), attachment.getCreatedBy(), 
				attachment.getUpdatedBy() };
		return values;
	}
	
	
	@Override
	protected ExcelAttachments mapForSelect(ResultSet resultSet) throws SQLException {

		// The blob is read twice, first for its length and then for its bytes from position 1, the
		// first position in a JDBC blob. The length is narrowed to int.
		ExcelAttachments vo = new StorageExcelAttachments(resultSet
				.getLong("EXCEL_ATTACHMENT_ID"), 
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"), 
				resultSet.getBlob(
						"ATTACHMENT").getBytes(1,
						(int) resultSet.getBlob("ATTACHMENT").length()),
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				resultSet.getString("CREATED_BY"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getString("persistent").equals("Y")
				);

		return vo;
	}
	
	private ExcelAttachments mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
		// The listing query has no ATTACHMENT column, so content is an empty array and the bytes
		// must be loaded by id.
		ExcelAttachments vo = new StorageExcelAttachments(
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
		return vo;
	}
	
	
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// Insert rejects an entity that already has an ExcelAttachmentId, since that key comes
		// back from the database. It also rejects one lacking the RequestId half of the key.
		if (((ExcelAttachments) vo).getExcelAttachmentId() != null)
			throw (new IllegalArgumentException(
					"storageExcelAttachments is already created, the ExcelAttachmentId is not null."));
		if (((ExcelAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"The RequestId cannot be null.");
		}
	}
	
	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete both match on the two key columns, so both must be set.
		if (((ExcelAttachments) vo).getExcelAttachmentId() == null)
			throw (new IllegalArgumentException(
					"storageExcelAttachments is not created yet, the ExcelAttachmentId is null."));
		if (((ExcelAttachments) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"storageExcelAttachments is not created yet, the RequestId is null.");
		}
	}

	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		Long insertedKeyValue;
		
		// Validation happens before a connection is taken or any statement is prepared.
		validatePkForInsert(vo);
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = Transaction.getInstance(super.connectionName)
					.getConnectionForTransaction();
			
			// With no CreatedTs the plain five-column insert is used. An entity that already
			// carries CreatedTs, such as one copied from another row, keeps both of its
			// timestamps.
			if (((ExcelAttachments)vo).getCreatedTs() == null) {
				Object[] values = this.mapForInsert(vo);
				ps = this.prepareStatement(con, getSQL_INSERT(), true, values);
			} else {
				Object[] values = this.mapForInsertWithTimestamps(vo);
				ps = this.prepareStatement(con, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			
			int affectedRows = ps.executeUpdate();
	        // An insert that affects no row is reported as a DAOException rather than returned as
	        // a missing key.
	        if (affectedRows == 0) {
	            throw new DAOException("Insert operation failed, no rows affected.");
	        }

	        // The generated-keys result set is kept in rs so it is passed to close with the
	        // statement in finally. The first column of its first row is the new key, or null if
	        // there is no row.
	        rs = ps.getGeneratedKeys();
	        insertedKeyValue = null;
	        if (rs.next()) {
	            insertedKeyValue = rs.getLong(1);
	        } 
		
		} finally {
			close(ps, rs);
		}
		
		return insertedKeyValue ;
	}
	
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		ExcelAttachments attachment = (ExcelAttachments) vo;
		// Seven values in the column order of getSQL_INSERT_WITH_TIMESTAMPS. The two timestamps
		// sit between ATTACHMENT and CREATED_BY, unlike in mapForInsert.
		Object[] values = {
				attachment.getRequestId(), attachment.getFilename(),
				attachment.getAttachment(),
				attachment.getCreatedTs(),
				attachment.getUpdatedTs(),
				attachment.getCreatedBy(), 
				attachment.getUpdatedBy() };
		return values;
	}

	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into ");
		sb.append("DEAL.STORAGE_EXCEL_ATTACHMENT ");
		sb.append("(REQUEST_ID, FILENAME, ATTACHMENT, CREATED_TS, UPDATED_TS, CREATED_BY, UPDATED_BY) ");
		sb.append("values (?, ?, ?, ?, ?, ?, ?) ");
		return sb.toString();
	}
	
	
	@Override
	public Collection<ExcelAttachments> findByRequestId(String requestId)
			throws Exception {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
		Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
		try  {
			// Uses the default Transaction instance rather than the one named by connectionName.
			con = Transaction.getInstance().getConnectionForTransaction();
			ps = this.prepareStatement(con, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false,
					new Object[]{requestId});
			rs = ps.executeQuery();
			while (rs.next()) {
				// The cast always holds because mapForFindByRequestIdSelect constructs a
				// StorageExcelAttachments for every row.
				vos.add((StorageExcelAttachments)mapForFindByRequestIdSelect(rs));
			}
		} finally {
			close(ps, rs);
		}
		
		return vos;
	}

}
