/*
 * Maps rows of DEAL.HVEC_ATTACHMENTS to HvecAttachment objects for the inherited CrudDao
 * operations. Those operations take their SQL from the getSQL_ methods and their bind values from
 * the matching mapFor methods, so each value array must follow the placeholder order of its
 * statement. A row is identified by ATTACHMENT_ID together with REQUEST_ID. findByRequestId runs
 * its own query without the ATTACHMENT column, so the objects it returns carry no content bytes.
 * insert is overridden to choose between two INSERT statements, depending on whether a creation
 * timestamp is set, and returns the key the database generates.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IHvecAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.HvecAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class HvecAttachmentDao extends CrudDao implements
        IHvecAttachmentDao {

    /**
     * Needs two placeholders filled, ATTACHMENT_ID first and REQUEST_ID second. The constant 'Y'
     * AS PERSISTENT makes every row read through this query map to an object marked as persisted.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select   ATTACHMENT_ID,  REQUEST_ID,  FILENAME,  ATTACHMENT,  "
                + "CONTENT_TYPE,  CREATED_TS,  UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT from DEAL.HVEC_ATTACHMENTS "
                + "where   ATTACHMENT_ID = ?  and   REQUEST_ID = ?   ";
    }

    /**
     * Reads every attachment row in the table, including its BLOB content, sorted by the two key
     * columns.
     */
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select   ATTACHMENT_ID,  REQUEST_ID,  FILENAME,  ATTACHMENT,  "
                + "CONTENT_TYPE,  CREATED_TS,  UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT from  DEAL.HVEC_ATTACHMENTS "
                + "order by    ATTACHMENT_ID ,   REQUEST_ID   ";
    }
    
    /**
     * Leaves out the ATTACHMENT BLOB, so listing a request's files does not load their bytes. Rows
     * come back ordered by ATTACHMENT_ID.
     */
    private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
        return "select   ATTACHMENT_ID,  REQUEST_ID,  FILENAME, CONTENT_TYPE,  CREATED_TS,  UPDATED_TS, FILE_SIZE, 'Y' as PERSISTENT from DEAL.HVEC_ATTACHMENTS "
                + "where REQUEST_ID = ? order by ATTACHMENT_ID ,   REQUEST_ID    ";
    }

    @Override
    protected String getSQL_INSERT() {
        // ATTACHMENT_ID, CREATED_TS and UPDATED_TS are not listed, so the statement does not write
        // them. The five placeholders are filled by mapForInsert in this column order.
        return " insert into DEAL.HVEC_ATTACHMENTS (REQUEST_ID, FILENAME, ATTACHMENT, CONTENT_TYPE, FILE_SIZE) values "
                + "(?,?,?,?,?)";
    }

    protected String getSQL_UPDATE() {
        // UPDATED_TS appears in both the SET and the WHERE clause. The row only matches if its
        // stored timestamp equals the one the object was read with, and a successful update then
        // moves the timestamp on, so a second update sent with the old value changes no row.
        return " update DEAL.HVEC_ATTACHMENTS set UPDATED_TS = current timestamp, FILENAME = ?, ATTACHMENT = ?,  "
                + "CONTENT_TYPE = ?, FILE_SIZE = ? where  ATTACHMENT_ID = ?   and     REQUEST_ID = ?  "
                + "and UPDATED_TS = ?   ";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.HVEC_ATTACHMENTS where     "
                + "ATTACHMENT_ID = ?   AND       REQUEST_ID = ?     ";
    }

    /**
     * Attachment id first, then request id, matching the WHERE clause of getSQL_DELETE.
     */
    protected Object[] mapForDelete(GridCapableEntity vo) {
        final HvecAttachment hvecAttachment = (HvecAttachment) vo;
        final Object[] values = {hvecAttachment.getAttachmentId(),
                hvecAttachment.getRequestId()};
        return values;
    }

    /**
     * The order must match getSQL_UPDATE: four SET values, then ATTACHMENT_ID, REQUEST_ID and the
     * previously read UPDATED_TS for the WHERE clause. Swapping the last three would, for example,
     * compare the stored timestamp against the request id.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        final HvecAttachment hvecAttachment = (HvecAttachment) vo;
        final Object[] values = {hvecAttachment.getFilename(),
                hvecAttachment.getAttachment(),
                hvecAttachment.getContentType(),
                hvecAttachment.getFileSize(),
                hvecAttachment.getAttachmentId(),
                hvecAttachment.getRequestId(),
                hvecAttachment.getUpdatedTs()};
        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        final HvecAttachment hvecAttachment = (HvecAttachment) vo;
        final Object[] values = { hvecAttachment.getRequestId(),
                hvecAttachment.getFilename(), hvecAttachment.getAttachment(),
                hvecAttachment.getContentType(), hvecAttachment.getFileSize() };
        return values;
    }

    @Override
    protected HvecAttachment mapForSelect(ResultSet resultSet) throws SQLException {
        // Reads the BLOB twice, once for its length and once for its bytes. JDBC BLOB positions
        // start at 1, so getBytes(1, length) returns the whole content. The PERSISTENT label
        // matches regardless of case, and FILE_SIZE is read through the inherited
        // setNullableInteger helper.
        return new HvecAttachment(
                resultSet.getLong("ATTACHMENT_ID"),
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("FILENAME"),
                resultSet.getBlob("ATTACHMENT").getBytes(1L,
                        (int) resultSet.getBlob("ATTACHMENT").length()),                        
                resultSet.getString("CONTENT_TYPE"),                                                       
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),                          
                resultSet.getString("persistent").equals("Y") ? true : false,
                setNullableInteger(resultSet, "FILE_SIZE"));
    }
    
    /**
     * Same mapping as mapForSelect except for the content. The list query has no ATTACHMENT
     * column, so each object gets a zero-length byte array, and a caller that needs the bytes must
     * load the row by its key.
     */
    private HvecAttachment mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
        return new HvecAttachment(
                resultSet.getLong("ATTACHMENT_ID"),
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("FILENAME"),
                new byte[0],                        
                resultSet.getString("CONTENT_TYPE"),                                                       
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),                          
                resultSet.getString("persistent").equals("Y") ? true : false,
                setNullableInteger(resultSet, "FILE_SIZE"));
    }

    /**
     * An insert must not carry an attachment id, because the INSERT omits that column and insert
     * reads the id back from the generated keys. A request id is required because it is the first
     * bound value.
     */
    protected void validatePkForInsert(GridCapableEntity vo) {
        if (((Attachment) vo).getAttachmentId() != null)
            throw new IllegalArgumentException(
            "HvecAttachment is already created, the AttachmentId is not null.");

        if (((Attachment) vo).getRequestId() == null)
            throw new IllegalArgumentException(
            "The RequestId cannot be null.");
    }

    /**
     * Both key parts are required because getSQL_UPDATE filters on ATTACHMENT_ID and REQUEST_ID
     * together.
     */
    protected void validatePkForUpdate(GridCapableEntity vo) {
        if (((Attachment) vo).getAttachmentId() == null)
            throw new IllegalArgumentException(
            "HvecAttachment is not created yet, the AttachmentId is null.");

        if (((Attachment) vo).getRequestId() == null)
            throw new IllegalArgumentException(
            "HvecAttachment is not created yet, the RequestId is null.");
    }

    public Collection<Attachment> findByRequestId(String requestId)
    throws Exception {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Collection<Attachment> vos = new ArrayList<Attachment>();

        try {
            // Uses the no-argument Transaction.getInstance(), whereas insert passes
            // connectionName.
            connection = Transaction.getInstance().getConnectionForTransaction();
            preparedStatement = prepareStatement(connection,
                    getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[]{requestId});

            resultSet = preparedStatement.executeQuery();

            // Rows arrive in ATTACHMENT_ID order. A request with no attachments yields an empty
            // list rather than null.
            while (resultSet.next()) {
                vos.add(mapForFindByRequestIdSelect(resultSet));
            }

        } finally {
            // Runs even when the query or the mapping throws, so the statement and result set are
            // released.
            close(preparedStatement, resultSet);
        }

        return vos;
    }

    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {     
        // Runs before any connection is taken. An object that already has an id therefore fails
        // with IllegalArgumentException, and nothing is sent to the database.
        validatePkForInsert(vo);
            
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        try {
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
             
            // If a create date is specified, call an alternate SQL INSERT statement 
            if(((Attachment) vo).getCreatedTs() == null){  
                                            
                    // Without a creation timestamp, five values are bound and both timestamp
                    // columns are left out of the statement.
                    Object[] values = mapForInsert(vo);                    
                    preparedStatement = prepareStatement(connection,
                            getSQL_INSERT(), true, values);                
            
            } else {
                                
                  // With a creation timestamp, seven values are bound; the last two are the
                  // object's CREATED_TS and UPDATED_TS.
                  Object[] values = mapForInsertWithTimestamps(vo);                    
                  preparedStatement = prepareStatement(connection,
                          getSQL_INSERT_WITH_TIMESTAMPS(), true, values);                
            
            }
                        
            int affectedRows = preparedStatement.executeUpdate();                               

            if (affectedRows == 0) {
                throw new DAOException("Insert operation failed, no rows affected.");
            }
            
            // The first column of the first generated-key row is taken as the new ATTACHMENT_ID.
            // If the driver returns no key row, null is returned even though one row was inserted.
            generatedKeys = preparedStatement.getGeneratedKeys();
            Long insertedKeyValue = null;
            if (generatedKeys.next()) {
                insertedKeyValue = generatedKeys.getLong(1);
            }
            return insertedKeyValue;
            
        } finally {
            close(preparedStatement, generatedKeys);
        }
    }

    /**
     * Additional mapping function to insert a record with specified
     * admin timestamps
     *
     */
    protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        final HvecAttachment hvecAttachment = (HvecAttachment) vo;
        final Object[] values = {hvecAttachment.getRequestId(),
                hvecAttachment.getFilename(), hvecAttachment.getAttachment(),
                hvecAttachment.getContentType(), hvecAttachment.getFileSize(),
                hvecAttachment.getCreatedTs(), hvecAttachment.getUpdatedTs() };
        return values;
    }

    /**
     * Seven placeholders, in the order produced by mapForInsertWithTimestamps.
     */
    protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        return " insert into DEAL.HVEC_ATTACHMENTS (REQUEST_ID, FILENAME, ATTACHMENT, CONTENT_TYPE, FILE_SIZE, CREATED_TS, UPDATED_TS) values "
                + "(?,?,?,?,?,?,?)";
    }


}
