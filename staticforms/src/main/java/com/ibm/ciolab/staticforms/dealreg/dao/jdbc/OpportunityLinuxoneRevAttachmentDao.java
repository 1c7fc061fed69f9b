package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * JDBC DAO for the OpportnityLinuxoneRevAttachment entity.
 */
public final class OpportunityLinuxoneRevAttachmentDao
	extends CrudDao
	implements IOpportunityLinuxoneRevAttachmentDao
{
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		// The constant 'Y' column is read back by mapForSelect as the persistent flag, so every
		// row loaded through this query is marked persistent.
		return
			  "select "
			+ "  REV_ATTACHMENT_ID, "
			+ "  REVIEW_OUTCOME_ID, "
			+ "  FILENAME, "
			+ "  ATTACHMENT, "
			+ "  CREATED_TS, "
			+ "  UPDATED_TS, "
			+ "  CREATED_BY, "
			+ "UPDATED_BY, "
			+ " 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER "
			+ "from DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT "
			+ "where "
			+ "  REV_ATTACHMENT_ID = ?   ";
	}


	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return
			  "select "
			+ "  REV_ATTACHMENT_ID, "
			+ "  REVIEW_OUTCOME_ID, "
			+ "  FILENAME, "
			+ "  ATTACHMENT, "
			+ "  CREATED_TS, "
			+ "  UPDATED_TS, "
			+ "  CREATED_BY, "
			+ "UPDATED_BY, "
			+ " 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER "
			+ "from  DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT "
			+ "order by "
			+ "  REV_ATTACHMENT_ID   ";
	}


	@Override
	protected String getSQL_INSERT()
	{
		// REV_ATTACHMENT_ID and both timestamps are not supplied here. The six placeholders are
		// bound in the order of mapForInsert, so this column list and that array must change
		// together.
		return
			  " insert into DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT ( "
			+ "  REVIEW_OUTCOME_ID , "
			+ "  FILENAME , "
			+ "  ATTACHMENT  , "
			+ "  CREATED_BY, "
			+ "UPDATED_BY  "
			+ ", VISIBLE_TO_REVIEWER ) values ( "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ " ? "
			+ " ,? "
			+ " ) ";
	}


	@Override
	protected String getSQL_UPDATE()
	{
		// UPDATED_TS is both reset and matched against the value last read. A row changed by
		// someone else since it was read no longer matches, and nothing is updated. Placeholders
		// come from mapForUpdate: five set values, then the id, then the old timestamp.
		return
			  " update DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT set UPDATED_TS = current timestamp, "
			+ "  REVIEW_OUTCOME_ID = ?  , "
			+ "  FILENAME = ?  , "
			+ "  ATTACHMENT = ?  , "
			+ " UPDATED_BY  = ?  "
			+ ", VISIBLE_TO_REVIEWER = ?  "
			+ " where "
			+ "  REV_ATTACHMENT_ID = ?   and "
			+ "  UPDATED_TS = ?  ";
	}


	@Override
	protected String getSQL_DELETE()
	{
		return
			  "delete from DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT where "
			+ "  REV_ATTACHMENT_ID = ?     ";
	}
	
	/**
	 * Used by findByOutcomeReviewId. There is no order by, so attachments come back in whatever
	 * order the database returns them.
	 */
	protected String getSQL_FIND_BY_OUTCOMEID()
	{
		return
			  "select REV_ATTACHMENT_ID, "
			+ " REVIEW_OUTCOME_ID, "
			+ " FILENAME, "
			+ " ATTACHMENT, "
			+ " CREATED_TS, "
			+ " UPDATED_TS, "
			+ " CREATED_BY,  "
			+ " UPDATED_BY    ,"
			+ " 'Y' as PERSISTENT , "
			+ " VISIBLE_TO_REVIEWER "
			+ " from DEAL.OPPORTUNITY_LINUXONE_REV_ATTACHMENT "
			+ " where REVIEW_OUTCOME_ID = ?     ";
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the delete operation.
	 * It is used by the delete() and bulkDelete() superclass methods.
	 * 
	 * @param vo	The opportunity attachment.
	 */
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityLinuxoneRevAttachment = (OpportunityRevAttachment) vo;

		Object[] values = {
			opportnityLinuxoneRevAttachment.getRevAttachmentId(),
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the update operation.
	 * It is used by the update() and bulkUpdate() superclass methods.
	 * 
	 * @param vo	The opportunity attachment.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityLinuxoneRevAttachment = (OpportunityRevAttachment) vo;

		// The order must follow getSQL_UPDATE: set columns first, then the id and the last-read
		// UPDATED_TS for the where clause. Visibility is stored as "Y" or "N".
		Object[] values = {
			opportnityLinuxoneRevAttachment.getReviewOutcomeId(),
			opportnityLinuxoneRevAttachment.getFilename(),
			opportnityLinuxoneRevAttachment.getAttachment(),
			opportnityLinuxoneRevAttachment.getUpdatedBy(),
			opportnityLinuxoneRevAttachment.isVisibleToReviewer()?"Y":"N",
			opportnityLinuxoneRevAttachment.getRevAttachmentId(),
	       	
			opportnityLinuxoneRevAttachment.getUpdatedTs(),
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the insert operation.
	 * It is used by the insert() and bulkInsert() superclass methods.
	 * 
	 * @param vo	The opportunity attachment.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityLinuxoneRevAttachment = (OpportunityRevAttachment) vo;

		Object[] values = {
			opportnityLinuxoneRevAttachment.getReviewOutcomeId(),
			opportnityLinuxoneRevAttachment.getFilename(),
			opportnityLinuxoneRevAttachment.getAttachment(),
			opportnityLinuxoneRevAttachment.getCreatedBy(),
			opportnityLinuxoneRevAttachment.getUpdatedBy(),
			opportnityLinuxoneRevAttachment.isVisibleToReviewer()?"Y":"N",
	    };

		return values;
	}



	@Override
	protected OpportunityRevAttachment mapForSelect(ResultSet resultSet) throws SQLException
	{
		// Blob positions start at 1, so getBytes(1, length) reads the whole attachment. The length
		// is cast to int, so the full content is read only while its size fits in an int.
		OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(
			Long.valueOf(resultSet.getLong("REV_ATTACHMENT_ID")),
			Long.valueOf(resultSet.getLong("REVIEW_OUTCOME_ID")),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1,((int)resultSet.getBlob("ATTACHMENT").length())),	    	
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("CREATED_BY"),
			resultSet.getString("UPDATED_BY"),
	       	resultSet.getString("persistent").equals("Y"));
		// A null VISIBLE_TO_REVIEWER column is read as not visible.
		oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));
		return oppRevAttachment;
	}		
	
	/**
	 * Before create or update the new or modified business entity, this method is invoked
	 * for checking the Primary key content when the entity is used in insert.
	 * 
	 * @param vo	The opportunity attachment.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		// The insert statement does not supply REV_ATTACHMENT_ID, so an entity that already has
		// one is rejected.
		if (((OpportunityRevAttachment)vo).getRevAttachmentId() != null)
		{
			throw new IllegalArgumentException("OpportnityLinuxoneRevAttachment is already created, the RevAttachmentId is not null.");
		}
	}

	/**
	 * Before create or update the new or modified business entity, this method is invoked
	 * for checking the Primary key content when the entity is used in update.
	 * 
	 * @param vo	The opportunity attachment.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		// The id is bound in the update's where clause, so it must be set.
		if (((OpportunityRevAttachment)vo).getRevAttachmentId() == null)
		{
			throw new IllegalArgumentException("OpportnityLinuxoneRevAttachment is not created yet, the RevAttachmentId is null.");
		}
	}

	@Override
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId)
		throws Exception
	{
		return findList(getSQL_FIND_BY_OUTCOMEID(), new Object[] {reviewId});
	}
	
	/**
	 * Reads a Y/N column as a Boolean. SQL NULL gives false, "Y" gives true, and any other value,
	 * including lower-case "y", gives false.
	 */
	protected Boolean setNullableBoolean(ResultSet resultSet, String columnName) throws SQLException { 
		String b = resultSet.getString(columnName);	
		if(resultSet.wasNull()) return false;
		if(b ==null) return false;
	    Boolean result= ((b.equals("Y")));
		return result;
		}
}
