/*
 * Maps rows of DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT to OpportunityRevAttachment objects by
 * overriding CrudDao's SQL and mapping hooks. Each getSQL_ method pairs with a map method whose
 * array order matches that statement's placeholders. mapForSelect turns a row from any of the
 * select statements back into an entity. Inserts leave REV_ATTACHMENT_ID out, while updates and
 * deletes locate the row by it, which the two validatePk methods check. Updates also match on the
 * previously read UPDATED_TS, so a row changed since it was read is not overwritten.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityLenovooemRevAttachmentDao extends CrudDao  implements IOpportunityLenovooemRevAttachmentDao {
	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' AS PERSISTENT column lets mapForSelect mark each loaded entity as
		// persistent, which is why every select in this class carries it.
		return "select   REV_ATTACHMENT_ID,  REVIEW_OUTCOME_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS,  CREATED_BY, UPDATED_BY    ,  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT where   REV_ATTACHMENT_ID = ?   ";
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   REV_ATTACHMENT_ID,  REVIEW_OUTCOME_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS,  CREATED_BY, UPDATED_BY    ,  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from  DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT order by    REV_ATTACHMENT_ID   ";
	}
	protected String getSQL_INSERT() {
		// REV_ATTACHMENT_ID, CREATED_TS and UPDATED_TS are not listed, so their values come from
		// the table itself; mapForInsert fills the six placeholders in this order.
		return " insert into DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT (   REVIEW_OUTCOME_ID ,     FILENAME ,     ATTACHMENT   ,  CREATED_BY, UPDATED_BY ,VISIBLE_TO_REVIEWER        ) values (   ? ,     ? ,     ?      , ?, ? ,? ) ";
	}
	protected String getSQL_UPDATE() {
		// The UPDATED_TS condition acts as an optimistic check: if another update has already
		// moved the timestamp, the where clause matches no row; otherwise the row gets the current
		// timestamp.
		return " update DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT set UPDATED_TS = current timestamp,    REVIEW_OUTCOME_ID = ?  ,     FILENAME = ?  ,     ATTACHMENT = ?     ,   UPDATED_BY   = ?   ,VISIBLE_TO_REVIEWER = ?  where    REV_ATTACHMENT_ID = ?   and UPDATED_TS = ?  ";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT where     REV_ATTACHMENT_ID = ?     ";
	}	
	protected String getSQL_FIND_BY_OUTCOMEID() {
		return "select REV_ATTACHMENT_ID,  REVIEW_OUTCOME_ID,  FILENAME,  ATTACHMENT,  CREATED_TS,  UPDATED_TS,  CREATED_BY, UPDATED_BY    ,  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER  from  DEAL.OPPORTUNITY_LENOVOOEM_REV_ATTACHMENT where     REVIEW_OUTCOME_ID = ?     ";
	}	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityLenovooemRevAttachment= (OpportunityRevAttachment) vo;
		Object[] values = {		opportnityLenovooemRevAttachment.getRevAttachmentId() };
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityLenovooemRevAttachment= (OpportunityRevAttachment) vo;
		// Seven values in placeholder order: the five set values, then the id and the previously
		// read UPDATED_TS for the where clause. The boolean is stored as the character Y or N.
		Object[] values = {		opportnityLenovooemRevAttachment.getReviewOutcomeId(), 		opportnityLenovooemRevAttachment.getFilename(), 		opportnityLenovooemRevAttachment.getAttachment(), 		opportnityLenovooemRevAttachment.getUpdatedBy(), opportnityLenovooemRevAttachment.isVisibleToReviewer() ? "Y" : "N" ,opportnityLenovooemRevAttachment.getRevAttachmentId(), 		opportnityLenovooemRevAttachment.getUpdatedTs() };
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityLenovooemRevAttachment= (OpportunityRevAttachment) vo;
		Object[] values = {		opportnityLenovooemRevAttachment.getReviewOutcomeId(), 		opportnityLenovooemRevAttachment.getFilename(), 		opportnityLenovooemRevAttachment.getAttachment(), 		opportnityLenovooemRevAttachment.getCreatedBy(), opportnityLenovooemRevAttachment.getUpdatedBy(), opportnityLenovooemRevAttachment.isVisibleToReviewer() ? "Y" : "N" };
		return values;
	}
	@Override
	protected OpportunityRevAttachment mapForSelect(ResultSet resultSet) throws SQLException {
		// Blob.getBytes counts positions from 1, so reading from 1 for the blob's full length
		// copies the whole attachment; for example, a 2048-byte blob gives a 2048-byte array.
		OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(Long.valueOf(resultSet.getLong("REV_ATTACHMENT_ID")), Long.valueOf(resultSet.getLong("REVIEW_OUTCOME_ID")), resultSet.getString("FILENAME"), resultSet.getBlob("ATTACHMENT").getBytes(1, (int) resultSet.getBlob("ATTACHMENT").length()), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), resultSet.getString("CREATED_BY"), resultSet.getString("UPDATED_BY"), resultSet.getString("persistent").equals("Y"));
		// VISIBLE_TO_REVIEWER is set after construction because the constructor takes no value for
		// it; a NULL column reads as false.
		oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));
		return oppRevAttachment;
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert statement supplies no id, so an entity that already has one is rejected
		// rather than inserted again.
		if(((OpportunityRevAttachment) vo).getRevAttachmentId()!=null) {
			throw new IllegalArgumentException("OpportnityLenovooemRevAttachment is already created, the " +"RevAttachmentId " + "is not null.");
		}
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete locate the row only by REV_ATTACHMENT_ID, so an entity without one
		// cannot be updated.
		if(((OpportunityRevAttachment) vo).getRevAttachmentId()==null) {
			throw new IllegalArgumentException("OpportnityLenovooemRevAttachment is not created yet, the " +"RevAttachmentId " + "is null.");
		}
	}

	@Override
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId)
			throws Exception {
		// Matches on REVIEW_OUTCOME_ID with no order by clause, so the order of the returned
		// attachments is left to the database.
		return findList(getSQL_FIND_BY_OUTCOMEID(), new Object[] {reviewId});	
		
	}
	protected Boolean setNullableBoolean(ResultSet resultSet, String columnName)
			throws SQLException {
		// Only the exact string Y yields true; NULL, N, lowercase y or any other value yields
		// false. JDBC reports wasNull only after a column has been read, so getString must come
		// first.
		final String charValue = resultSet.getString(columnName);
		if (resultSet.wasNull()) {
			return false;
		}
		
		if ( charValue == null) {
			return false;
		}
		Boolean result = (charValue.equals("Y")? true: false);
		return result;
	}

	
}
