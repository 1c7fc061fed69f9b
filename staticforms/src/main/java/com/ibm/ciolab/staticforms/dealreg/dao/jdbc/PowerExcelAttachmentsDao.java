/*
 * Reads and writes rows of DEAL.POWER_EXCEL_ATTACHMENT, where each row holds a file as a blob
 * under a request id and a database-generated attachment id. It supplies SQL strings and parameter
 * arrays to the inherited CrudDao, and adds its own insert and per-request lookup. Each SQL getter
 * pairs with a mapFor method whose array must follow the order of that statement's ? placeholders.
 * Insert picks one of two statements depending on whether the entity already carries a creation
 * timestamp, and returns the generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.PowerExcelAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Every mapFor and validate method casts its argument to ExcelAttachments, so passing any other
 * entity type ends in a ClassCastException.
 */
public final class PowerExcelAttachmentsDao extends CrudDao implements IPowerExcelAttachmentsDao {

    /**
     * Both key columns are needed to find a row; the constant 'Y' column is what mapForSelect
     * turns into the entity's persistent flag.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select   EXCEL_ATTACHMENT_ID, "+
			"REQUEST_ID, "+
			" FILENAME, "+
			" ATTACHMENT, "+
			" CREATED_TS, "+
			" UPDATED_TS, CREATED_BY, UPDATED_BY, "+
			"'Y' as PERSISTENT from DEAL.POWER_EXCEL_ATTACHMENT where   EXCEL_ATTACHMENT_ID = ?  and   REQUEST_ID = ?   ";}
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select   EXCEL_ATTACHMENT_ID, "+
			"REQUEST_ID, "+
			" FILENAME, "+
			" ATTACHMENT, "+
			" CREATED_TS, "+
			" UPDATED_TS, CREATED_BY, UPDATED_BY, "+
			"'Y' as PERSISTENT from  DEAL.POWER_EXCEL_ATTACHMENT order by    EXCEL_ATTACHMENT_ID ,   REQUEST_ID   ";}
	
	/**
	 * ATTACHMENT is absent from this column list, so rows from this query must go through
	 * mapForFindByRequestIdSelect; mapForSelect asks for that column and would fail.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
		return "select "+
			"	EXCEL_ATTACHMENT_ID, " +
			" REQUEST_ID,"+
			" FILENAME,"+
			" CREATED_TS, "+
			"UPDATED_TS, CREATED_BY, UPDATED_BY, "+
			"'Y' as PERSISTENT "+
			"from DEAL.POWER_EXCEL_ATTACHMENT where REQUEST_ID = ? order by EXCEL_ATTACHMENT_ID";
	}
   /**
    * The attachment id and both timestamps are left to the database here; mapForInsert fills the
    * five placeholders in this column order.
    */
   protected String getSQL_INSERT() {return " insert into DEAL.POWER_EXCEL_ATTACHMENT (REQUEST_ID, FILENAME, ATTACHMENT, CREATED_BY, UPDATED_BY)"+
        " values (?, ?, ?, ?, ?) ";}
    protected String getSQL_UPDATE() {
        // The UPDATED_TS test makes this an optimistic lock: if the entity was read when the row
        // said 10:00 and another write has since moved it to 10:05, no row matches and nothing
        // changes. A successful update stamps a new UPDATED_TS, so the entity must be reloaded
        // before a second update.
        return " update DEAL.POWER_EXCEL_ATTACHMENT set UPDATED_TS = current timestamp, FILENAME = ?"+
        "  , ATTACHMENT = ?"+
		", UPDATED_BY =?"+
        " where" +
        "    EXCEL_ATTACHMENT_ID = ?  " +
        " and  " +
        "   REQUEST_ID = ?  " +
        " and UPDATED_TS = ?  ";}
	
protected String getSQL_DELETE() {return "delete from DEAL.POWER_EXCEL_ATTACHMENT where     EXCEL_ATTACHMENT_ID = ? "+
				"  AND       REQUEST_ID = ?     ";}
    protected Object[] mapForDelete(GridCapableEntity vo) {
        ExcelAttachments powerExcelAttachments = (ExcelAttachments) vo;
		Object[] values = 
        	new Object[]{powerExcelAttachments.getExcelAttachmentId(),  powerExcelAttachments.getRequestId()};
        return values;}
    /**
     * The first three values feed the set clause and the last three the where clause, ending with
     * the last-known updated timestamp.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        ExcelAttachments powerExcelAttachments = (ExcelAttachments) vo;
		Object[] values = 
         new Object[]{ 
		powerExcelAttachments.getFilename(),	powerExcelAttachments.getAttachment(), 
		powerExcelAttachments.getUpdatedBy(),	
		powerExcelAttachments.getExcelAttachmentId(),  powerExcelAttachments.getRequestId(),  powerExcelAttachments.getUpdatedTs()};
        return values;}
    protected Object[] mapForInsert(GridCapableEntity vo) {
        ExcelAttachments powerExcelAttachments = (ExcelAttachments) vo;
		Object[] values = 
         new Object[]{ 
		powerExcelAttachments.getRequestId(),	powerExcelAttachments.getFilename(), 
		powerExcelAttachments.getAttachment(),		powerExcelAttachments.getCreatedBy(),
		powerExcelAttachments.getUpdatedBy()
};
        return values;}

	@Override 
    protected ExcelAttachments mapForSelect(ResultSet resultSet) throws SQLException {
        // Blob positions in JDBC start at 1, so getBytes(1, length) copies the whole attachment;
        // the length is cast because getBytes takes an int count.
        return new PowerExcelAttachments(
			resultSet.getLong("EXCEL_ATTACHMENT_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1l, (int)resultSet.getBlob("ATTACHMENT").length()),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("CREATED_BY"),
			resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y"));}

    // Listing by request skips the blob; the attachment content is left empty
    private ExcelAttachments mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
        return new PowerExcelAttachments(
			resultSet.getLong("EXCEL_ATTACHMENT_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("FILENAME"),
			new byte[]{},
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("CREATED_BY"),
			resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y"));}

	/**
	 * The attachment id must still be null since the database assigns it and insert hands it back;
	 * the request id is required because it is half of the key.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((ExcelAttachments) vo).getExcelAttachmentId() != null) 
			throw new IllegalArgumentException("powerExcelAttachments is already created, the ExcelAttachmentId is not null.");
		if (((ExcelAttachments) vo).getRequestId() == null) 
			throw new IllegalArgumentException("The RequestId cannot be null.");
    }

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((ExcelAttachments) vo).getExcelAttachmentId() == null) 
			throw new IllegalArgumentException("powerExcelAttachments is not created yet, the ExcelAttachmentId is null.");
		if (((ExcelAttachments) vo).getRequestId() == null) 
			throw new IllegalArgumentException("powerExcelAttachments is not created yet, the RequestId is null.");
    }

    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        validatePkForInsert(vo);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
		try{
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// With no creation timestamp the database fills both timestamps; otherwise the
			// caller's timestamps are written through the seven-column insert.
			if ( ((ExcelAttachments) vo).getCreatedTs() == null) {
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			}
			else {
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			// Zero affected rows is treated as a failure; otherwise the first generated key column
			// is read, and null comes back if the driver returns no key row.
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
            // Only the statement and key set are closed; the connection is obtained from the
            // transaction and is not closed here.
            close(preparedStatement, generatedKeys);
        }
}

/**
 * The two timestamps sit between attachment and createdBy, matching the column order of
 * getSQL_INSERT_WITH_TIMESTAMPS.
 */
protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        ExcelAttachments powerExcelAttachments = (ExcelAttachments) vo;
        Object[] values = new Object[]{ 
		powerExcelAttachments.getRequestId(),	powerExcelAttachments.getFilename(), 
		powerExcelAttachments.getAttachment(),	powerExcelAttachments.getCreatedTs(),
		powerExcelAttachments.getUpdatedTs(),			powerExcelAttachments.getCreatedBy(),
		powerExcelAttachments.getUpdatedBy()
};
        return values;
}		
protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        return " insert into DEAL.POWER_EXCEL_ATTACHMENT (REQUEST_ID, FILENAME, ATTACHMENT, CREATED_TS, UPDATED_TS, CREATED_BY, UPDATED_BY)"+
        " values (?, ?, ?, ?, ?, ?, ?) ";        
}

/**
 * Returns an empty list, not null, when the request has no attachments; entries are in ascending
 * attachment id order and carry empty byte arrays as content.
 */
public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception {
	 Connection connection = null;
	 PreparedStatement preparedStatement = null;
	 ResultSet resultSet = null;
	 Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
	 try {
		 connection = Transaction.getInstance()
				 .getConnectionForTransaction();
		 preparedStatement = prepareStatement(
				 connection,
				 getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(),
				 false, new Object[] { requestId });
		 resultSet = preparedStatement.executeQuery();
		 while (resultSet.next())
			 vos.add((PowerExcelAttachments) mapForFindByRequestIdSelect(resultSet));
	 } finally {
		 close(preparedStatement, resultSet);
	 }
	 return vos;
 }


}
