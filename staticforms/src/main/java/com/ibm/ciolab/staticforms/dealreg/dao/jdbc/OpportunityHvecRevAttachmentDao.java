/*
 * Reads and writes rows of the review-attachment table by supplying SQL text and positional
 * parameter arrays to the CrudDao base class. Each row holds a file's name and bytes, tied to one
 * review outcome. Each getSQL_* string pairs with a map* method, and that method's array must
 * match the statement's ? placeholders one for one, in order. Rows come back through mapForSelect,
 * which turns the stored Y/N visibility flag into a boolean with setNullableBoolean.
 * findByOutcomeReviewId runs the outcome-id query through the inherited findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityHvecRevAttachmentDao extends CrudDao implements IOpportunityHvecRevAttachmentDao {
   

	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' as PERSISTENT column marks every row read from the table as already
		// stored; mapForSelect turns it into the entity's persistent flag.
		return "select " +
				"  REV_ATTACHMENT_ID, " +
				"  REVIEW_OUTCOME_ID, " +
				"  FILENAME, " +
				"  ATTACHMENT, " +
				"  CREATED_TS, " +
				"  UPDATED_TS, " +
				"  CREATED_BY," +
				" UPDATED_BY "+				
			    "  , 'Y' as PERSISTENT " +
				", VISIBLE_TO_REVIEWER "+ 
				"from DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT " +
				"where " + 
				"  REV_ATTACHMENT_ID = ?  " +
				"  ";			
	}

	/**
	 * Same columns as the find-by-id query, but over the whole table, in ascending attachment id
	 * order.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
				"  REV_ATTACHMENT_ID, " +
				"  REVIEW_OUTCOME_ID, " +
				"  FILENAME, " +
				"  ATTACHMENT, " +
				"  CREATED_TS, " +
				"  UPDATED_TS, " + 
				"  CREATED_BY," +
				" UPDATED_BY "	+			
			    "  , 'Y' as PERSISTENT "+
				", VISIBLE_TO_REVIEWER "+  
				
				"from  DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT " +
				"order by  " + 
				"  REV_ATTACHMENT_ID " +				
				"  ";									
	}

	/**
	 * REV_ATTACHMENT_ID and both timestamps are left out, so the database supplies them;
	 * validatePkForInsert refuses an entity that already has an id. The six placeholders bind, in
	 * order, the six values of mapForInsert.
	 */
	protected String getSQL_INSERT() {
		return " insert into DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT " +
				"(" +
				"  REVIEW_OUTCOME_ID , " + 
				"  FILENAME , " +
				"  ATTACHMENT  , " +
				" CREATED_BY, UPDATED_BY  " +
				", VISIBLE_TO_REVIEWER "+  
				"  ) values ( " +
				"  ? , " + 
				"  ? , " + 
				"  ? " + 
				" , ?" + 
				", ? " +
				
				",? " + 
				
				")";	
	}

	/**
	 * Optimistic lock: the row changes only while its UPDATED_TS still equals the value the entity
	 * was read with, and the statement stamps a new UPDATED_TS, so an entity holding a stale
	 * timestamp matches no row. The last two placeholders are the id and that old timestamp.
	 */
	protected String getSQL_UPDATE() {
		return " update DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT "+
                " set UPDATED_TS = current timestamp, " +
                "  REVIEW_OUTCOME_ID = ?  , " + 
                "  FILENAME = ?  , " + 
                "  ATTACHMENT = ?  , " +
                " UPDATED_BY  = ?  " +
                ", VISIBLE_TO_REVIEWER = ? "+
                
                " where  " + 
				"  REV_ATTACHMENT_ID = ?  " +
                " and UPDATED_TS = ?  ";
		
		}

	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT " +
				"where " + 
				"  REV_ATTACHMENT_ID = ?  " +				
				"  ";
	}
	/**
	 * Returns every attachment of one review outcome; with no order by clause, the rows come in no
	 * stated order.
	 */
	protected String getSQL_FIND_BY_OUTCOMEID() {
		return "select "+
		"  REV_ATTACHMENT_ID,  " +
		"  REVIEW_OUTCOME_ID,  " +
		"  FILENAME,  " +
		"  ATTACHMENT,  " +
		"  CREATED_TS,  " +
		"  UPDATED_TS,  " +
		"  CREATED_BY," +
		" UPDATED_BY "	+
		"  "+
		"  , 'Y' as PERSISTENT " +
		", VISIBLE_TO_REVIEWER "+  
		
		"from DEAL.OPPORTUNITY_HVEC_REV_ATTACHMENT " +
		" where " +
		"  REVIEW_OUTCOME_ID = ?  " +
		
		
		"  ";
	}

	protected Object[] mapForDelete(final GridCapableEntity vo) {
		final OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;

		final Object[] values = new Object[]{
				opportnityHvecRevAttachment.getRevAttachmentId(),
				};

		return values;
	}

	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		final OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;

		// Seven values for the seven placeholders of getSQL_UPDATE: the five SET values, then the
		// id and old timestamp of the WHERE clause. The flag is written as the character Y or N,
		// so true becomes Y.
		final Object[] values = new Object[]{
				opportnityHvecRevAttachment.getReviewOutcomeId(),
				opportnityHvecRevAttachment.getFilename(),
				opportnityHvecRevAttachment.getAttachment(),
				opportnityHvecRevAttachment.getUpdatedBy(),
				opportnityHvecRevAttachment.isVisibleToReviewer()? "Y" : "N",
				opportnityHvecRevAttachment.getRevAttachmentId(),
				opportnityHvecRevAttachment.getUpdatedTs()};

		return values;
	}

	protected Object[] mapForInsert(final GridCapableEntity vo) {
		final OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;

		// Six values in the column order of getSQL_INSERT; CREATED_BY and UPDATED_BY both come
		// from the entity, not from the database.
		final Object[] values = new Object[]{
				opportnityHvecRevAttachment.getReviewOutcomeId(),
				opportnityHvecRevAttachment.getFilename(),
				opportnityHvecRevAttachment.getAttachment(),
				opportnityHvecRevAttachment.getCreatedBy(),
				opportnityHvecRevAttachment.getUpdatedBy(),			
				opportnityHvecRevAttachment.isVisibleToReviewer()? "Y" : "N" 
				};

		return values;
	}

	@Override
	protected OpportunityRevAttachment mapForSelect(final ResultSet resultSet) throws SQLException {
		// The whole ATTACHMENT blob is copied into a byte array; Blob positions start at 1, so
		// getBytes(1, length) takes every byte.
		OpportunityRevAttachment oppRevAttachment=new OpportunityRevAttachment(
				resultSet.getLong("REV_ATTACHMENT_ID"),
				resultSet.getLong("REVIEW_OUTCOME_ID"),
				resultSet.getString("FILENAME"),
				(resultSet.getBlob("ATTACHMENT")).getBytes(1,(int)(resultSet.getBlob("ATTACHMENT")).length()),				
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("CREATED_BY"),
				resultSet.getString("UPDATED_BY"),				
				resultSet.getString("persistent").equals("Y"));
		// Visibility is set after construction; a NULL column or any text other than Y reads as
		// false.
		oppRevAttachment.setVisibleToReviewer(this.setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));
		return oppRevAttachment;
	}

	/**
	 * Insert needs a new entity: a non-null RevAttachmentId means the row was already stored.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((OpportunityRevAttachment) vo).getRevAttachmentId() != null) {
			throw new IllegalArgumentException("OpportnityHvecRevAttachment is already created, the RevAttachmentId is not null.");
		}
	}

	/**
	 * Update needs the id, since it selects the row in the WHERE clause.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((OpportunityRevAttachment) vo).getRevAttachmentId() == null) {
			throw new IllegalArgumentException("OpportnityHvecRevAttachment is not created yet, the RevAttachmentId is null.");
		}
	}

	/** (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecRevAttachmentDao#findByOutcomeReviewId(java.lang.Long)
	 */
	@SuppressWarnings("unchecked")
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception {

		return  findList(this.getSQL_FIND_BY_OUTCOMEID(),new Object[] {reviewId});

	}
	/**
	 * Turns a character flag column into a Boolean: Y gives true, while N, any other text and SQL
	 * NULL give false, so it never returns null.
	 */
	protected Boolean setNullableBoolean(
			final java.sql.ResultSet resultSet,
			final java.lang.String columnName)
			throws java.sql.SQLException {
			
			String charValue = resultSet.getString(columnName);
			if(resultSet.wasNull() == true)
				return false;
			else if (charValue ==null)
				return false;
			else	
			{
				Boolean result= charValue.equals("Y") ?true:false;
				return result;
			}
			
			}

	
}
