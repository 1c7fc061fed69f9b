/*
 * Stores and loads review outcomes in DEAL.OPPORTUNITY_POWER_REV_OUTCOME for the inherited
 * CrudDao, which gets its SQL from the getSQL_* methods and its bind values from the matching
 * mapFor* arrays. REVIEW_ID is the key: insert leaves it out and requires it to be null on the
 * entity, while update and delete use it in their where clauses. Update also matches on the loaded
 * UPDATED_TS and sets a new one in SQL, so a stale entity finds no row. findByRequestId adds a
 * case-insensitive lookup by REQUEST_ID.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityPowerRevOutcomeDao extends CrudDao implements IOpportunityPowerRevOutcomeDao
{

    protected String getSQL_FIND_BY_ID()
    {
        // The literal 'Y' as PERSISTENT column lets mapForSelect mark every row read by these
        // selects as persistent.
        return "select " +
                " REVIEW_ID, " +
                " REQUEST_ID, " +
                " EMAIL_ADDR, " +
                " TASK_NAME, " +
                " ROLE_NAME, " +
                " RESPONSE, REASON_CODE, " +
                " COMMENTS, " +
                " TASK_ID, PROCESS_ID, CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from DEAL.OPPORTUNITY_POWER_REV_OUTCOME where " +
                " REVIEW_ID = ? " +
                " ";
    }

    protected String getSQL_LIST_ORDER_BY_ID()
    {
        return "select " +
                " REVIEW_ID, " +
                " REQUEST_ID, " +
                " EMAIL_ADDR, " +
                " TASK_NAME, " +
                " ROLE_NAME, " +
                " RESPONSE, " +
                " REASON_CODE, " +
                " COMMENTS, " +
                " TASK_ID, PROCESS_ID, CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_POWER_REV_OUTCOME order by " +
                "   REVIEW_ID " +
                " ";
    }

    protected String getSQL_INSERT()
    {
        // Nine columns take nine placeholders; REVIEW_ID, CREATED_TS and UPDATED_TS are not
        // supplied here.
        return " insert into DEAL.OPPORTUNITY_POWER_REV_OUTCOME ( " +
                "   REQUEST_ID ," +
                "     EMAIL_ADDR ," +
                "     TASK_NAME ," +
                "     ROLE_NAME ," +
                "     RESPONSE , REASON_CODE ," +
                "     COMMENTS , TASK_ID, PROCESS_ID " +
                "       ) values ( " +
                "  ? ," +
                "     ? ," +
                "     ? ," +
                "     ? ," +
                "     ? , ? ," +
                "     ? , ? , ?" +
                ") ";
    }

    protected String getSQL_UPDATE()
    {
        // There are eleven placeholders: nine set values, then REVIEW_ID and the UPDATED_TS the
        // entity was loaded with. The same statement replaces the row's UPDATED_TS with the
        // current timestamp, so a second update from the same entity without reloading it no
        // longer matches.
        return " update DEAL.OPPORTUNITY_POWER_REV_OUTCOME set UPDATED_TS = current timestamp, " +
                "   REQUEST_ID = ?  ," +
                "     EMAIL_ADDR = ?  ," +
                "     TASK_NAME = ?  ," +
                "     ROLE_NAME = ?  ," +
                "     RESPONSE = ?  , REASON_CODE = ?  ," +
                "     COMMENTS = ?  , " +
                "  TASK_ID = ? , PROCESS_ID = ? " +
                " where " +
                "  REVIEW_ID = ? " +
                " and UPDATED_TS = ? " +
                " " +
                "";
    }

    protected String getSQL_DELETE()
    {
        // Deletion matches on the key alone, with no UPDATED_TS check, unlike update.
        return "delete from DEAL.OPPORTUNITY_POWER_REV_OUTCOME where " +
                "   REVIEW_ID = ? " +
                "";
    }

    protected Object[] mapForDelete(final GridCapableEntity vo)
    {
        // Only REVIEW_ID is bound, matching the single placeholder of getSQL_DELETE.
        OpportunityRevOutcome opportnityPowerRevOutcome = (OpportunityRevOutcome) vo;
        Object[] values =
                new Object[]{
                        opportnityPowerRevOutcome.getReviewId()
                };
        return values;
    }

    protected Object[] mapForUpdate(final GridCapableEntity vo)
    {
        OpportunityRevOutcome opportnityPowerRevOutcome = (OpportunityRevOutcome) vo;
        // Positions must mirror getSQL_UPDATE: entries 1 to 9 feed the set list, entry 10 the
        // REVIEW_ID condition and entry 11 the UPDATED_TS condition.
        Object[] values =
                new Object[]{
                        opportnityPowerRevOutcome.getRequestId()    ,
                        opportnityPowerRevOutcome.getEmailAddr()    ,
                        opportnityPowerRevOutcome.getTaskName()    ,
                        opportnityPowerRevOutcome.getRoleName()    ,
                        opportnityPowerRevOutcome.getResponse()    ,
                        opportnityPowerRevOutcome.getReasonCode()    ,
                        opportnityPowerRevOutcome.getComments(),
                        opportnityPowerRevOutcome.getTaskId(),
                        opportnityPowerRevOutcome.getProcessId(),
                        opportnityPowerRevOutcome.getReviewId()    ,
                        opportnityPowerRevOutcome.getUpdatedTs()
                };

        return values;
    }

    protected Object[] mapForInsert(final GridCapableEntity vo)
    {
        OpportunityRevOutcome opportnityPowerRevOutcome = (OpportunityRevOutcome) vo;
        // These are the same first nine entries as mapForUpdate, in the order of getSQL_INSERT's
        // column list.
        Object[] values =
                new Object[]{
                        opportnityPowerRevOutcome.getRequestId()    ,
                        opportnityPowerRevOutcome.getEmailAddr()    ,
                        opportnityPowerRevOutcome.getTaskName()    ,
                        opportnityPowerRevOutcome.getRoleName()    ,
                        opportnityPowerRevOutcome.getResponse()    ,
                        opportnityPowerRevOutcome.getReasonCode()    ,
                        opportnityPowerRevOutcome.getComments(),
                        opportnityPowerRevOutcome.getTaskId(),
                        opportnityPowerRevOutcome.getProcessId()
                };
        return values;
    }


    @Override
    protected OpportunityRevOutcome mapForSelect(ResultSet resultSet) throws SQLException
    {
        // A missing reason code, task id or process id arrives as null, not 0. The constant
        // PERSISTENT column marks every loaded entity persistent.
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
                resultSet.getString("persistent").equals("Y")
        );
    }

    protected void validatePkForInsert(GridCapableEntity vo)
    {
        // A non-null ReviewId means the entity already has a row, so insert is refused.
        if (((OpportunityRevOutcome) vo).getReviewId() != null)
        {
            throw new IllegalArgumentException("OpportnityPowerRevOutcome is already created, the ReviewId is not null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        // Update needs a ReviewId to bind its where clause, so a null id is rejected.
        if (((OpportunityRevOutcome) vo).getReviewId() == null)
        {
            throw new IllegalArgumentException("OpportnityPowerRevOutcome is not created yet, the ReviewId is null.");
        }
    }

    /**
     * Returns every outcome whose REQUEST_ID equals the argument when case is ignored. The query
     * applies lower to both sides, so "ab-12" also matches a stored "AB-12". The results come in
     * no set order.
     */
    public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception
    {
        return findList(getSQL_FIND_BY_REQUEST_ID(), new Object[] {requestId});
     }

    private String getSQL_FIND_BY_REQUEST_ID()
    {
        return "select " +
                " REVIEW_ID, " +
                " REQUEST_ID, " +
                " EMAIL_ADDR, " +
                " TASK_NAME, " +
                " ROLE_NAME, " +
                " RESPONSE, REASON_CODE, " +
                " COMMENTS, TASK_ID, PROCESS_ID, CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from DEAL.OPPORTUNITY_POWER_REV_OUTCOME where " +
                " lower(REQUEST_ID) = lower(?) " +
                " ";
    }

}
