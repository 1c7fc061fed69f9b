/*
 * Maps rows of DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME to and from OpportunityRevOutcome entities.
 * Each row holds an email address, task and role names, a response with reason code and comments,
 * and task and process ids for one REQUEST_ID. SQL strings and matching parameter arrays feed the
 * CRUD operations inherited from CrudDao, and mapForSelect turns each result row into an entity.
 * findByRequestId is the one extra query, and it matches REQUEST_ID without regard to case.
 * Updates use UPDATED_TS as an optimistic lock: the where clause needs the timestamp the entity
 * was read with, and the statement replaces it with the current timestamp.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunitySystemxRevOutcomeDao extends CrudDao implements IOpportunitySystemxRevOutcomeDao {

    /**
     * Returns at most one row, keyed by REVIEW_ID. PERSISTENT is a constant 'Y', so mapForSelect
     * marks loaded entities as stored.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select " +
                "  REVIEW_ID," +
                "  REQUEST_ID," +
                "  EMAIL_ADDR," +
                "  TASK_NAME," +
                "  ROLE_NAME," +
                "  RESPONSE, REASON_CODE," +
                "  COMMENTS, TASK_ID, PROCESS_ID," +
                "  CREATED_TS," +
                "  UPDATED_TS," +
                "  'Y' as PERSISTENT from DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME " +
                "where " +
                "  REVIEW_ID = ? " +
                "  ";
    }

    /**
     * Lists the whole table in REVIEW_ID order, with the same columns as the single-row lookup so
     * that the same mapper applies.
     */
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " +
                "  REVIEW_ID," +
                "  REQUEST_ID," +
                "  EMAIL_ADDR," +
                "  TASK_NAME," +
                "  ROLE_NAME," +
                "  RESPONSE, REASON_CODE," +
                "  COMMENTS, TASK_ID, PROCESS_ID," +
                "  CREATED_TS," +
                "  UPDATED_TS," +
                "  'Y' as PERSISTENT from " +
                " DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME " +
                "order by  " +
                "  REVIEW_ID " +
                "  ";
    }

    /**
     * REVIEW_ID and both timestamps are left out, so the table must provide them. The nine markers
     * line up with the nine values from mapForInsert.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME ( " +
                "  REQUEST_ID ," +
                "     EMAIL_ADDR ," +
                "     TASK_NAME ," +
                "     ROLE_NAME ," +
                "     RESPONSE ," +
                "  REASON_CODE ," +
                "     COMMENTS, TASK_ID, PROCESS_ID        ) values ( " +
                "  ? ," +
                "     ? ," +
                "     ? ," +
                "     ? ," +
                "     ? ," +
                "     ? ," +
                "     ?," +
                "     ? ," +
                "     ? ) ";
    }

    /**
     * There are nine SET markers, then REVIEW_ID and the old UPDATED_TS in the where clause,
     * eleven in all, matching mapForUpdate. If another update ran first, UPDATED_TS differs and no
     * row matches.
     */
    protected String getSQL_UPDATE() {
        return " update DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME set UPDATED_TS = current timestamp, " +
                "  REQUEST_ID = ?  ," +
                "     EMAIL_ADDR = ?  ," +
                "     TASK_NAME = ?  ," +
                "     ROLE_NAME = ?  ," +
                "     RESPONSE = ?  ," +
                " REASON_CODE = ?  ," +
                "     COMMENTS = ?    , TASK_ID = ?, PROCESS_ID = ?      " +
                " where  " +
                "  REVIEW_ID = ?  " +
                "and UPDATED_TS = ?   ";
    }

    /**
     * Deletes by REVIEW_ID alone, without the timestamp check that updates use.
     */
    protected String getSQL_DELETE() {
        return "delete from DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME where   " +
                "  REVIEW_ID = ?  " +
                "   ";
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        OpportunityRevOutcome opportnitySystemxRevOutcome = (OpportunityRevOutcome) vo;
        Object[] values = {opportnitySystemxRevOutcome.getReviewId()};
        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        OpportunityRevOutcome opportnitySystemxRevOutcome = (OpportunityRevOutcome) vo;
        // Holds the same nine values as mapForInsert in the same order, followed by the key and
        // the earlier timestamp for the where clause.
        Object[] values = {opportnitySystemxRevOutcome.getRequestId(), opportnitySystemxRevOutcome.getEmailAddr(), opportnitySystemxRevOutcome.getTaskName(), opportnitySystemxRevOutcome.getRoleName(), opportnitySystemxRevOutcome.getResponse(), opportnitySystemxRevOutcome.getReasonCode(), opportnitySystemxRevOutcome.getComments(), opportnitySystemxRevOutcome.getTaskId(), opportnitySystemxRevOutcome.getProcessId(), opportnitySystemxRevOutcome.getReviewId(), opportnitySystemxRevOutcome.getUpdatedTs()};
        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        OpportunityRevOutcome opportnitySystemxRevOutcome = (OpportunityRevOutcome) vo;
        // The order must follow the insert column list: request, email, task, role, response,
        // reason code, comments, task id, process id.
        Object[] values = {opportnitySystemxRevOutcome.getRequestId(), opportnitySystemxRevOutcome.getEmailAddr(), opportnitySystemxRevOutcome.getTaskName(), opportnitySystemxRevOutcome.getRoleName(), opportnitySystemxRevOutcome.getResponse(), opportnitySystemxRevOutcome.getReasonCode(), opportnitySystemxRevOutcome.getComments(), opportnitySystemxRevOutcome.getTaskId(), opportnitySystemxRevOutcome.getProcessId()};
        return values;
    }

    /**
     * REVIEW_ID is read with getLong, which returns 0 for SQL NULL. The PERSISTENT label is looked
     * up as "persistent", which works because JDBC column labels are case-insensitive.
     */
    @Override
    protected OpportunityRevOutcome mapForSelect(ResultSet resultSet) throws SQLException {
        // A missing REASON_CODE, TASK_ID or PROCESS_ID comes back as null, not 0.
        return new OpportunityRevOutcome(
                resultSet.getLong("REVIEW_ID"),
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("EMAIL_ADDR"),
                resultSet.getString("TASK_NAME"),
                resultSet.getString("ROLE_NAME"),
                resultSet.getString("RESPONSE"),
                setNullableLong(resultSet, "REASON_CODE"),
                resultSet.getString("COMMENTS"),
                setNullableLong(resultSet, "TASK_ID"),
                setNullableLong(resultSet, "PROCESS_ID"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("persistent").equals("Y"));
    }

    protected void validatePkForInsert(GridCapableEntity vo) {
        // Insert is refused once a ReviewId exists, because that id marks an entity already in the
        // table.
        if (((OpportunityRevOutcome) vo).getReviewId() != null) {
            throw new IllegalArgumentException("OpportnitySystemxRevOutcome is already created, the ReviewId is not null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo) {
        // An update needs ReviewId for its where clause, so a null id is rejected before any SQL
        // runs.
        if (((OpportunityRevOutcome) vo).getReviewId() == null) {
            throw new IllegalArgumentException("OpportnitySystemxRevOutcome is not created yet, the ReviewId is null.");
        }
    }

    /**
     * The match ignores case, so "REQ-1" and "req-1" return the same outcomes. The order is not
     * fixed, because the SQL has no order by.
     */
    public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception {
        return findList(getSQL_FIND_BY_REQUEST_ID(), new Object[]{requestId});
    }

    /**
     * lower() is applied to both the column and the parameter, so case is ignored on each side of
     * the comparison.
     */
    private String getSQL_FIND_BY_REQUEST_ID() {
        return "select " +
                "  REVIEW_ID," +
                "  REQUEST_ID," +
                "  EMAIL_ADDR," +
                "  TASK_NAME," +
                "  ROLE_NAME," +
                "  RESPONSE, REASON_CODE," +
                "  COMMENTS, TASK_ID, PROCESS_ID," +
                "  CREATED_TS," +
                "  UPDATED_TS," +
                "  'Y' as PERSISTENT from " +
                "DEAL.OPPORTUNITY_SYSTEMX_REV_OUTCOME " +
                "where " +
                "  lower(REQUEST_ID) = lower(?)   ";
    }
}
