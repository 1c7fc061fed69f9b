/*
 * Reads and writes attachment rows in DEAL.STORAGE_EXTN_ATTACHMENTS, each keyed by an attachment
 * id together with a request id, through a JDBC CRUD base class. Each SQL getter pairs with a
 * mapFor method whose array supplies the values for that statement's placeholders in order, so the
 * two must change together. insert checks the keys, picks one of two INSERT statements and returns
 * the generated id. findByRequestId lists a request's attachments without loading their content.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.StorageExtnAttachments;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class StorageExtnAttachmentsDao extends CrudDao implements IStorageExtnAttachmentsDao {



  /**
   * Both key columns must be bound, attachment id first and request id second; the constant
   * PERSISTENT column is read back as a flag by mapForSelect.
   */
  protected String getSQL_FIND_BY_ID() {
        return "select " 
 + "  EXTN_ATTACHMENT_ID," 
 + "  CONTENT_TYPE," 
 + " REQUEST_ID," 
 + "  FILENAME," 
 + "  ATTACHMENT," 
 + "  CREATED_TS," 
 + "  UPDATED_TS," 
 + " FILE_SIZE," 
 + " 'Y' as PERSISTENT " 
 + "from DEAL.STORAGE_EXTN_ATTACHMENTS " 
 + "where " 
 + "  EXTN_ATTACHMENT_ID = ? " 
 + " and " 
 + "  REQUEST_ID = ? " 
 +  "  ";
  }


  /**
   * Lists every row, sorted by attachment id and then by request id.
   */
  protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " 
 + "  EXTN_ATTACHMENT_ID," 
 + "  CONTENT_TYPE," 
 + " REQUEST_ID," 
 + "  FILENAME," 
 + "  ATTACHMENT," 
 + "  CREATED_TS," 
 + "  UPDATED_TS," 
 + " FILE_SIZE," 
 + " 'Y' as PERSISTENT " 
 + "from DEAL.STORAGE_EXTN_ATTACHMENTS " 
 + "order by " 
 + "   EXTN_ATTACHMENT_ID , " 
 + "  REQUEST_ID " 
 +  "  ";
  }

  /**
   * Leaves out the ATTACHMENT column so that listing a request's files does not fetch their
   * content.
   */
  private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
    return "select " +
           "EXTN_ATTACHMENT_ID, " +
           "CONTENT_TYPE, " +
           "REQUEST_ID, " +
           "FILENAME, " +
           "CREATED_TS, " +
           "UPDATED_TS, " +
           "FILE_SIZE, " +
           "'Y' as PERSISTENT " +
           "from DEAL.STORAGE_EXTN_ATTACHMENTS " +
           "where REQUEST_ID = ? " +
           "order by EXTN_ATTACHMENT_ID";
  }

  
/**
 * The id and both timestamps are not listed here, so the database supplies them; used by insert
 * when the entity has no creation time.
 */
