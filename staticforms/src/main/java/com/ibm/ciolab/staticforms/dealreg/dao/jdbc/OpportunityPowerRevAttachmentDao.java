/*
 * Persists review-outcome attachments in DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT by giving the
 * inherited CrudDao its SQL text and positional parameter arrays. Each getSQL_* statement pairs
 * with a mapFor* method, and the array order must match that statement's ? placeholders.
 * mapForSelect turns each row back into an OpportunityRevAttachment. The validatePk methods allow
 * insert or update depending on whether REV_ATTACHMENT_ID is set. The visibility flag is stored as
 * "Y"/"N" text in both directions, and an update carries the loaded UPDATED_TS so that a row
 * changed since it was read is not matched.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityPowerRevAttachmentDao extends CrudDao implements IOpportunityPowerRevAttachmentDao
{

    protected String getSQL_FIND_BY_ID()
    {
        // Every select here adds the literal 'Y' as PERSISTENT, so mapForSelect flags each loaded
        // entity as persistent without reading a real table column.
        return "select " +
                " REV_ATTACHMENT_ID, " +
                " REVIEW_OUTCOME_ID, " +
                " FILENAME, " +
                " ATTACHMENT, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " CREATED_BY, UPDATED_BY, " +
                " 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT where " +
                " REV_ATTACHMENT_ID = ?  " +
                " ";
    }

    protected String getSQL_LIST_ORDER_BY_ID()
    {
        return "select " +
                " REV_ATTACHMENT_ID, " +
                " REVIEW_OUTCOME_ID, " +
                " FILENAME, " +
                " ATTACHMENT, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " CREATED_BY, UPDATED_BY, " +
                " 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from  DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT order by " +
                "   REV_ATTACHMENT_ID " +
                " ";
    }

    protected String getSQL_INSERT()
    {
        // REV_ATTACHMENT_ID and both timestamps are left out of the column list; only the six
        // values from mapForInsert are bound, in this order.
        return " insert into DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT ( " +
                "  REVIEW_OUTCOME_ID ," +
                "    FILENAME ," +
                "    ATTACHMENT " +
                " , CREATED_BY, UPDATED_BY " +
                " , VISIBLE_TO_REVIEWER " +
                "   ) values ( " +
                "  ? ," +
                "    ? ," +
                "    ? " +
                "    , ?, ? " +
                ",?" +
                ") ";
    }

    protected String getSQL_UPDATE()
    {
        // The statement replaces UPDATED_TS with the current timestamp, and the where clause also
        // requires the old UPDATED_TS. An entity whose stored timestamp no longer matches the row
        // updates nothing.
        return " update DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT set UPDATED_TS = current timestamp, REVIEW_OUTCOME_ID = ?  ," +
                    "    FILENAME = ?  ," +
                    "    ATTACHMENT = ?  , UPDATED_BY =  ? ,  VISIBLE_TO_REVIEWER = ? " +
                " where " +
                "  REV_ATTACHMENT_ID = ?  and UPDATED_TS = ?  " +
                "";
    }

    protected String getSQL_DELETE()
    {
        return "delete from DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT where " +
                "   REV_ATTACHMENT_ID = ? " +
                "";
    }

    protected String getSQL_FIND_BY_OUTCOMEID()
    {
        return "select REV_ATTACHMENT_ID, " +
                " REVIEW_OUTCOME_ID, " +
                " FILENAME, " +
                " ATTACHMENT, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " CREATED_BY, UPDATED_BY " +
                "   , 'Y' as PERSISTENT , VISIBLE_TO_REVIEWER  from DEAL.OPPORTUNITY_POWER_REV_ATTACHMENT  where " +
                " REVIEW_OUTCOME_ID = ? " +
                "";
    }

    protected Object[] mapForDelete(final GridCapableEntity vo)
    {
        OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;
        Object[] values =
                new Object[]{
                        opportnityHvecRevAttachment.getRevAttachmentId()
                };

        return values;
    }

    protected Object[] mapForUpdate(final GridCapableEntity vo)
    {
        OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;
        // The order follows getSQL_UPDATE: the five set values come first, then the key and the
        // previously loaded UPDATED_TS for the where clause. Swapping any two entries would bind
        // values to the wrong columns.
        Object[] values =
                new Object[]{
                        opportnityHvecRevAttachment.getReviewOutcomeId(),
                        opportnityHvecRevAttachment.getFilename(),
                        opportnityHvecRevAttachment.getAttachment(),
                        opportnityHvecRevAttachment.getUpdatedBy(),
                        opportnityHvecRevAttachment.isVisibleToReviewer() ? "Y" : "N",
                        opportnityHvecRevAttachment.getRevAttachmentId(),
                        opportnityHvecRevAttachment.getUpdatedTs()
                };

        return values;
    }


    protected Object[] mapForInsert(final GridCapableEntity vo)
    {
        OpportunityRevAttachment opportnityHvecRevAttachment = (OpportunityRevAttachment) vo;
        // These six values match the six placeholders of getSQL_INSERT. A true visibility flag
        // becomes "Y" and false becomes "N".
        Object[] values =
                new Object[]{
                        opportnityHvecRevAttachment.getReviewOutcomeId(),
                        opportnityHvecRevAttachment.getFilename(),
                        opportnityHvecRevAttachment.getAttachment(),
                        opportnityHvecRevAttachment.getCreatedBy(),
                        opportnityHvecRevAttachment.getUpdatedBy(),
                        opportnityHvecRevAttachment.isVisibleToReviewer() ? "Y" : "N"
                };
        return values;
    }

    @Override
    protected OpportunityRevAttachment mapForSelect(ResultSet resultSet) throws SQLException
    {
        // Blob positions start at 1, so reading from position 1 for the blob's full length copies
        // the whole attachment into a byte array, with the length narrowed to int. JDBC matches
        // column labels case-insensitively, so "persistent" finds the PERSISTENT alias.
        OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(
                resultSet.getLong("REV_ATTACHMENT_ID"),
                resultSet.getLong("REVIEW_OUTCOME_ID"),
                resultSet.getString("FILENAME"),
                resultSet.getBlob("ATTACHMENT").getBytes(1L, (int) resultSet.getBlob("ATTACHMENT").length()),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("CREATED_BY"),
                resultSet.getString("UPDATED_BY"),
                resultSet.getString("persistent").equals("Y")
        );
        oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));
        return oppRevAttachment;
   }

    protected void validatePkForInsert(GridCapableEntity vo)
    {
        // Insert requires a null id because the insert statement never supplies REV_ATTACHMENT_ID.
        if (((OpportunityRevAttachment) vo).getRevAttachmentId() != null)
        {
            throw new IllegalArgumentException("OpportnityHvecRevAttachment is already created, the RevAttachmentId is not null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        if (((OpportunityRevAttachment) vo).getRevAttachmentId() == null)
        {
            throw new IllegalArgumentException("OpportnityHvecRevAttachment is not created yet, the RevAttachmentId is null.");
        }
    }

    /**
     * The argument is bound to REVIEW_OUTCOME_ID, so this returns every attachment for one review
     * outcome. The order is not fixed because the query has no order by.
     */
    public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception
    {
        return findList(getSQL_FIND_BY_OUTCOMEID(), new Object[] {reviewId});
    }

    /**
     * Converts a "Y"/"N" column to a Boolean. "Y" gives true, while SQL null and any other text,
     * including "N" or lowercase "y", give false.
     */
    protected Boolean setNullableBoolean(ResultSet rs, String fieldName) throws SQLException {
        String charValue = rs.getString(fieldName);
        if (rs.wasNull()) {
            // if null set a default to false
            return false;
        } else {
            if (charValue == null) {
                return false;
            } else {
                Boolean result = charValue.equals("Y");
                return result;
            }
        }
    }

}
