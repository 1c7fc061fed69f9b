/*
 * Stores and loads rows of DEAL.POWER_EXTN_ATTACHMENTS, each a file blob with its content type and
 * size, keyed by a request id and a generated attachment id. It provides SQL strings and value
 * arrays for the inherited CrudDao operations, along with an insert that returns the new key and a
 * blob-free listing per request. Every value array has to list its fields in the order of the ?
 * placeholders in its statement. Unlike the rows it reads, this table is written without any
 * created-by or updated-by columns.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.PowerExtnAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

 /**
  * Every mapFor and validate method casts to ExtnAttachments, so entities of another type fail
  * with a ClassCastException.
  */
 public final class PowerExtnAttachmentsDao extends CrudDao implements IPowerExtnAttachmentsDao {

    /**
     * A row is found only by both key columns together; the literal 'Y' column lets mapForSelect
     * mark the entity as stored.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select   EXTN_ATTACHMENT_ID, "+
			" CONTENT_TYPE, "+
			"REQUEST_ID, "+
			" FILENAME, "+
			" ATTACHMENT, "+
			" CREATED_TS, "+
			" UPDATED_TS, "+
			"FILE_SIZE, "+
			"'Y' as PERSISTENT from DEAL.POWER_EXTN_ATTACHMENTS where   EXTN_ATTACHMENT_ID = ?  and   REQUEST_ID = ?   ";}
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select   EXTN_ATTACHMENT_ID, "+
			" CONTENT_TYPE, "+
			"REQUEST_ID, "+
			" FILENAME, "+
			" ATTACHMENT, "+
			" CREATED_TS, "+
			" UPDATED_TS, "+
			"FILE_SIZE, "+
			"'Y' as PERSISTENT from  DEAL.POWER_EXTN_ATTACHMENTS order by    EXTN_ATTACHMENT_ID ,   REQUEST_ID   ";}
	
	/**
	 * Without ATTACHMENT in this list, only mapForFindByRequestIdSelect can map its rows;
	 * mapForSelect reads that column and would fail.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		return "select "+
				"EXTN_ATTACHMENT_ID, "+
				"CONTENT_TYPE, "+
				"REQUEST_ID, "+
				"FILENAME, "+
				"CREATED_TS, "+
				"UPDATED_TS, "+
				"FILE_SIZE, "+
				"'Y' as PERSISTENT "+
				"from DEAL.POWER_EXTN_ATTACHMENTS where REQUEST_ID = ? order by EXTN_ATTACHMENT_ID";
	}
   /**
    * Attachment id and both timestamps are left out so the database supplies them; mapForInsert
    * fills the five placeholders in this column order.
    */
   protected String getSQL_INSERT() {return " insert into DEAL.POWER_EXTN_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE)"+
        " values (?, ?, ?, ?, ?) ";}
    protected String getSQL_UPDATE() {
        // Matching on UPDATED_TS means the row changes only if it still holds the timestamp the
        // entity was read with; after a concurrent write the where clause matches nothing. Because
        // the update sets a fresh UPDATED_TS, an entity must be reloaded before it can be updated
        // a second time.
        return " update DEAL.POWER_EXTN_ATTACHMENTS set UPDATED_TS = current timestamp, CONTENT_TYPE = ?"+
        ", FILENAME = ?"+
        "  ,     ATTACHMENT = ?"+
        ", FILE_SIZE = ?"+
        " where" +
        "    EXTN_ATTACHMENT_ID = ?  " +
        " and  " +
        "   REQUEST_ID = ?  " +
        " and UPDATED_TS = ?  ";}
	
protected String getSQL_DELETE() {return "delete from DEAL.POWER_EXTN_ATTACHMENTS where     EXTN_ATTACHMENT_ID = ? "+
				"  AND       REQUEST_ID = ?     ";}
    protected Object[] mapForDelete(GridCapableEntity vo) {
        ExtnAttachments powerExtnAttachments = (ExtnAttachments) vo;
		Object[] values = 
        	new Object[]{powerExtnAttachments.getExtnAttachmentId(),  powerExtnAttachments.getRequestId()};
        return values;}
    /**
     * Four set-clause values come first, then attachment id, request id and the previously read
     * updated timestamp for the where clause.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        ExtnAttachments powerExtnAttachments = (ExtnAttachments) vo;
		Object[] values = 
         new Object[]{ 
		powerExtnAttachments.getContentType(),	powerExtnAttachments.getFilename(), 
		powerExtnAttachments.getAttachment(),	powerExtnAttachments.getFileSize(), 
		powerExtnAttachments.getExtnAttachmentId(),  powerExtnAttachments.getRequestId(),  powerExtnAttachments.getUpdatedTs()};
        return values;}
    protected Object[] mapForInsert(GridCapableEntity vo) {
        ExtnAttachments powerExtnAttachments = (ExtnAttachments) vo;
		Object[] values = 
         new Object[]{ 
		powerExtnAttachments.getRequestId(),	powerExtnAttachments.getContentType(), 
		powerExtnAttachments.getFilename(),	powerExtnAttachments.getAttachment(), 
		powerExtnAttachments.getFileSize()};
        return values;}

	@Override 
    protected ExtnAttachments mapForSelect(ResultSet resultSet) throws SQLException {
        // The blob is read from position 1 for its full length, cast to int as getBytes requires;
        // FILE_SIZE goes through setNullableInteger rather than getInt.
        return new PowerExtnAttachments(
			resultSet.getLong("EXTN_ATTACHMENT_ID"),
			resultSet.getString("CONTENT_TYPE"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1l, (int)resultSet.getBlob("ATTACHMENT").length()),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y"), setNullableInteger(resultSet, "FILE_SIZE"));}

    // Listing by request skips the blob; the attachment content is left empty
    private ExtnAttachments mapForFindByRequestIdSelect(ResultSet resultSet)
			throws SQLException {
		return new PowerExtnAttachments(
				resultSet.getLong("EXTN_ATTACHMENT_ID"),
				resultSet.getString("CONTENT_TYPE"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("FILENAME"),
				new byte[] {},
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"),
				setNullableInteger(resultSet, "FILE_SIZE"));
	}

	/**
	 * The attachment id has to be null because the database generates it; a missing request id is
	 * rejected since the row cannot be keyed without it.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((ExtnAttachments) vo).getExtnAttachmentId() != null) 
			throw new IllegalArgumentException("PowerExtnAttachments is already created, the ExtnAttachmentId is not null.");
		if (((ExtnAttachments) vo).getRequestId() == null) 
			throw new IllegalArgumentException("The RequestId cannot be null.");
    }

	/**
	 * The update's where clause matches on both key columns, so each must be set before an update.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((ExtnAttachments) vo).getExtnAttachmentId() == null) 
			throw new IllegalArgumentException("PowerExtnAttachments is not created yet, the ExtnAttachmentId is null.");
		if (((ExtnAttachments) vo).getRequestId() == null) 
			throw new IllegalArgumentException("PowerExtnAttachments is not created yet, the RequestId is null.");
    }

    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        validatePkForInsert(vo);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
		try{
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// When the entity has no creation timestamp the database provides both; when it has
			// one, the seven-column statement writes the entity's own timestamps.
			if ( ((ExtnAttachments) vo).getCreatedTs() == null) {
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}
			else {
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			// An insert touching no rows raises DAOException; otherwise the first generated key
			// becomes the result, or null if the driver gives back no key row.
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
		        throw new DAOException("Insert operation failed, no rows affected.");
		        }
			generatedKeys = preparedStatement.getGeneratedKeys();
		        Long insertedKeyValue = null;
            if(generatedKeys.next())
                insertedKeyValue = generatedKeys.getLong(1);
	        return insertedKeyValue;
    }finally {
            // The statement and generated keys are released here, while the transaction's
            // connection is not closed.
            close(preparedStatement, generatedKeys);
        }
}

/**
 * The timestamps go last, after file size, because getSQL_INSERT_WITH_TIMESTAMPS lists CREATED_TS
 * and UPDATED_TS at the end.
 */
protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        ExtnAttachments powerExtnAttachments = (ExtnAttachments) vo;
        Object[] values = new Object[]{ 
		powerExtnAttachments.getRequestId(),	powerExtnAttachments.getContentType(), 
		powerExtnAttachments.getFilename(),	powerExtnAttachments.getAttachment(), 
		powerExtnAttachments.getFileSize(),	powerExtnAttachments.getCreatedTs(),
		powerExtnAttachments.getUpdatedTs()
};
        return values;
}		
protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        return " insert into DEAL.POWER_EXTN_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS)"+
        " values (?, ?, ?, ?, ?, ?, ?) ";        
}

/**
 * Yields an empty list when nothing matches; results come back sorted by attachment id, with
 * content type and size filled in but an empty byte array for the file.
 */
public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception {
	 Connection connection = null;
	 PreparedStatement preparedStatement = null;
	 ResultSet resultSet = null;
	 Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
	 try {
		 connection = Transaction.getInstance()
				 .getConnectionForTransaction();
		 preparedStatement = prepareStatement(
				 connection,
				 getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(),
				 false, new Object[] { requestId });
		 resultSet = preparedStatement.executeQuery();
		 while (resultSet.next())
			 vos.add((PowerExtnAttachments) mapForFindByRequestIdSelect(resultSet));
	 } finally {
		 close(preparedStatement, resultSet);
	 }
	 return vos;
 }


}
