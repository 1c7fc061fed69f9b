/*
 * Maps PureflexAttachment entities to rows of DEAL.PUREFLEX_ATTACHMENTS, keyed by the pair
 * ATTACHMENT_ID and REQUEST_ID. Each getSQL_ method supplies a statement, and the array from the
 * matching mapFor method fills its placeholders in order. Selected rows become entities through
 * mapForSelect or, for the per-request listing, through mapForFindByRequestIdSelect. The
 * validatePk methods check the key before insert and update. findByRequestId and insert run their
 * own JDBC work on the current transaction's connection and close only the statement and result
 * set they open.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IPureflexAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.PureflexAttachment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public final class PureflexAttachmentDao extends CrudDao implements IPureflexAttachmentDao{

	
	protected String getSQL_FIND_BY_ID(){
	    // Every select adds the constant 'Y' as PERSISTENT, so each mapped entity is flagged as
	    // already stored.
	    return(new StringBuilder() )
            .append("select   ATTACHMENT_ID,  ").append("REQUEST_ID,  ").append("FILENAME,  ").append("ATTACHMENT,  ").append("CONTENT_TYPE,  ").append("CREATED_TS,  ").append("UPDATED_TS, ").append("FILE_SIZE, ").append("'Y' as PERSISTENT ").append("from DEAL.PUREFLEX_ATTACHMENTS ").append("where   ATTACHMENT_ID = ?  and   REQUEST_ID = ?   ")
	        .toString();
	}
	
	protected String getSQL_LIST_ORDER_BY_ID(){
	    return(new StringBuilder() )
            .append("select   ATTACHMENT_ID,  ").append("REQUEST_ID,  ").append("FILENAME,  ").append("ATTACHMENT,  ").append("CONTENT_TYPE,  ").append("CREATED_TS,  ").append("UPDATED_TS, ").append("FILE_SIZE, ").append("'Y' as PERSISTENT ").append("from  DEAL.PUREFLEX_ATTACHMENTS ").append("order by    ATTACHMENT_ID ,   REQUEST_ID   ")
        .toString();
	}
	
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(){
	    // Unlike the other selects, this one leaves out the ATTACHMENT column, so listing a
	    // request's files does not load their content.
	    return(new StringBuilder() )
            .append("select   ATTACHMENT_ID,  ").append("REQUEST_ID,  ").append("FILENAME, ").append("CONTENT_TYPE,  ").append("CREATED_TS,  ").append("UPDATED_TS, ").append("FILE_SIZE, ").append("'Y' as PERSISTENT ").append("from DEAL.PUREFLEX_ATTACHMENTS ").append("where REQUEST_ID = ? ").append("order by ATTACHMENT_ID ,   REQUEST_ID    ")
        .toString();
	}
	
	protected String getSQL_INSERT(){
	    return(new StringBuilder() )
	        .append(" insert into DEAL.PUREFLEX_ATTACHMENTS (").append("REQUEST_ID, FILENAME, ATTACHMENT, CONTENT_TYPE, FILE_SIZE")
	        .append(") values (?,?,?,?,?)")
	        .toString();
	}
	
	protected String getSQL_UPDATE(){
	    // The UPDATED_TS condition acts as a version check: if the row changed after the entity
	    // was read, the timestamps differ, no row matches and nothing is written.
	    return(new StringBuilder() )
	        .append(" update DEAL.PUREFLEX_ATTACHMENTS set UPDATED_TS = current timestamp, FILENAME = ?, ATTACHMENT = ?,  CONTENT_TYPE = ?, FILE_SIZE = ?")
	        .append(" where  ATTACHMENT_ID = ?   and     REQUEST_ID = ?  and UPDATED_TS = ?   ")
	        .toString();
	}
	
	protected String getSQL_DELETE(){
	    return(new StringBuilder() )
            .append("delete from DEAL.PUREFLEX_ATTACHMENTS ")
            .append("where     ATTACHMENT_ID = ?   AND   ").append("    REQUEST_ID = ?     ")
            .toString();
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		PureflexAttachment pureflexAttachment = (PureflexAttachment)vo;
		// Values fill the two key placeholders of the delete statement, attachment id first, then
		// request id.
		Object[] out = {
		  pureflexAttachment.getAttachmentId(),pureflexAttachment.getRequestId()
		};
		return out;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		PureflexAttachment pureflexAttachment = (PureflexAttachment)vo;
		// The first four values fill the SET placeholders, FILENAME through FILE_SIZE. The last
		// three fill the WHERE clause, with the entity's UPDATED_TS as the version it was read at.
		Object[] out = {
		  pureflexAttachment.getFilename(),pureflexAttachment.getAttachment(),pureflexAttachment.getContentType(),pureflexAttachment.getFileSize(),pureflexAttachment.getAttachmentId(),pureflexAttachment.getRequestId(),pureflexAttachment.getUpdatedTs()
		};
		return out;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo) {
		PureflexAttachment pureflexAttachment = (PureflexAttachment)vo;
		// The order matches the insert column list. ATTACHMENT_ID is not listed, and insert reads
		// its value back as a generated key.
		Object[] out = {
		  pureflexAttachment.getRequestId(),pureflexAttachment.getFilename(),pureflexAttachment.getAttachment(),pureflexAttachment.getContentType(),pureflexAttachment.getFileSize()
		};
		return out;
	}
	
	@SuppressWarnings("synthetic-access")
	protected PureflexAttachment mapForSelect(ResultSet r)
		throws SQLException
	{
		// The blob is read from position 1, where JDBC blob positions start, for its full length,
		// so the whole content is copied into a byte array.
		return new PureflexAttachment(
		    r.getLong("ATTACHMENT_ID"),
			r.getString("REQUEST_ID"),
			r.getString("FILENAME"),
			r.getBlob("ATTACHMENT").getBytes(1,(int)r.getBlob("ATTACHMENT").length()),
			r.getString("CONTENT_TYPE"),
			r.getTimestamp("CREATED_TS"),
			r.getTimestamp("UPDATED_TS"),
			(r.getString("persistent")).equals("Y"),
			setNullableInteger(r,"FILE_SIZE")		);
	}
	
	@SuppressWarnings("synthetic-access")
   private PureflexAttachment mapForFindByRequestIdSelect(ResultSet r)
        throws SQLException
    {
        // The per-request query selects no ATTACHMENT column, so the blob cannot be read from this
        // row; the entity gets an empty content array, and FILE_SIZE is its only size information.
        return new PureflexAttachment(
            r.getLong("ATTACHMENT_ID"),
            r.getString("REQUEST_ID"),
            r.getString("FILENAME"),
            new byte[]{},             //don't map the blob here
            r.getString("CONTENT_TYPE"),
            r.getTimestamp("CREATED_TS"),
            r.getTimestamp("UPDATED_TS"),
            (r.getString("persistent")).equals("Y"),
            setNullableInteger(r,"FILE_SIZE"));
    }
	
	/**
	 * An insert must start with no attachment id and with a request id, because the request id is
	 * half of the stored key.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
	    if(((Attachment)vo).getAttachmentId() != null){
	        throw new IllegalArgumentException("PowerAttachment is already created, the AttachmentId is not null.");
	    }
		if(((Attachment)vo).getRequestId() == null){
		    throw new IllegalArgumentException("The RequestId cannot be null.");
		}
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// An update needs both halves of the key, since the update's WHERE clause matches on both.
		if(((Attachment)vo).getAttachmentId() == null){
		    throw new IllegalArgumentException("PowerAttachment is not created yet, the AttachmentId is null.");
		}
		if(((Attachment)vo).getRequestId() == null){
	        throw new IllegalArgumentException("PowerAttachment is not created yet, the RequestId is null.");
	    }
	}
	
	/**
	 * Returns a list of entities whose RequestId equals the supplied argument, without the attachment content.
	 * @param requestId the RequestId to find by.
	 * @return the list of entities.  A 0 length collection will be returned if none are found.
	 * @throws Exception if the operation fails.
	 */
	public Collection<Attachment> findByRequestId(String requestId)
	throws Exception{
		// Connection, statement and result set
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Recordset result
		Collection<Attachment> vos = new ArrayList<Attachment>();
		
		try{						
			// Get connection and create statement
			con = Transaction.getInstance().getConnectionForTransaction();
			ps = prepareStatement(con, getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTACHMENT_ID(), false, new Object[]{requestId});
			rs = ps.executeQuery();
			// Rows arrive ordered by ATTACHMENT_ID, and the list keeps that order. With no rows,
			// the empty list created above is returned.
			while (rs.next()){
				vos.add(mapForFindByRequestIdSelect(rs));
			}
		}finally{
			// Only the statement and result set are closed here; the connection comes from the
			// transaction and is not closed by this method.
			close(ps,rs);
		}
		
		return vos;
	}
	
	/**
	 * Saves an entity.
	 * @param vo the entity to save.
	 * @return the primary key of the inserted record.  If the primary key is not generated, the returned key is null.
	 * @throws Exception if there was an exception saving the entity.
	 */
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception{
		
		// Validate the entity prior to save.
		validatePkForInsert(vo);
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet generatedKeys = null;
		
		try{
			con = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// Insert the timestamps explicitly only when the created timestamp is already set
			if(((Attachment)vo).getCreatedTs() == null){
				// With no created timestamp, the shorter insert leaves both CREATED_TS and
				// UPDATED_TS out of its column list, so the entity's timestamps are not written.
				Object[] nullForTS = mapForInsert(vo);
				ps = this.prepareStatement(con, getSQL_INSERT(), true, nullForTS);
			}else{
				// Otherwise both timestamps are written from the entity, through the
				// seven-placeholder statement.
				Object[] notNullForTS = mapForInsertWithTimestamps(vo);
				ps = this.prepareStatement(con, getSQL_INSERT_WITH_TIMESTAMPS(), true, notNullForTS);
			}
			
			int affectedRows = ps.executeUpdate();

	        // A zero count means nothing was stored. It is reported as a DAOException rather than
	        // by returning a null key.
	        if (affectedRows == 0) {
	            throw new DAOException("Insert operation failed, no rows affected.");
	        }
	        
	        generatedKeys = ps.getGeneratedKeys();
            Long insertedKeyValue = null;
            // Only the first column of the first key row is read: an insert that generated id 42
            // returns 42L, and no key row leaves null.
            if(generatedKeys.next()){
                insertedKeyValue = generatedKeys.getLong(1);
            }

            return insertedKeyValue;
			
		}finally{
			close(ps,generatedKeys);
		}
	}
	
	/**
	 * Holds the same first five values as mapForInsert, followed by the two timestamps, matching
	 * the seven placeholders of getSQL_INSERT_WITH_TIMESTAMPS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        PureflexAttachment pureflexAttachment = (PureflexAttachment)vo;
        Object[] out = {
          pureflexAttachment.getRequestId(),pureflexAttachment.getFilename(),pureflexAttachment.getAttachment(),pureflexAttachment.getContentType(),
          pureflexAttachment.getFileSize(),pureflexAttachment.getCreatedTs(),pureflexAttachment.getUpdatedTs()
        };
        return out;
    }
    
    protected String getSQL_INSERT_WITH_TIMESTAMPS(){
        return(new StringBuilder() )
            .append(" insert into DEAL.PUREFLEX_ATTACHMENTS (").append("REQUEST_ID, FILENAME, ATTACHMENT, CONTENT_TYPE, FILE_SIZE, CREATED_TS, UPDATED_TS")
            .append(") values (?,?,?,?,?,?,?)")
            .toString();
    }
	
}
