/*
 * Maps rows of DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT, which are attachments tied to a review
 * outcome, to and from OpportunityRevAttachment entities. The class supplies SQL text and
 * parameter arrays for the CRUD operations it inherits from CrudDao. mapForSelect builds one
 * entity from each result row. Each parameter array follows the order of the ? markers in its SQL,
 * so a change to one needs a matching change to the other. Updates match on both the key and the
 * UPDATED_TS the entity was read with, and each update resets UPDATED_TS to the current timestamp.
 * The VISIBLE_TO_REVIEWER flag is stored as "Y" or "N" and read back as a boolean.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunitySystemxRevAttachmentDao extends CrudDao implements IOpportunitySystemxRevAttachmentDao {

    /**
     * Looks up one attachment by REV_ATTACHMENT_ID, including the BLOB. The constant 'Y' as
     * PERSISTENT marks every returned row as already stored.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select " +
                "  REV_ATTACHMENT_ID," +
                "  REVIEW_OUTCOME_ID," +
                "  FILENAME," +
                "  ATTACHMENT," +
                "  CREATED_TS," +
                "  UPDATED_TS," +
                "  CREATED_BY, UPDATED_BY  " +
                "  ,  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT " +
                "where " +
                "  REV_ATTACHMENT_ID = ? " +
                "  ";
    }

    /**
     * Lists every attachment in the table, BLOBs included, in REV_ATTACHMENT_ID order.
     */
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " +
                "  REV_ATTACHMENT_ID," +
                "  REVIEW_OUTCOME_ID," +
                "  FILENAME," +
                "  ATTACHMENT," +
                "  CREATED_TS," +
                "  UPDATED_TS," +
                "  CREATED_BY, UPDATED_BY  " +
                "  ,  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER from " +
                " DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT " +
                "order by  " +
                "  REV_ATTACHMENT_ID " +
                "  ";
    }

    /**
     * REV_ATTACHMENT_ID, CREATED_TS and UPDATED_TS are not in the column list, so the table has to
     * supply them. The six markers match the six values from mapForInsert.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT ( " +
                "  REVIEW_OUTCOME_ID ," +
                "     FILENAME ," +
                "     ATTACHMENT " +
                "      ," +
                "  CREATED_BY, UPDATED_BY ,VISIBLE_TO_REVIEWER    ) values ( " +
                "  ? ," +
                "     ? ," +
                "     ? " +
                "    , ? , ?  ,? ) ";
    }

    /**
     * Works as an optimistic lock: the row changes only if UPDATED_TS still equals the value the
     * entity was read with. Each update sets UPDATED_TS to current timestamp, so a second writer
     * holding the older value matches no row.
     */
    protected String getSQL_UPDATE() {
        return " update DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT set UPDATED_TS = current timestamp, " +
                "  REVIEW_OUTCOME_ID = ?  ," +
                "     FILENAME = ?  ," +
                "     ATTACHMENT = ? " +
                "  , " +
                "UPDATED_BY  = ?  ,VISIBLE_TO_REVIEWER = ? " +
                "      where  " +
                "  REV_ATTACHMENT_ID = ?  " +
                "and UPDATED_TS = ?   ";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT where   " +
                "  REV_ATTACHMENT_ID = ?  " +
                "   ";
    }

    /**
     * Backs findByOutcomeReviewId and returns every attachment of one review outcome. The order is
     * not fixed, since there is no order by clause.
     */
    protected String getSQL_FIND_BY_OUTCOMEID() {
        return "select " +
                "REV_ATTACHMENT_ID,  " +
                "REVIEW_OUTCOME_ID,  " +
                "FILENAME,  " +
                "ATTACHMENT,  " +
                "CREATED_TS,  " +
                "UPDATED_TS,  " +
                "CREATED_BY, UPDATED_BY    " +
                ",  'Y' as PERSISTENT , VISIBLE_TO_REVIEWER  " +
                "from DEAL.OPPORTUNITY_SYSTEMX_REV_ATTACHMENT  " +
                "where   " +
                "  REVIEW_OUTCOME_ID = ?     ";
    }

    /**
     * The delete statement has a single marker, so only the key is bound.
     */
    protected Object[] mapForDelete(GridCapableEntity vo) {
        OpportunityRevAttachment opportnitySystemxRevAttachment = (OpportunityRevAttachment) vo;
        Object[] values = {opportnitySystemxRevAttachment.getRevAttachmentId()};

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        OpportunityRevAttachment opportnitySystemxRevAttachment = (OpportunityRevAttachment) vo;
        // The five SET values come first, then the key and the old timestamp for the where clause.
        // The boolean is written as "Y" or "N" to match what setNullableBoolean reads back.
        Object[] values = {
                opportnitySystemxRevAttachment.getReviewOutcomeId(),
                opportnitySystemxRevAttachment.getFilename(),
                opportnitySystemxRevAttachment.getAttachment(),
                opportnitySystemxRevAttachment.getUpdatedBy(),
                opportnitySystemxRevAttachment.isVisibleToReviewer() ? "Y" : "N",
                opportnitySystemxRevAttachment.getRevAttachmentId(),
                opportnitySystemxRevAttachment.getUpdatedTs()
        };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        OpportunityRevAttachment opportnitySystemxRevAttachment = (OpportunityRevAttachment) vo;
        // The order matches the insert column list: outcome id, filename, bytes, creator, updater,
        // visibility flag.
        Object[] values = {opportnitySystemxRevAttachment.getReviewOutcomeId(), opportnitySystemxRevAttachment.getFilename(), opportnitySystemxRevAttachment.getAttachment(), opportnitySystemxRevAttachment.getCreatedBy(), opportnitySystemxRevAttachment.getUpdatedBy(), opportnitySystemxRevAttachment.isVisibleToReviewer() ? "Y" : "N"};
        return values;
    }

    @Override
    protected OpportunityRevAttachment mapForSelect(ResultSet resultSet) throws SQLException {
        // The BLOB is read in full: Blob positions start at 1, and the length is cast to int for
        // getBytes.
        OpportunityRevAttachment oppRevAttachment = new OpportunityRevAttachment(
                resultSet.getLong("REV_ATTACHMENT_ID"),
                resultSet.getLong("REVIEW_OUTCOME_ID"),
                resultSet.getString("FILENAME"),
                resultSet.getBlob("ATTACHMENT").getBytes(1, (int) resultSet.getBlob("ATTACHMENT").length()),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("CREATED_BY"),
                resultSet.getString("UPDATED_BY"),
                resultSet.getString("persistent").equals("Y"));
        // Visibility is set after construction because the constructor takes no such argument. A
        // NULL column becomes false.
        oppRevAttachment.setVisibleToReviewer(setNullableBoolean(resultSet, "VISIBLE_TO_REVIEWER"));
        return oppRevAttachment;

    }

    protected void validatePkForInsert(GridCapableEntity vo) {
        // A non-null id means the entity already has a row, so inserting it again is refused.
        if (((OpportunityRevAttachment) vo).getRevAttachmentId() != null) {
            throw new IllegalArgumentException("OpportnitySystemxRevAttachment is already created, the RevAttachmentId is not null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo) {
        // Updates need the id for their where clause, so a null id is rejected before any SQL
        // runs.
        if (((OpportunityRevAttachment) vo).getRevAttachmentId() == null) {
            throw new IllegalArgumentException("OpportnitySystemxRevAttachment is not created yet, the RevAttachmentId is null.");
        }
    }

    public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception {
        // The single parameter fills the REVIEW_OUTCOME_ID marker; an outcome with no attachments
        // yields whatever empty result findList gives.
        return findList(getSQL_FIND_BY_OUTCOMEID(), new Object[]{reviewId});
    }

    /**
     * Returns true only for the exact string "Y". Values such as "N", "y", "" or SQL NULL all give
     * false, because equals is case-sensitive.
     */
    protected Boolean setNullableBoolean(ResultSet resultSet, String columnName) throws SQLException {
        String charValue = resultSet.getString(columnName);
        // JDBC sets wasNull only after a value has been read, so getString must come first.
        if (resultSet.wasNull()) {
            return false;
        } else if (charValue == null) {
            return false;

        } else {
            Boolean result = charValue.equals("Y");

            return result;
        }

    }
}
