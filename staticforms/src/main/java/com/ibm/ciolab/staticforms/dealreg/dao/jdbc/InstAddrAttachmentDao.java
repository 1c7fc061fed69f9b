/*
 * Stores file attachments of a submission in DEAL.INST_ADDR_ATTACHMENTS, supplying SQL and
 * parameter arrays to CrudDao as the time-off DAO does, and adds a lookup of all attachments by
 * submission. Insert is overridden so it returns the generated key, and it either leaves the
 * timestamp columns out or writes the entity's own CREATED_TS and UPDATED_TS. Updates set
 * UPDATED_TS from the database clock while matching on the caller's old UPDATED_TS, so a stale
 * copy updates no row. Every mapFor method must keep the value order of its statement's
 * placeholders.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IInstAddrAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class InstAddrAttachmentDao extends CrudDao implements IInstAddrAttachmentDao {

    protected String getSQL_FIND_BY_ID() {
        return
                "select " +
                        "FILENAME, " +
                        "CONTENT_TYPE, " +
                        "FILE_SIZE, " +
                        "INST_ADDR_ATT_ID," +
                        "  SUBMISSION_ID," +
                        "  CONTENT," +
                        "  CREATED_TS," +
                        "  UPDATED_TS," +
                        "  'Y' as PERSISTENT " +
                        "from DEAL.INST_ADDR_ATTACHMENTS where " +
                        "  INST_ADDR_ATT_ID = ? " +
                        "  ";
    }

    /**
     * Unlike the by-id query, this one may match many rows, and only findBySubmissionId uses it.
     */
    private String getSQL_FIND_BY_SUBMISSION_ID() {
        return
                "select " +
                        "FILENAME, " +
                        "CONTENT_TYPE, " +
                        "FILE_SIZE, " +
                        "INST_ADDR_ATT_ID," +
                        "  SUBMISSION_ID," +
                        "  CONTENT," +
                        "  CREATED_TS," +
                        "  UPDATED_TS," +
                        "  'Y' as PERSISTENT " +
                        "from DEAL.INST_ADDR_ATTACHMENTS where " +
                        "SUBMISSION_ID = ?";
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        return
                "select " +
                        "FILENAME, " +
                        "CONTENT_TYPE, " +
                        "FILE_SIZE, " +
                        "INST_ADDR_ATT_ID," +
                        "  SUBMISSION_ID," +
                        "  CONTENT," +
                        "  CREATED_TS," +
                        "  UPDATED_TS," +
                        "  'Y' as PERSISTENT " +
                        "from " +
                        " DEAL.INST_ADDR_ATTACHMENTS " +
                        "order by " +
                        "   INST_ADDR_ATT_ID " +
                        "  ";
    }

    protected String getSQL_INSERT() {
        return
                " insert into DEAL.INST_ADDR_ATTACHMENTS (SUBMISSION_ID, CONTENT, FILENAME, CONTENT_TYPE, FILE_SIZE) values (?,?,?,?,?) ";
    }

    protected String getSQL_UPDATE() {
        // current timestamp is evaluated by the database, so UPDATED_TS gets a new value on each
        // successful update while the WHERE clause still compares the old value passed by
        // mapForUpdate.
        return
                " update DEAL.INST_ADDR_ATTACHMENTS set UPDATED_TS = current timestamp, SUBMISSION_ID = ?, CONTENT = ?, FILENAME = ?, CONTENT_TYPE = ?, FILE_SIZE = ? where INST_ADDR_ATT_ID = ? and UPDATED_TS = ?";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.INST_ADDR_ATTACHMENTS where " +
                "  " +
                "  INST_ADDR_ATT_ID = ? " +
                "    ";
    }

    /**
     * Returns every attachment of the submission as a list, empty rather than null when none
     * match, in whatever order the database returns, since the query has no ORDER BY.
     */
    public List<InstAddrAttachment> findBySubmissionId(final Long submissionId) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        final List<InstAddrAttachment> vos = new ArrayList<InstAddrAttachment>();

        try {
            // Takes the default Transaction instance, whereas insert asks for the one named by
            // connectionName.
            connection = Transaction.getInstance().getConnectionForTransaction();
            preparedStatement = this.prepareStatement(connection, this.getSQL_FIND_BY_SUBMISSION_ID(), false, new Object[]{submissionId});
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                vos.add(this.mapForSelect(resultSet));
            }
        } finally {
            // Only the statement and result set are closed here, and the connection obtained from
            // the transaction is not closed by this method.
            this.close(preparedStatement, resultSet);
        }

        return vos;
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        Object[] values = {
                ((InstAddrAttachment) (vo)).getInstAddrAttId()
        };
        return values;
    }

    /**
     * These are the SET values in statement order, then the id and the old UPDATED_TS for the
     * WHERE clause. The new UPDATED_TS is not a parameter because the SQL sets it.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        Object[] values = {
                ((InstAddrAttachment) (vo)).getSubmissionId(),
                ((InstAddrAttachment) (vo)).getContent(),
                ((InstAddrAttachment) (vo)).getFilename(),
                ((InstAddrAttachment) (vo)).getContentType(),
                ((InstAddrAttachment) (vo)).getFileSize(),
                ((InstAddrAttachment) (vo)).getInstAddrAttId(),
                ((InstAddrAttachment) (vo)).getUpdatedTs(),
        };
        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        Object[] values = {
                ((InstAddrAttachment) (vo)).getSubmissionId(),
                ((InstAddrAttachment) (vo)).getContent(),
                ((InstAddrAttachment) (vo)).getFilename(),
                ((InstAddrAttachment) (vo)).getContentType(),
                ((InstAddrAttachment) (vo)).getFileSize()
        };
        return values;
    }

    @Override
    protected InstAddrAttachment mapForSelect(ResultSet resultSet) throws SQLException {
        // CONTENT must be non-null, since the result of getBlob is used directly. Its bytes are
        // read from position 1, the first byte in JDBC Blob numbering, for the blob's full length.
        // FILE_SIZE goes through setNullableLong, while the two ids use getLong, which gives 0 for
        // a SQL NULL.
        return new InstAddrAttachment(
                Long.valueOf(resultSet.getLong("INST_ADDR_ATT_ID")),
                Long.valueOf(resultSet.getLong("SUBMISSION_ID")),
                resultSet.getBlob("CONTENT").getBytes(1, (int) (resultSet.getBlob("CONTENT").length())),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("FILENAME"),
                resultSet.getString("CONTENT_TYPE"),
                this.setNullableLong(resultSet, "FILE_SIZE"),
                (resultSet.getString("persistent").equals("Y"))
        );
    }

    @Override
    protected void validatePkForInsert(GridCapableEntity vo) {
        // The key is generated on insert and read back afterwards, so an entity that already has
        // an id is refused.
        if (((InstAddrAttachment) (vo)).getInstAddrAttId() != null) {
            throw new IllegalArgumentException("InstAddrAttachment is already created, the InstAddrAttId is not null.");
        }
    }

    @Override
    protected void validatePkForUpdate(GridCapableEntity vo) {
        if (((InstAddrAttachment) (vo)).getInstAddrAttId() == null) {
            throw new IllegalArgumentException("InstAddrAttachment is not created yet, the InstAddrAttId is null.");
        }
    }

    @Override
    public <T extends GridCapableEntity> Long insert(final T vo) throws Exception {
        // Validation runs before a connection is taken, so an entity with an id fails without
        // touching the database.
        this.validatePkForInsert(vo);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
            Object[] values;
            // explicit timestamps are only written when the entity already carries them
            if (((InstAddrAttachment) vo).getCreatedTs() == null) {

                values = this.mapForInsert(vo);
                preparedStatement = this.prepareStatement(connection, this.getSQL_INSERT(), true, values);
            } else {

                values = this.mapForInsertWithTimestamps(vo);
                preparedStatement = this.prepareStatement(connection, this.getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
            }

            // A count of zero is treated as failure and raised as a DAOException before any key is
            // read.
            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new DAOException("Insert operation failed, no rows affected.");
            }

            // Reads the first column of the first generated-key row. When no row comes back, the
            // method returns null, and otherwise the long value is boxed into a Long.
            generatedKeys = preparedStatement.getGeneratedKeys();
            Long insertedKeyValue = null;

            if (generatedKeys.next()) {
                insertedKeyValue = generatedKeys.getLong(1);
            }
            return insertedKeyValue;
        } finally {
            // Runs on both success and failure, closing the statement and the key result set while
            // leaving the connection with the transaction.
            this.close(preparedStatement, generatedKeys);
        }
    }

    /**
     * These are the same first five values as mapForInsert, followed by the two timestamps, seven
     * in all to match getSQL_INSERT_WITH_TIMESTAMPS. UPDATED_TS is copied as it is, even when
     * null, because only CREATED_TS decides whether this path is taken.
     */
    protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        Object[] values = {
                ((InstAddrAttachment) (vo)).getSubmissionId(),
                ((InstAddrAttachment) (vo)).getContent(),
                ((InstAddrAttachment) (vo)).getFilename(),
                ((InstAddrAttachment) (vo)).getContentType(),
                ((InstAddrAttachment) (vo)).getFileSize(),
                ((InstAddrAttachment) (vo)).getCreatedTs(),
                ((InstAddrAttachment) (vo)).getUpdatedTs()
        };
        return values;
    }

    protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        return
                " insert into DEAL.INST_ADDR_ATTACHMENTS (SUBMISSION_ID, CONTENT, FILENAME, CONTENT_TYPE, FILE_SIZE, CREATED_TS, UPDATED_TS) values (?,?,?,?,?,?,?) ";
    }
}
