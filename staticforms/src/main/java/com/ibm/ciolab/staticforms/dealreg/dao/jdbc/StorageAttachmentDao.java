/*
 * Maps StorageAttachment entities to rows of DEAL.STORAGE_ATTACHMENTS, identified in every
 * single-row read, update and delete by the pair ATTACHMENT_ID and REQUEST_ID. Full reads copy the
 * ATTACHMENT blob into a byte array. findByRequestId lists a request's attachments without the
 * blob and gives each one an empty array, so content must be fetched by id. insert is overridden
 * to pick between a five-column and a seven-column INSERT, depending on whether the entity already
 * has a creation timestamp, and returns the key the database generated. Updates only match a row
 * whose UPDATED_TS still equals the value the entity was read with.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.StorageAttachment;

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
public final class StorageAttachmentDao extends CrudDao implements
		IStorageAttachmentDao {

	/**
	 * Selects the same columns as getSQL_FIND_BY_ID except ATTACHMENT, so listing a request's
	 * files does not transfer their contents. mapForFindByRequestIdSelect reads exactly these
	 * columns.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		StringBuilder sb = new StringBuilder();

		// The ATTACHMENT blob column is not selected here.
		sb.append("select ");
		sb.append("  ATTACHMENT_ID, ");
		sb.append(" CONTENT_TYPE, ");
		sb.append("REQUEST_ID, ");
		sb.append(" FILENAME, ");
		sb.append("CREATED_TS, ");
		sb.append(" UPDATED_TS, ");
		sb.append(" FILE_SIZE, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from DEAL.STORAGE_ATTACHMENTS ");
		sb.append("where REQUEST_ID = ? ");
		sb.append("order by ");
		sb.append("ATTACHMENT_ID");

		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_FIND_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("  ATTACHMENT_ID, ");
		sb.append(" CONTENT_TYPE, ");
		sb.append("REQUEST_ID, ");
		sb.append(" FILENAME, ");
		sb.append(" ATTACHMENT, ");
		sb.append(" CREATED_TS, ");
		sb.append(" UPDATED_TS, ");
		sb.append("FILE_SIZE, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from DEAL.STORAGE_ATTACHMENTS ");
		sb.append("where ");
		// Both key columns must match, so a valid attachment id paired with another request id
		// finds no row.
		sb.append("  ATTACHMENT_ID = ? ");
		sb.append(" and ");
		sb.append("  REQUEST_ID = ?   ");
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("  ATTACHMENT_ID, ");
		sb.append(" CONTENT_TYPE, ");
		sb.append("REQUEST_ID, ");
		sb.append(" FILENAME, ");
		sb.append(" ATTACHMENT, ");
		sb.append(" CREATED_TS, ");
		sb.append(" UPDATED_TS, ");
		sb.append("FILE_SIZE, ");
		sb.append("'Y' as PERSISTENT ");
		sb.append("from  DEAL.STORAGE_ATTACHMENTS ");
		sb.append("order by ");
		sb.append("   ATTACHMENT_ID , ");
		sb.append("  REQUEST_ID   ");
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_INSERT() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into ");
		sb.append("DEAL.STORAGE_ATTACHMENTS ");
		sb.append("(REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE) ");
		sb.append("values (?, ?, ?, ?,?) ");
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSQL_UPDATE() {
		StringBuilder sb = new StringBuilder();
		sb.append(" update DEAL.STORAGE_ATTACHMENTS ");
		sb.append("set ");
		// The database sets the new timestamp while the WHERE clause below compares the old one,
		// so an entity read before someone else's update changes zero rows.
		sb.append("UPDATED_TS = current timestamp,");
		sb.append(" CONTENT_TYPE = ?, ");
		sb.append("FILENAME = ? ");
		sb.append(" ").append(" ,").append("     ATTACHMENT = ?");
		sb.append(",").append("  FILE_SIZE = ? ");
		sb.append("    where ").append("   ATTACHMENT_ID = ? ");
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
		sb.append("delete from DEAL.STORAGE_ATTACHMENTS ");
		sb.append("where ").append("    ATTACHMENT_ID = ? ");
		sb.append("  AND   ").append("    REQUEST_ID = ? ");
		sb.append("    ");
		return sb.toString();
	}

	/**
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IStorageAttachmentDao#findByRequestId(String)
	 */
	@Override
	public Collection<Attachment> findByRequestId(String requestId)
			throws Exception {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try  {
			// Uses the default Transaction instance, whereas insert asks for the one named by
			// connectionName.
			con = Transaction.getInstance().getConnectionForTransaction();
			ps = this.prepareStatement(con, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false,
					new Object[]{requestId});
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row goes through mapForFindByRequestIdSelect, not mapForSelect, because
				// this query has no ATTACHMENT column.
				vos.add((Attachment)mapForFindByRequestIdSelect(rs));
			}
		} finally {
			close(ps, rs);
		}
		
		return vos;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		StorageAttachment attachment = (StorageAttachment) vo;
		// Values follow the delete placeholders: attachment id, then request id.
		Object[] values = {

		attachment.getAttachmentId(), attachment.getRequestId() };
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		StorageAttachment attachment = (StorageAttachment) vo;
		// Seven values: content type, filename, content and size for SET, then attachment id,
		// request id and the UPDATED_TS last read for WHERE.
		Object[] values = {

		attachment.getContentType(), attachment.getFilename(),
				attachment.getAttachment(), attachment.getFileSize(),
				attachment.getAttachmentId(), attachment.getRequestId(),
				attachment.getUpdatedTs() };
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		StorageAttachment attachment = (StorageAttachment) vo;
		// Five values in the column order of getSQL_INSERT. No timestamps are supplied, so
		// CREATED_TS and UPDATED_TS are left to the table.
		Object[] values = {

		attachment.getRequestId(), attachment.getContentType(),
				attachment.getFilename(), attachment.getAttachment(), attachment.getFileSize() };
		return values;
	}

	@Override
	protected StorageAttachment mapForSelect(ResultSet resultSet) throws SQLException {
		
		// The blob is fetched twice, once for its length and once for its bytes. Blob positions
		// start at 1, so getBytes(1, length) copies the whole content, with the length narrowed to
		// int.
		StorageAttachment vo = new StorageAttachment(resultSet
				.getLong("ATTACHMENT_ID"), resultSet.getString("CONTENT_TYPE"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"), resultSet.getBlob(
						"ATTACHMENT").getBytes(1,
						(int) resultSet.getBlob("ATTACHMENT").length()),
				resultSet.getTimestamp("CREATED_TS"), resultSet
						.getTimestamp("UPDATED_TS"), resultSet.getString(
						"persistent").equals("Y"), setNullableInteger(
						resultSet, "FILE_SIZE"));

		return vo;
	}

	private StorageAttachment mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {

		// The listing query has no ATTACHMENT column, so content is set to an empty array, and
		// callers needing the bytes must load the attachment by id.
		StorageAttachment vo = new StorageAttachment(
				resultSet.getLong("ATTACHMENT_ID"),
				resultSet.getString("CONTENT_TYPE"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"),
				new byte[0],
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"),
				setNullableInteger(resultSet, "FILE_SIZE"));
		return vo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// Insert rejects an entity that already has an AttachmentId, since the key is read back
		// from the database. It also rejects one without a RequestId, the other half of the row's
		// key.
		if (((StorageAttachment) vo).getAttachmentId() != null)
			throw (new IllegalArgumentException(
					"StorageAttachment is already created, the AttachmentId is not null."));
		if (((StorageAttachment) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"The RequestId cannot be null.");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete statements match both key columns, so both must be present.
		if (((StorageAttachment) vo).getAttachmentId() == null)
			throw (new IllegalArgumentException(
					"StorageAttachment is not created yet, the AttachmentId is null."));
		if (((StorageAttachment) vo).getRequestId() == null) {
			throw new IllegalArgumentException(
					"StorageAttachment is not created yet, the RequestId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		Long insertedKeyValue;
		
		// Validation runs before a connection is taken, so an invalid entity fails without
		// touching the database.
		validatePkForInsert(vo);
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = Transaction.getInstance(super.connectionName)
					.getConnectionForTransaction();
			
			// A null CreatedTs selects the plain insert. An entity carrying its own CreatedTs, for
			// example one copied from an existing row, is inserted with both of its timestamps
			// preserved.
			if (((StorageAttachment)vo).getCreatedTs() == null) {
				Object[] values = this.mapForInsert(vo);
				ps = this.prepareStatement(con, getSQL_INSERT(), true, values);
			} else {
				Object[] values = this.mapForInsertWithTimestamps(vo);
				ps = this.prepareStatement(con, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			
			// An insert that affects zero rows is turned into a DAOException instead of returning
			// a missing key.
			int affectedRows = ps.executeUpdate();
	        if (affectedRows == 0) {
	            throw new DAOException("Insert operation failed, no rows affected.");
	        }

	        // The first column of the first generated-key row becomes the result; with no such row
	        // the method returns null.
	        ResultSet rs1 = ps.getGeneratedKeys();
	        insertedKeyValue = null;
	        if (rs1.next()) {
	            insertedKeyValue = rs1.getLong(1);
	        } 
		
		} finally {
			close(ps, rs);
		}
		
		return insertedKeyValue ;
	}
	
	/**
	 * Seven values in the column order of getSQL_INSERT_WITH_TIMESTAMPS. UPDATED_TS is taken from
	 * the entity as well, so it need not equal CREATED_TS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		StorageAttachment attachment = (StorageAttachment) vo;
		Object[] values = {
				attachment.getRequestId(), attachment.getContentType(),
				attachment.getFilename(),
				attachment.getAttachment(),
				attachment.getFileSize(),
				attachment.getCreatedTs(),
				attachment.getUpdatedTs()};
		return values;
	}
	
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into ");
		sb.append("DEAL.STORAGE_ATTACHMENTS ");
		sb.append("(REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS) ");
		sb.append("values (?, ?, ?, ?, ?, ?, ?) ");
		return sb.toString();
	}

}
