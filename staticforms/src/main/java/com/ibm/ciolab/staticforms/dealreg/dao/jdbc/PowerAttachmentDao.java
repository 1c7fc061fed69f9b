/*
 * Stores request attachments in DEAL.POWER_ATTACHMENTS, keyed by ATTACHMENT_ID together with
 * REQUEST_ID, and maps rows to PowerAttachment entities handled through the Attachment type. Most
 * operations use the SQL and parameter arrays given here with the CRUD operations inherited from
 * CrudDao. findByRequestId and insert instead run their own statements on the transaction's
 * connection and close the statement and result set in finally. findByRequestId lists a request's
 * files without their content, so those entries carry an empty byte array. insert chooses between
 * two statements depending on whether the entity already has CREATED_TS, and returns the generated
 * key.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.PowerAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class PowerAttachmentDao extends CrudDao implements IPowerAttachmentDao {

    /**
     * Both key columns are bound, ATTACHMENT_ID then REQUEST_ID. An id paired with a different
     * request's id finds nothing.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select " +
                "  ATTACHMENT_ID," +
                "  CONTENT_TYPE, REQUEST_ID," +
                "  FILENAME," +
                "  ATTACHMENT," +
                "  CREATED_TS," +
                "  UPDATED_TS, FILE_SIZE," +
                " 'Y' as PERSISTENT from DEAL.POWER_ATTACHMENTS " +
                "where " +
                "  ATTACHMENT_ID = ? " +
                " and " +
                "  REQUEST_ID = ? " +
                "  ";
    }

    /**
     * Sorts by ATTACHMENT_ID, then REQUEST_ID, and returns the BLOB for every row.
     */
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " +
                "  ATTACHMENT_ID," +
                "  CONTENT_TYPE, REQUEST_ID," +
                "  FILENAME," +
                "  ATTACHMENT," +
                "  CREATED_TS," +
                "  UPDATED_TS, FILE_SIZE," +
                " 'Y' as PERSISTENT from " +
                " DEAL.POWER_ATTACHMENTS " +
                "order by  " +
                "  ATTACHMENT_ID ," +
                "   REQUEST_ID " +
                "  ";
    }

    /**
     * Has the same columns as the other selects minus ATTACHMENT, so mapForSelect cannot read
     * these rows; mapForFindByRequestIdSelect reads them instead.
     */
    private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
        return "select " +
                "ATTACHMENT_ID, CONTENT_TYPE, REQUEST_ID, FILENAME, " +
                "CREATED_TS, UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT " +
                "from DEAL.POWER_ATTACHMENTS where REQUEST_ID = ? order by ATTACHMENT_ID";
    }

    /**
     * ATTACHMENT_ID and both timestamps are left to the table. insert uses this statement when the
     * entity has no CREATED_TS.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.POWER_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, " +
                "FILENAME, ATTACHMENT, FILE_SIZE) values (?, ?, ?, ?, ?) ";
    }

    /**
     * There are four SET markers, then three where markers: seven values in all, as produced by
     * mapForUpdate. A stale UPDATED_TS makes the where clause match no row.
     */
    protected String getSQL_UPDATE() {
        // ATTACHMENT_ID and REQUEST_ID are only used to find the row, not amended
        return " update DEAL.POWER_ATTACHMENTS set UPDATED_TS = current timestamp, " +
                "CONTENT_TYPE = ?, " +
                "FILENAME = ?  ," +
                "     ATTACHMENT = ?, FILE_SIZE = ? " +
                "where  " +
                "  ATTACHMENT_ID = ?  " +
                " and   " +
                "  REQUEST_ID = ?   " +
                "and UPDATED_TS = ?  ";
    }

    /**
     * Deletes by the full composite key, which matches the two values from mapForDelete.
     */
    protected String getSQL_DELETE() {
        return "delete from DEAL.POWER_ATTACHMENTS where   " +
                "  ATTACHMENT_ID = ?  " +
                " AND     " +
                "  REQUEST_ID = ?  " +
                "   ";
    }

    /**
     * Returns an empty list, not null, when the request has no attachments. Rows come back in
     * ATTACHMENT_ID order.
     */
    public Collection<Attachment> findByRequestId(String requestId) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Collection<Attachment> vos = new ArrayList<Attachment>();
        try {
            // Joins the current transaction's connection. The finally block closes the statement
            // and result set that this method opens.
            connection = Transaction.getInstance().getConnectionForTransaction();
            // Note that we don't fetch the attachment BLOB here
            preparedStatement = prepareStatement(connection,
                    getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false,
                    new Object[] {requestId});
            resultSet = preparedStatement.executeQuery();
            // Each row goes through the BLOB-free mapper, because the query returns no ATTACHMENT
            // column.
            while (resultSet.next()) {
                vos.add(mapForFindByRequestIdSelect(resultSet));
            }
            return vos;
        } finally {
            close(preparedStatement, resultSet);
        }
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        Attachment powerAttachment = (Attachment) vo;
        // Values are in the same order as the delete's markers: ATTACHMENT_ID, then REQUEST_ID.
        Object[] values = {
                powerAttachment.getAttachmentId(),
                powerAttachment.getRequestId()
        };

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        Attachment powerAttachment = (Attachment) vo;
        Object[] values = {
                powerAttachment.getContentType(),
                powerAttachment.getFilename(), powerAttachment.getAttachment(),
                powerAttachment.getFileSize(),
                // Key columns and timestamp for the where clause
                powerAttachment.getAttachmentId(),
                powerAttachment.getRequestId(), powerAttachment.getUpdatedTs()
        };

        return values;
    }

    /**
     * Supplies five values in insert column order: request, content type, filename, bytes, file
     * size.
     */
    protected Object[] mapForInsert(GridCapableEntity vo) {
        Attachment powerAttachment = (Attachment) vo;
        Object[] values = {powerAttachment.getRequestId(),
                powerAttachment.getContentType(), powerAttachment.getFilename(),
                powerAttachment.getAttachment(), powerAttachment.getFileSize()};
        return values;
    }

    /**
     * Reads the whole BLOB; Blob positions start at 1. FILE_SIZE may be NULL, so it goes through
     * setNullableInteger.
     */
    @Override
    protected Attachment mapForSelect(ResultSet resultSet) throws SQLException {
        return new PowerAttachment(resultSet.getLong("ATTACHMENT_ID"),
                resultSet.getString("CONTENT_TYPE"),
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("FILENAME"),
                resultSet.getBlob("ATTACHMENT").getBytes(1,
                        (int) resultSet.getBlob("ATTACHMENT").length()),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                (resultSet.getString("persistent").equals("Y")),
                setNullableInteger(resultSet, "FILE_SIZE")
        );
    }

    /**
     * Mirrors mapForSelect but passes an empty array in place of the file bytes. A caller needing
     * the content must load the attachment by its key.
     */
    private Attachment mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
        // Note that we haven't fetched the attachment byte stream.
        return new PowerAttachment(resultSet.getLong("ATTACHMENT_ID"),
                resultSet.getString("CONTENT_TYPE"),
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("FILENAME"),
                new byte[] {},
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                (resultSet.getString("persistent").equals("Y")),
                setNullableInteger(resultSet, "FILE_SIZE")
        );
    }

    // A new attachment must not have an ATTACHMENT_ID yet but must belong to a REQUEST_ID.
    protected void validatePkForInsert(GridCapableEntity vo) {
        if (((Attachment) vo).getAttachmentId() != null) {
            throw new IllegalArgumentException("PowerAttachment is already" +
                    " created, the AttachmentId is not null.");
        }
        if (((Attachment) vo).getRequestId() == null) {
            throw new IllegalArgumentException("The RequestId cannot be null.");
        }
    }

    // Both ATTACHMENT_ID and REQUEST_ID are needed to address the row to update.
    protected void validatePkForUpdate(GridCapableEntity vo) {
        // Checking both parts up front keeps a half-empty key from reaching the where clause.
        if (((Attachment) vo).getAttachmentId() == null) {
            throw new IllegalArgumentException("PowerAttachment is not created" +
                    " yet, the AttachmentId is null.");
        }
        if (((Attachment) vo).getRequestId() == null) {
            throw new IllegalArgumentException("PowerAttachment is not created" +
                    " yet, the RequestId is null.");
        }
    }

    /**
     * Inserts the attachment, keeping its own timestamps when CREATED_TS is set,
     * and returns the database-generated key, or null if none was returned.
     */
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        // The key checks run before any connection is taken, so a bad entity fails with
        // IllegalArgumentException and no SQL runs.
        validatePkForInsert(vo);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
            // A null CREATED_TS selects the five-column insert and lets the table set the
            // timestamps. A set CREATED_TS selects the seven-column insert, which writes both of
            // the entity's timestamps as they are.
            if (((Attachment) vo).getCreatedTs() == null) {
                Object[] values = mapForInsert(vo);
                preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
            } else {
                Object[] values = mapForInsertWithTimestamps(vo);
                preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
            }
            int affectedRows = preparedStatement.executeUpdate();
            // Zero affected rows becomes a DAOException rather than a null key.
            if (affectedRows == 0) {
                throw new DAOException("Insert operation failed, no rows affected.");
            }

            // Only the first column of the first generated-key row is read. For example, a new row
            // given ATTACHMENT_ID 42 returns 42L.
            generatedKeys = preparedStatement.getGeneratedKeys();
            Long insertedKeyValue = null;
            if (generatedKeys.next()) {
                insertedKeyValue = generatedKeys.getLong(1);
            }
            return insertedKeyValue;
        } finally {
            // Closes the statement and the key result set whether the insert succeeded or threw.
            close(preparedStatement, generatedKeys);
        }
    }

    /**
     * Insert values that also carry the entity's own CREATED_TS and UPDATED_TS.
     */
    protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        // Takes the same first five values as mapForInsert, then CREATED_TS and UPDATED_TS in that
        // order, for the seven markers of getSQL_INSERT_WITH_TIMESTAMPS.
        Attachment powerAttachment = (Attachment) vo;
        Object[] values = {powerAttachment.getRequestId(),
                powerAttachment.getContentType(), powerAttachment.getFilename(),
                powerAttachment.getAttachment(), powerAttachment.getFileSize(),
                powerAttachment.getCreatedTs(), powerAttachment.getUpdatedTs()};
        return values;
    }

    /**
     * @see #mapForInsertWithTimestamps(GridCapableEntity)
     */
    protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        // The column list must stay in step with mapForInsertWithTimestamps, with the two
        // timestamps last.
        return " insert into DEAL.POWER_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, " +
                "FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS) values (?, ?, ?, ?, ?, ?, ?) ";
    }

}
