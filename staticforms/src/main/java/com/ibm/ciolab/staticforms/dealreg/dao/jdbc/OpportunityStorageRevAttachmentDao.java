/*
 * Reads and writes rows of DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT through the CrudDao base class,
 * each row holding a file name, its attachment bytes and a reviewer-visibility flag. Each SQL
 * getter supplies a statement whose ? placeholders are filled, in order, from the array built by
 * the matching mapFor method, and mapForSelect turns each result row into an
 * OpportunityRevAttachment. validatePkForInsert rejects an entity whose id is already set, and
 * validatePkForUpdate rejects one without an id. Updates carry the UPDATED_TS last read, so a row
 * changed since then is not overwritten.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityStorageRevAttachmentDao extends CrudDao
		implements IOpportunityStorageRevAttachmentDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_FIND_BY_ID()
	 */
	@Override
	protected String getSQL_FIND_BY_ID() {
		// Every select here adds the constant column PERSISTENT = 'Y', which mapForSelect turns
		// into true, so each loaded entity is marked as already stored; the one ? takes the
		// REV_ATTACHMENT_ID.
		return "select " + "  REV_ATTACHMENT_ID, " + " REVIEW_OUTCOME_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS, " + " CREATED_BY, " + "UPDATED_BY  " + "  , "
				+ " 'Y' as PERSISTENT , " + "VISIBLE_TO_REVIEWER " + "from " + "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT where "
				+ "  REV_ATTACHMENT_ID = ? " + "  ";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_LIST_ORDER_BY_ID
	 * ()
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " + "  REV_ATTACHMENT_ID, " + " REVIEW_OUTCOME_ID, " + " FILENAME, " + " ATTACHMENT, "
				+ " CREATED_TS, " + " UPDATED_TS, " + " CREATED_BY, " + "UPDATED_BY  " + "  , "
				+ " 'Y' as PERSISTENT , " + "VISIBLE_TO_REVIEWER from  " + "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT "
				+ "order by  " + "  REV_ATTACHMENT_ID " + "  ";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_INSERT()
	 */
	@Override
	protected String getSQL_INSERT() {
		// REV_ATTACHMENT_ID, CREATED_TS and UPDATED_TS are not listed, so the database fills them;
		// the six ? placeholders take the six values of mapForInsert in this order.
		return " insert into " + "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT ( "
				+ "  REVIEW_OUTCOME_ID , " + "    FILENAME , " + "    ATTACHMENT  " + " ,  CREATED_BY, "
				+ "UPDATED_BY ," + "VISIBLE_TO_REVIEWER " + "       ) values ( " + "  ? , " + "    ? , "
				+ "    ? " + "     , ?, " + "? ,? " + ") ";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_UPDATE()
	 */
	@Override
	protected String getSQL_UPDATE() {
		// The row changes only while its UPDATED_TS still equals the value the entity was read
		// with, and the same statement moves UPDATED_TS to the current time, so a second update
		// sent with the old timestamp matches no row.
		return " update " + "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT set " + "UPDATED_TS = current timestamp, " + "   REVIEW_OUTCOME_ID = ?  , " + "    FILENAME = ?  , " + "    ATTACHMENT = ? " + "    , "
				+ "  UPDATED_BY   = ?  " + " ,VISIBLE_TO_REVIEWER = ? " + " where " + "   REV_ATTACHMENT_ID = ? " + "  and UPDATED_TS = ?  ";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_DELETE()
	 */
	@Override
	protected String getSQL_DELETE() {
		return "delete from " + "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT where "
				+ "    REV_ATTACHMENT_ID = ? " + "    ";
	}

	/**
	 * Selects every attachment whose REVIEW_OUTCOME_ID equals the single parameter, with the same
	 * columns and PERSISTENT constant as the other selects so mapForSelect can read the rows.
	 */
	protected String getSQL_FIND_BY_OUTCOMEID() {
		return "select"
				+ " REV_ATTACHMENT_ID, "
				+ " REVIEW_OUTCOME_ID, "
				+ " FILENAME, "
				+ " ATTACHMENT, " 
				+ " CREATED_TS, " 
				+ " UPDATED_TS, " 
				+ " CREATED_BY, " 
				+ "UPDATED_BY  " 
				+ "  , " 
				+ " 'Y' as PERSISTENT , " 
				+ "VISIBLE_TO_REVIEWER "
				+ " from  "
				+ "DEAL.OPPORTUNITY_STORAGE_REV_ATTACHMENT "
				+ "where " 
				+ "    REVIEW_OUTCOME_ID = ? "
				+ "    ";
	}	
	
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityStorageRevAttachment = (OpportunityRevAttachment) vo;
		Object[] values = {
				opportnityStorageRevAttachment.getRevAttachmentId()
		};
		return values;
	}

	
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityStorageRevAttachment = (OpportunityRevAttachment) vo;
		// The order must follow the placeholders of getSQL_UPDATE: five SET values, then
		// REV_ATTACHMENT_ID and UPDATED_TS for the WHERE clause; the visibility flag is stored as
		// a character, true becoming "Y" and false "N".
		Object[] values = {
				opportnityStorageRevAttachment.getReviewOutcomeId(),
				opportnityStorageRevAttachment.getFilename(),
				opportnityStorageRevAttachment.getAttachment(),
				opportnityStorageRevAttachment.getUpdatedBy(),
				opportnityStorageRevAttachment.isVisibleToReviewer() ? "Y" : "N",
				opportnityStorageRevAttachment.getRevAttachmentId(),			
				opportnityStorageRevAttachment.getUpdatedTs()
				
		};
		return values;
	}

	
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityRevAttachment opportnityStorageRevAttachment = (OpportunityRevAttachment) vo;
		// Six values in the column order of getSQL_INSERT, with no id because the database assigns
		// it.
		Object[] values = {
				opportnityStorageRevAttachment.getReviewOutcomeId(),
				opportnityStorageRevAttachment.getFilename(),
				opportnityStorageRevAttachment.getAttachment(),
				opportnityStorageRevAttachment.getCreatedBy(), 
				opportnityStorageRevAttachment.getUpdatedBy(),
				opportnityStorageRevAttachment.isVisibleToReviewer() ? "Y" : "N"
		};
		return values;
	}

	@Override
	protected OpportunityRevAttachment mapForSelect(ResultSet resultSet) throws SQLException {
		// The blob is read whole into a byte array; JDBC blob positions start at 1, so getBytes(1,
		// length) covers every byte from the first to the last.
		OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(
				resultSet.getLong("REV_ATTACHMENT_ID"),
				resultSet.getLong("REVIEW_OUTCOME_ID"),
				resultSet.getString("FILENAME"),
				resultSet.getBlob("ATTACHMENT").getBytes(1l, (int) resultSet.getBlob("ATTACHMENT").length()),				
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("CREATED_BY"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getString("persistent").equals("Y"));
		// The flag is set apart from the constructor so that a NULL column maps to false.
		oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));		
		return oppRevAttachment;
	}

	
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert statement never sends an id, so an entity that already has one is treated as
		// already stored.
		if (((OpportunityRevAttachment) vo).getRevAttachmentId() != null) {
			throw new IllegalArgumentException("OpportnityStorageRevAttachment is already created, " + "the RevAttachmentId is not null.");
		}
	}

	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Without an id the WHERE clause of the update has nothing to match.
		if (((OpportunityRevAttachment) vo).getRevAttachmentId() == null) {
			throw new IllegalArgumentException(
					"OpportnityStorageRevAttachment is not created yet, " + "the RevAttachmentId is null.");
		}
	}

	/*
	 * @see
	 * com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageRevAttachmentDao
	 * #findByOutcomeReviewId(java.lang.Long)
	 */
	
	
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception {
		// reviewId is bound to REVIEW_OUTCOME_ID, giving the attachments of one review outcome.
		return this.findList(getSQL_FIND_BY_OUTCOMEID(), new Object[] { reviewId });
	}

	protected Boolean setNullableBoolean(ResultSet resultSet, String columnName)
			throws SQLException {
		
		// Maps the character flag: SQL NULL gives false, "Y" gives true, and any other value, such
		// as "N" or lowercase "y", gives false because equals is case-sensitive.
		String charValue = resultSet.getString(columnName);		
		
		// wasNull reports whether the column just read was SQL NULL; the charValue check below
		// covers the same case through the returned String.
		if (resultSet.wasNull())
			return false;
		else {
			if (charValue == null) {
				return false;
			}
			else {
				Boolean result = charValue.equals("Y") ? true : false;
				return result;
			}
		}
	}

}