protected String getSQL_INSERT() {
       return  " insert into DEAL.STORAGE_EXTN_ATTACHMENTS (" + 
          "REQUEST_ID, "  +
          "CONTENT_TYPE, "  +
          "FILENAME, "  +
          "ATTACHMENT, " + 
          "FILE_SIZE" +
          ") values (" +
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " +
          "?" +
          ") ";
  }
    
  /**
   * The last placeholder makes the update conditional: if UPDATED_TS has changed since the entity
   * was read, no row matches. UPDATED_TS is then reset to the current time.
   */
  protected String getSQL_UPDATE() {
       return  " update DEAL.STORAGE_EXTN_ATTACHMENTS set " + 
          "UPDATED_TS = current timestamp, " +
          "CONTENT_TYPE = ?, " +
          "FILENAME = ?  , " +
          "    ATTACHMENT = ?, " +
          "FILE_SIZE = ? " +
          "where  " +
          "  EXTN_ATTACHMENT_ID = ?  " +
          " and " + 
          "    REQUEST_ID = ?  " +
          " and UPDATED_TS = ?  ";
  }



  protected String getSQL_DELETE() {
        return  "delete from DEAL.STORAGE_EXTN_ATTACHMENTS where " +
          "    EXTN_ATTACHMENT_ID = ?  " +
          " AND " + 
          "      REQUEST_ID = ? " +
          "    ";
  }


  /**
   * Order matches getSQL_DELETE: attachment id, then request id.
   */
  protected Object[] mapForDelete(GridCapableEntity vo) {
    ExtnAttachments storageExtnAttachments = (ExtnAttachments)vo;
    final Object[] values = {
          storageExtnAttachments.getExtnAttachmentId() , 
          storageExtnAttachments.getRequestId()  };
      return values;
  }

 
  /**
   * The seven values follow the placeholder order in getSQL_UPDATE: four new column values, the
   * two keys, then the timestamp the entity was read with.
   */
  protected Object[] mapForUpdate(GridCapableEntity vo) {
    ExtnAttachments storageExtnAttachments = (ExtnAttachments)vo;
    final Object[] values = {
          storageExtnAttachments.getContentType() , 
          storageExtnAttachments.getFilename() , 
          storageExtnAttachments.getAttachment() , 
          storageExtnAttachments.getFileSize() , 
          storageExtnAttachments.getExtnAttachmentId() , 
          storageExtnAttachments.getRequestId() , 
          storageExtnAttachments.getUpdatedTs()  
          };
      return values;
  }

  /**
   * Five values in the column order of getSQL_INSERT, starting with the request id.
   */
  protected Object[] mapForInsert(GridCapableEntity vo) {
    ExtnAttachments storageExtnAttachments = (ExtnAttachments)vo;
    final Object[] values = {
            storageExtnAttachments.getRequestId() , 
          storageExtnAttachments.getContentType() , 
          storageExtnAttachments.getFilename() , 
          storageExtnAttachments.getAttachment() , 
          storageExtnAttachments.getFileSize()  
          };
      return values;
  }







  /**
   * Loads the full attachment content. JDBC Blob positions start at 1, so getBytes(1, length)
   * returns every byte. PERSISTENT is the constant 'Y' in both select statements, so the flag
   * comes out true for every row read here.
   */
  @Override
  protected ExtnAttachments mapForSelect(ResultSet resultSet) throws SQLException {
    return new StorageExtnAttachments(
          resultSet.getLong("EXTN_ATTACHMENT_ID")  , 
          resultSet.getString("CONTENT_TYPE")  , 
          resultSet.getString("REQUEST_ID")  , 
          resultSet.getString("FILENAME")  , 
          resultSet.getBlob("ATTACHMENT").getBytes(1, (int) resultSet.getBlob("ATTACHMENT").length())  , 
          resultSet.getTimestamp("CREATED_TS")  , 
          resultSet.getTimestamp("UPDATED_TS")  , 
          (resultSet.getString("persistent").equals("Y")), 
          setNullableInteger(resultSet, "FILE_SIZE") );
  }


  /**
   * Mirrors mapForSelect, but the content is an empty array because the query does not select
   * ATTACHMENT.
   */
  private ExtnAttachments mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
    return new StorageExtnAttachments(
          resultSet.getLong("EXTN_ATTACHMENT_ID"), 
          resultSet.getString("CONTENT_TYPE"), 
          resultSet.getString("REQUEST_ID"), 
          resultSet.getString("FILENAME"), 
          new byte[0],
          resultSet.getTimestamp("CREATED_TS"), 
          resultSet.getTimestamp("UPDATED_TS"), 
          (resultSet.getString("persistent").equals("Y")), 
          setNullableInteger(resultSet, "FILE_SIZE"));
  }    



    /**
     * A new attachment must not have an id yet, because the database assigns it. A request id is
     * always required.
     */
    protected void validatePkForInsert(GridCapableEntity vo) {
	    if (((ExtnAttachments)vo).getExtnAttachmentId()!=null) 
	        throw new IllegalArgumentException("storageExtnAttachments is already created, the ExtnAttachmentId is not null.");
 		if (((ExtnAttachments)vo).getRequestId()==null) 
 	        throw new IllegalArgumentException("The RequestId cannot be null.");
    }

    /**
     * An update needs both key values, because getSQL_UPDATE matches on both.
     */
    protected void validatePkForUpdate(GridCapableEntity vo) {
	    if (((ExtnAttachments)vo).getExtnAttachmentId()==null) 
	        throw new IllegalArgumentException("storageExtnAttachments is not created yet, the ExtnAttachmentId is null.");
 		if (((ExtnAttachments)vo).getRequestId()==null) 
 	        throw new IllegalArgumentException("storageExtnAttachments is not created yet, the RequestId is null.");
    }








    
  /**
   * Both keys are checked before any connection is taken.
   */
  public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
    validatePkForInsert(vo);
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet generatedKeys = null;
    
    try {
        // The connection comes from the transaction named by connectionName, and only the
        // statement and key set are closed in finally; the connection is left to the transaction.
        connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
        // With no creation time set, the database fills in the timestamps. If one is set, both
        // given timestamps are written as they are.
        if (((ExtnAttachments)vo).getCreatedTs() == null){
            Object[] values = mapForInsert(vo);
            // true is passed here, where generated keys are read after the insert, and false in
            // findByRequestId, which reads none.
            preparedStatement = prepareStatement(connection,getSQL_INSERT(),true, values);
        }
        else{
            Object[] values = mapForInsertWithTimestamps(vo);
            preparedStatement = prepareStatement(connection,getSQL_INSERT_WITH_TIMESTAMPS(),true, values);
        }
        
        int affectedRows = preparedStatement.executeUpdate();
        
        // An insert that touches no row is an error, not a null result.
        if (affectedRows == 0) {
            throw new DAOException("Insert operation failed, no rows affected.");
        }
        generatedKeys = preparedStatement.getGeneratedKeys();
        Long insertedKeyValue = null;
        // Returns the first column of the first generated-key row, or null if the driver returns
        // no key row.
        if (generatedKeys.next()) {
            insertedKeyValue = generatedKeys.getLong(1);
        }
        return insertedKeyValue;
    } 
    finally{
        close(preparedStatement, generatedKeys);
    }
  }
  
  
  /**
   * Same order as mapForInsert, with creation and update times added to match
   * getSQL_INSERT_WITH_TIMESTAMPS.
   */
  protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
    ExtnAttachments storageExtnAttachments = (ExtnAttachments)vo;
    final Object[] values = {
            storageExtnAttachments.getRequestId() , 
            storageExtnAttachments.getContentType() , 
            storageExtnAttachments.getFilename() , 
            storageExtnAttachments.getAttachment() , 
            storageExtnAttachments.getFileSize() , 
            storageExtnAttachments.getCreatedTs() ,
            storageExtnAttachments.getUpdatedTs() };
      return values;
  }
  
  	
protected String getSQL_INSERT_WITH_TIMESTAMPS() {
       return " insert into DEAL.STORAGE_EXTN_ATTACHMENTS (" +
          "REQUEST_ID, "  +
          "CONTENT_TYPE, "  +
          "FILENAME, "  +
          "ATTACHMENT, " + 
          "FILE_SIZE, " +
          "CREATED_TS, " + 
          "UPDATED_TS" +
          ") values (" +
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " +
          "?, " +
          "?, " +
          "?" +
          ") ";
  }








  /**
   * Returns an empty collection when the request has no attachments. Each element carries an empty
   * content array, ordered by attachment id.
   */
  public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
    try{
      // Uses the default transaction instance, not connectionName.
      connection = Transaction.getInstance().getConnectionForTransaction();
      preparedStatement = prepareStatement(connection, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[]{requestId});
      resultSet = preparedStatement.executeQuery();
      while(resultSet.next()){
        vos.add(mapForFindByRequestIdSelect(resultSet));
      }
    }
    finally{
      close(preparedStatement, resultSet);
    }
    return vos;
  }
  
}
