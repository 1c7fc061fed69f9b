/*
 * Maps rows of DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT, files attached to a review outcome, to
 * and from OpportunityRevAttachment by handing SQL text and positional parameter arrays to the
 * inherited CrudDao operations. Each getSQL_ statement is paired with a mapFor method whose array
 * must match that statement's ? placeholders one for one, and mapForSelect turns each returned row
 * back into an entity. The validatePk methods tie the entity's id to its life cycle: it must be
 * null before insert and set before update. The visible-to-reviewer flag travels as 'Y' or 'N'
 * text in both directions.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityPureflexRevAttachmentDao
	extends CrudDao
	implements IOpportunityPureflexRevAttachmentDao
{
	/**
	 * Each select here adds the constant 'Y' as PERSISTENT, so mapForSelect marks every loaded
	 * entity as persistent.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return "select " +
			"  REV_ATTACHMENT_ID, " +
			"  REVIEW_OUTCOME_ID, " +
			"  FILENAME, " +
			"  ATTACHMENT, " +
			"  CREATED_TS, " +
			"  UPDATED_TS, " +
			"  CREATED_BY, " +
			"UPDATED_BY, " +
			 " 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER " +
			"from DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT " +
			"where   REV_ATTACHMENT_ID = ?   ";
	}

	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select " +
			"  REV_ATTACHMENT_ID, " +
			"  REVIEW_OUTCOME_ID, " +
			"  FILENAME, " +
			"  ATTACHMENT, " +
			"  CREATED_TS, " +
			"  UPDATED_TS, " +
			"  CREATED_BY, " +
			"UPDATED_BY, " +
			" 'Y' as PERSISTENT  , VISIBLE_TO_REVIEWER" +
			" from  DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT " +
			"order by    REV_ATTACHMENT_ID   ";
	}

	/**
	 * REV_ATTACHMENT_ID, CREATED_TS and UPDATED_TS are left out, so the database supplies them;
	 * this is why validatePkForInsert requires a null id.
	 */
	protected String getSQL_INSERT()
	{
		return
			" insert into DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT" +
			" (" +
			"   REVIEW_OUTCOME_ID , " +
			"    FILENAME , " +
			"    ATTACHMENT   " +
			" , " +
			" CREATED_BY, UPDATED_BY " +
			",VISIBLE_TO_REVIEWER  " +
			"  ) values ( " +
		 "? , " +
			"    ? , " +
			"    ? " +
			"   , " +
			"    ? , " +
			"    ?  " +
			",?    " +
			")";
	}

	/**
	 * UPDATED_TS is reset by the database, and the where clause also matches the old UPDATED_TS,
	 * so the row changes only if nobody has updated it since it was read.
	 */
	protected String getSQL_UPDATE()
	{
		return " update DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT set UPDATED_TS = current timestamp " +
	  "  , " +
	  "  REVIEW_OUTCOME_ID = ? " +
	  "    , " +
	  "    FILENAME = ? " +
	  "    , " +
	  "    ATTACHMENT = ? " +
	  "   , " +
	  " UPDATED_BY = ? " +
	  " " +
	  " ,  VISIBLE_TO_REVIEWER = ? " +
	  "     where " +
	  "   REV_ATTACHMENT_ID = ? " +
	  " and UPDATED_TS = ? " +
	  "  ";
	}

	protected String getSQL_DELETE()
	{
		return "delete from DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT where     REV_ATTACHMENT_ID = ?     ";
	}

	protected String getSQL_FIND_BY_OUTCOMEID()
		{
			return "select  REV_ATTACHMENT_ID,  REVIEW_OUTCOME_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS,  CREATED_BY,  "
					+ "UPDATED_BY    , " +
					 " 'Y' as PERSISTENT  , " +
					 "VISIBLE_TO_REVIEWER " +
			" From DEAL.OPPORTUNITY_PUREFLEX_REV_ATTACHMENT  where     REVIEW_OUTCOME_ID = ?     ";
		}

	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityPuresystemsRevAttachment = (OpportunityRevAttachment)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevAttachment.getRevAttachmentId(),
		};
		return values;
	}

	/**
	 * Order follows getSQL_UPDATE: five SET values, then the id and the old timestamp for the
	 * where clause; for id 42 read at time T the array ends 42, T, binding placeholders 6 and 7.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityPuresystemsRevAttachment = (OpportunityRevAttachment)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevAttachment.getReviewOutcomeId(),
			opportnityPuresystemsRevAttachment.getFilename(),
			opportnityPuresystemsRevAttachment.getAttachment(),
			opportnityPuresystemsRevAttachment.getUpdatedBy(),
			opportnityPuresystemsRevAttachment.isVisibleToReviewer() == true ? "Y" : "N",
			opportnityPuresystemsRevAttachment.getRevAttachmentId(),
			opportnityPuresystemsRevAttachment.getUpdatedTs(),
		};
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityRevAttachment opportnityPuresystemsRevAttachment = (OpportunityRevAttachment)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevAttachment.getReviewOutcomeId(),
			opportnityPuresystemsRevAttachment.getFilename(),
			opportnityPuresystemsRevAttachment.getAttachment(),
			opportnityPuresystemsRevAttachment.getCreatedBy(),
			opportnityPuresystemsRevAttachment.getUpdatedBy(),
			opportnityPuresystemsRevAttachment.isVisibleToReviewer() == true ? "Y" : "N",
		};
		return values;
	}

	@Override
	protected OpportunityRevAttachment mapForSelect(ResultSet resultSet)
		throws SQLException
	{
		// The blob is read from position 1, since JDBC blob positions are one-based, for its whole
		// length cast to int; the lower-case persistent lookup still finds PERSISTENT because JDBC
		// column labels are case-insensitive.
		OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(
			resultSet.getLong("REV_ATTACHMENT_ID"),
			resultSet.getLong("REVIEW_OUTCOME_ID"),
			resultSet.getString("FILENAME"),
			resultSet.getBlob("ATTACHMENT").getBytes(1l, (int)resultSet.getBlob("ATTACHMENT").length()),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("CREATED_BY"),
			resultSet.getString("UPDATED_BY"),
			resultSet.getString("persistent").equals("Y"));
		
		oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet,"VISIBLE_TO_REVIEWER"));
		return oppRevAttachment;
	}

	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((OpportunityRevAttachment)vo).getRevAttachmentId() != null)
		{
			throw new IllegalArgumentException("OpportnityPuresystemsRevAttachment is already created, the RevAttachmentId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((OpportunityRevAttachment)vo).getRevAttachmentId() == null)
		{
			throw new IllegalArgumentException("OpportnityPuresystemsRevAttachment is not created yet, the RevAttachmentId is null.");
		}
	}

	/**
	 * The argument is matched against REVIEW_OUTCOME_ID, not the attachment id; the query has no
	 * order by, so row order is left to the database.
	 */
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception
	{
		return findList(getSQL_FIND_BY_OUTCOMEID(), new Object[]{reviewId});
	}

	/**
	 * Returns false for SQL NULL and for any value other than exactly Y, so a lower-case y or an N
	 * both read as false.
	 */
	protected Boolean setNullableBoolean(ResultSet resultSet, String columnName) throws SQLException {
		String charValue = resultSet.getString(columnName);
		if( resultSet.wasNull())
			return false;
			  
		if( charValue == null) return false;
		  
			Boolean result = charValue.equals("Y");
		  return result;
		}
}
