/*
 * Maps rows of DEAL.SYSTEMX_ATTACHMENTS, identified by ATTACHMENT_ID together with REQUEST_ID, to
 * SystemxAttachment entities and back. Statement text comes from the getSQL_ methods and bind
 * values from the mapFor methods, so each array's order must match the placeholders of its
 * statement. Reads by key and full listings load the attachment bytes. findByRequestId runs its
 * own query without the ATTACHMENT column and returns metadata with empty content. insert is
 * overridden so it can choose between two insert statements, depending on whether the entity
 * already has a creation timestamp, and it returns the first generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ISystemxAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.SystemxAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class SystemxAttachmentDao extends CrudDao implements ISystemxAttachmentDao {

    /**
     * Both key columns are needed to find one row. The constant 'Y' column lets mapForSelect mark
     * every loaded entity as persistent.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select   ATTACHMENT_ID,  CONTENT_TYPE, REQUEST_ID,  FILENAME,  ATTACHMENT,  FILE_SIZE, CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.SYSTEMX_ATTACHMENTS"
               + " where "
               + "  ATTACHMENT_ID = ? "
               + " and "
               + "  REQUEST_ID = ? "
               + "  ";
      }
   
      /**
       * Lists every attachment, including the blob of each row, sorted by attachment and then by
       * request.
       */
      protected String getSQL_LIST_ORDER_BY_ID() {
        return "select   ATTACHMENT_ID,  CONTENT_TYPE, REQUEST_ID,  FILENAME,  ATTACHMENT,  FILE_SIZE, CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from "
               + " DEAL.SYSTEMX_ATTACHMENTS"
               + " order by "
               + "   ATTACHMENT_ID, REQUEST_ID";
      }
   
      /**
       * ATTACHMENT_ID and both timestamps are left out here, so the database has to supply them.
       * The binds come from mapForInsert in this same order.
       */
      protected String getSQL_INSERT() {
       return " insert into DEAL.SYSTEMX_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE)"
               + " values "
                + "(?,?,?,?,?) ";
   
      }
   
      /**
       * UPDATED_TS is an optimistic lock. The row only changes if its stored timestamp still
       * equals the one the entity was loaded with. If another writer touched the row in between,
       * no row is updated. Binds four data columns, then the two key parts, then the old
       * timestamp, as mapForUpdate orders them.
       */
      protected String getSQL_UPDATE() {
       return " update DEAL.SYSTEMX_ATTACHMENTS set UPDATED_TS = current timestamp, CONTENT_TYPE = ?, FILENAME = ?, ATTACHMENT = ?, FILE_SIZE = ?"
               + " where "
               + "ATTACHMENT_ID = ?  "
               + " and " 
               + "    REQUEST_ID = ?  "
               + " and"
               + " UPDATED_TS = ? "
               + " ";
      }
   
      protected String getSQL_DELETE() {
        return "delete from DEAL.SYSTEMX_ATTACHMENTS"
               + " where "
                + "    ATTACHMENT_ID = ? "
                + "  AND   "
                + "    REQUEST_ID = ? "
               + "    ";
      }

      /**
       * Returns the attachments of one request, ordered by ATTACHMENT_ID, with their content
       * replaced by an empty array so the blobs are never fetched. An unknown request id gives an
       * empty collection, not null.
       */
      public Collection<Attachment> findByRequestId(String requestId) throws Exception{
    	  Connection conn = null;
    	    PreparedStatement stmt = null;
    	    ResultSet rs = null;
    	    Collection<Attachment> vos = new ArrayList<Attachment>();
    	    try {
    	      conn = Transaction.getInstance().getConnectionForTransaction();
    	      // The false flag differs from insert's true, where generated keys are read
    	      // afterwards.
    	      stmt = prepareStatement(conn, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[] { requestId });
    	      rs = stmt.executeQuery();
    	      while (rs.next()) {
    	        vos.add(mapForFindByRequestIdSelect(rs));
    	      }
    	    }
    	    finally {
    	      // Only the statement and result set are closed here. The connection belongs to the
    	      // transaction it came from.
    	      close(stmt, rs);
    	    }
    	    return vos;
      }
    
      /**
       * Same columns as the other selects except ATTACHMENT. That is why its rows must go through
       * mapForFindByRequestIdSelect and not mapForSelect, which reads the blob.
       */
      private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID() {
          return "select   ATTACHMENT_ID, CONTENT_TYPE, REQUEST_ID,  FILENAME, FILE_SIZE, CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.SYSTEMX_ATTACHMENTS"
                 + " where "
                 + "REQUEST_ID = ?"
                 + " order by "
                 + "ATTACHMENT_ID";
      }

      protected Object[] mapForDelete(GridCapableEntity vo) {
       SystemxAttachment systemxAttachment = (SystemxAttachment) vo;
       Object[] ob =
                  {systemxAttachment.getAttachmentId(),
                   systemxAttachment.getRequestId()};
                 return ob;
      }
    
      /**
       * Order follows getSQL_UPDATE: four SET values, then ATTACHMENT_ID, REQUEST_ID, and last the
       * previously read UPDATED_TS for the optimistic check.
       */
      protected Object[] mapForUpdate(GridCapableEntity vo) {
       SystemxAttachment systemxAttachment = (SystemxAttachment) vo;
       Object[] ob =
                  {systemxAttachment.getContentType(),
                  systemxAttachment.getFilename(),
                  systemxAttachment.getAttachment(),
                   systemxAttachment.getFileSize(),
                   systemxAttachment.getAttachmentId(),
                   systemxAttachment.getRequestId(),
                   systemxAttachment.getUpdatedTs()
                 };
                 return ob;
      }
    
      protected Object[] mapForInsert(GridCapableEntity vo) {
       SystemxAttachment systemxAttachment = (SystemxAttachment) vo;
       Object[] ob =
                  { systemxAttachment.getRequestId(),
                   systemxAttachment.getContentType(),
                  systemxAttachment.getFilename(),
                  systemxAttachment.getAttachment(),
                   systemxAttachment.getFileSize()
                  };
     return ob;
      }
    
      @Override
      protected SystemxAttachment mapForSelect(ResultSet resultSet) throws SQLException {
          return new SystemxAttachment(
           resultSet.getLong("ATTACHMENT_ID"),
                  resultSet.getString("CONTENT_TYPE"),
                  resultSet.getString("REQUEST_ID"),
                  resultSet.getString("FILENAME"),
                   resultSet.getBlob("ATTACHMENT").getBytes(1, (int) resultSet.getBlob("ATTACHMENT").length()),
                  resultSet.getTimestamp("CREATED_TS"),
                  resultSet.getTimestamp("UPDATED_TS") ,
                  resultSet.getString("persistent").equals("Y"),
                  setNullableInteger(resultSet,"FILE_SIZE")
   ); 
      }
      
      /**
       * Mirrors mapForSelect but passes an empty byte array, because the request-id query does not
       * select ATTACHMENT.
       */
      private SystemxAttachment mapForFindByRequestIdSelect(ResultSet resultSet) throws SQLException {
          return new SystemxAttachment(
           resultSet.getLong("ATTACHMENT_ID"),
                  resultSet.getString("CONTENT_TYPE"),
                  resultSet.getString("REQUEST_ID"),
                  resultSet.getString("FILENAME"),
                  new byte[0],
                  resultSet.getTimestamp("CREATED_TS"),
                  resultSet.getTimestamp("UPDATED_TS") ,
                  resultSet.getString("persistent").equals("Y"),
                  setNullableInteger(resultSet,"FILE_SIZE")
   ); 
      }
      
      /**
       * A new attachment must not yet have an ATTACHMENT_ID, since the database generates it, but
       * it must name the request it belongs to.
       */
      protected void validatePkForInsert(GridCapableEntity vo)
      {
       if (((SystemxAttachment)vo).getAttachmentId() != null)
       throw new IllegalArgumentException("SystemxAttachment is already created, the AttachmentId is not null.");
       if (((SystemxAttachment)vo).getRequestId() == null)
       throw new IllegalArgumentException("The RequestId cannot be null.");
      }
   
      /**
       * Updates need both halves of the composite key, because the UPDATE and DELETE statements
       * match on both.
       */
      protected void validatePkForUpdate(GridCapableEntity vo)
      {
       if (((SystemxAttachment)vo).getAttachmentId() == null)
       throw new IllegalArgumentException("SystemxAttachment is not created yet, the AttachmentId is null.");
       if (((SystemxAttachment)vo).getRequestId() == null)
       throw new IllegalArgumentException("SystemxAttachment is not created yet, the RequestId is null.");
      }
      
      /**
       * Validates first, then runs one of two inserts. When createdTs is null the short insert
       * lets the database fill the timestamps. Otherwise the caller's CREATED_TS and UPDATED_TS
       * are written as given. Zero affected rows raises DAOException. The first column of the
       * generated-keys row is returned, for example 42 for the new attachment, or null if the
       * driver returns no key row.
       */
      public <T extends GridCapableEntity> Long insert(T vo) throws Exception
      {
        validatePkForInsert(vo);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
          conn = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
          if (((SystemxAttachment)vo).getCreatedTs() == null)
          {
           final Object[] ob = mapForInsert(vo);
           stmt = prepareStatement(conn, getSQL_INSERT(), true, ob);
          }
          else
          {
           final Object[] ob = mapForInsertWithTimestamps(vo);
           stmt = prepareStatement(conn, getSQL_INSERT_WITH_TIMESTAMPS(), true, ob);
          }    
        
          int retrunValue = stmt.executeUpdate();
          if (retrunValue == 0) {
              throw new DAOException("Insert operation failed, no rows affected.");
              }
           rs = stmt.getGeneratedKeys();
           Long insertedKeyValue = null;
           if (rs.next()) {
           insertedKeyValue=rs.getLong(1);
           }
           return insertedKeyValue;
        }
         finally {
          close(stmt, rs);
          }
      }

      /**
       * Same first five values as mapForInsert, followed by the two timestamps, matching the seven
       * placeholders of getSQL_INSERT_WITH_TIMESTAMPS.
       */
      protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo)
      {
       SystemxAttachment systemxAttachment = (SystemxAttachment)vo;
              Object[] ob =
                  { systemxAttachment.getRequestId(), 
                          systemxAttachment.getContentType(),
                          systemxAttachment.getFilename(),
                          systemxAttachment.getAttachment(),
                          systemxAttachment.getFileSize(),
                          systemxAttachment.getCreatedTs(),
                          systemxAttachment.getUpdatedTs()
                          };
              return ob;
      }
   
      protected String getSQL_INSERT_WITH_TIMESTAMPS()
      {
       return " insert into DEAL.SYSTEMX_ATTACHMENTS (REQUEST_ID, CONTENT_TYPE, FILENAME, ATTACHMENT, FILE_SIZE, CREATED_TS, UPDATED_TS)"
               + " values "
                + "(?,?,?,?,?,?,?) ";
      }
}
