/*
 * Reads and writes rows of DEAL.OPPORTUNITY_GLOBAL_DETAILS, keyed by SUBMISSION_ID, and maps them
 * to OpportunityGlobalDetail entities. Each getSQL_ method supplies statement text to the CrudDao
 * base class, and its matching mapFor method supplies the values in the order of the statement's ?
 * placeholders. insert is overridden so that it can choose between two insert statements,
 * depending on whether the entity already has a creation timestamp, and so that it can return any
 * key the driver generates. A separate update changes only the end user decision date. Both writes
 * done here run on the Transaction's connection for connectionName and close only their own
 * statement.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityGlobalDetailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class OpportunityGlobalDetailDao extends CrudDao
        implements IOpportunityGlobalDetailDao {

    /**
     * @see CrudDao#getSQL_FIND_BY_ID()
     */
    @Override
    protected String getSQL_FIND_BY_ID() {
        // The constant 'Y' column lets mapForSelect mark each row read back as persistent. The
        // label PERSISTENT is later read as "persistent", which works because JDBC matches column
        // labels without regard to case.
        return "select "
                + "LEADING_PROGRAM_CDE, "
                + "SUBMISSION_ID,  "
                + "OPPORTUNITY_NAME,  "
                + "OPPORTUNITY_DESC,  "
                + "ENDUSER_DECISION_DT,  "
                + "SALES_STAGE_CDE,  "
                + "WINNING_PERCENTAGE_CDE,  "
                + "CREATED_TS,  "
                + "UPDATED_TS,  "
                + "'Y' as PERSISTENT"
                + " from DEAL.OPPORTUNITY_GLOBAL_DETAILS" + " where " + "  "
                + "SUBMISSION_ID = ?" + "   ";
    }

    /**
     * @see CrudDao#getSQL_LIST_ORDER_BY_ID()
     */
    @Override
    protected String getSQL_LIST_ORDER_BY_ID() {
        // Uses the same column list as the find-by-id query, so the one mapForSelect serves both;
        // rows come back in ascending SUBMISSION_ID order.
        return "select "
                + "LEADING_PROGRAM_CDE, "
                + "SUBMISSION_ID,  "
                + "OPPORTUNITY_NAME,  "
                + "OPPORTUNITY_DESC,  "
                + "ENDUSER_DECISION_DT,  "
                + "SALES_STAGE_CDE,  "
                + "WINNING_PERCENTAGE_CDE,  "
                + "CREATED_TS,  "
                + "UPDATED_TS,  "
                + "'Y' as PERSISTENT"
                + " from  DEAL.OPPORTUNITY_GLOBAL_DETAILS" + " order by "
                + "   SUBMISSION_ID" + "   ";
    }

    /**
     * @see CrudDao#getSQL_INSERT()
     */
    @Override
    protected String getSQL_INSERT() {
        // CREATED_TS and UPDATED_TS are left out of the column list, so this statement sets no
        // value for them. Its seven placeholders take the seven values of mapForInsert in the same
        // order.
        return " insert into DEAL.OPPORTUNITY_GLOBAL_DETAILS "
                + "(LEADING_PROGRAM_CDE, SUBMISSION_ID, OPPORTUNITY_NAME, "
                + "OPPORTUNITY_DESC, ENDUSER_DECISION_DT , SALES_STAGE_CDE, "
                + "WINNING_PERCENTAGE_CDE) " + "values " + "(?,?,?,?,?,?,?) ";
    }

    /**
     * @see CrudDao#getSQL_UPDATE()
     */
    @Override
    protected String getSQL_UPDATE() {
        // UPDATED_TS is moved to the database's current time, while the WHERE clause requires it
        // to still equal the value the entity was read with. If another write changed the row in
        // between, no row matches. SUBMISSION_ID and CREATED_TS are never changed here.
        return " update DEAL.OPPORTUNITY_GLOBAL_DETAILS set "
                + "LEADING_PROGRAM_CDE = ?, "
                + "UPDATED_TS = current timestamp, "
                + "OPPORTUNITY_NAME = ?  ,     "
                + "OPPORTUNITY_DESC = ?  ,     "
                + "ENDUSER_DECISION_DT = ?  ,     "
                + "SALES_STAGE_CDE = ?  ,     "
                + "WINNING_PERCENTAGE_CDE = ?         " + "where  "
                + "  SUBMISSION_ID = ?   " + "and UPDATED_TS = ?  ";
    }

    /**
     * @see CrudDao#getSQL_DELETE()
     */
    @Override
    protected String getSQL_DELETE() {
        return "delete from DEAL.OPPORTUNITY_GLOBAL_DETAILS where     "
                + "SUBMISSION_ID = ?" + "     ";
    }

    /**
     * @see CrudDao#mapForDelete(GridCapableEntity)
     */
    @Override
    protected Object[] mapForDelete(GridCapableEntity vo) {
        OpportunityGlobalDetail opportunityGlobalDetail = (OpportunityGlobalDetail) vo;
        // Only the key is bound, matching the single placeholder of getSQL_DELETE.
        Object[] values = { opportunityGlobalDetail.getSubmissionId() };
        return values;
    }

    /**
     * @see CrudDao#mapForUpdate(GridCapableEntity)
     */
    @Override
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        OpportunityGlobalDetail opportunity = (OpportunityGlobalDetail) vo;
        // Eight values for the eight placeholders of getSQL_UPDATE: six SET values come first (the
        // UPDATED_TS assignment needs none), then SUBMISSION_ID and the old UPDATED_TS for the
        // WHERE clause. Reordering these would write fields into the wrong columns.
        Object[] values = { opportunity.getLeadingProgramCde(),
                opportunity.getOpportunityName(),
                opportunity.getOpportunityDesc(),
                opportunity.getEnduserDecisionDt(),
                opportunity.getSalesStageCde(),
                opportunity.getWinningPercentageCde(),
                opportunity.getSubmissionId(), opportunity.getUpdatedTs() };
        return values;
    }

    /**
     * @see CrudDao#mapForInsert(GridCapableEntity)
     */
    @Override
    protected Object[] mapForInsert(GridCapableEntity vo) {
        OpportunityGlobalDetail opportunity = (OpportunityGlobalDetail) vo;
        // The order follows the column list of getSQL_INSERT, where SUBMISSION_ID comes second,
        // after LEADING_PROGRAM_CDE.
        Object[] values = { opportunity.getLeadingProgramCde(),
                opportunity.getSubmissionId(), opportunity.getOpportunityName(),
                opportunity.getOpportunityDesc(),
                opportunity.getEnduserDecisionDt(),
                opportunity.getSalesStageCde(),
                opportunity.getWinningPercentageCde() };
        return values;
    }

    /**
     * @see CrudDao#mapForSelect(ResultSet)
     */
    @Override
    protected OpportunityGlobalDetail mapForSelect(ResultSet resultSet)
            throws SQLException {
        // Columns are read by label, so the select's column order does not matter, but the
        // constructor's argument order does: LEADING_PROGRAM_CDE is passed last. getLong gives 0
        // for a SQL NULL SUBMISSION_ID, while the two code columns and LEADING_PROGRAM_CDE go
        // through the inherited setNullableLong helper.
        return new OpportunityGlobalDetail(resultSet.getLong("SUBMISSION_ID"),
                resultSet.getString("OPPORTUNITY_NAME"),
                resultSet.getString("OPPORTUNITY_DESC"),
                resultSet.getDate("ENDUSER_DECISION_DT"),
                setNullableLong(resultSet, "SALES_STAGE_CDE"),
                setNullableLong(resultSet, "WINNING_PERCENTAGE_CDE"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("persistent").equals("Y"),
                setNullableLong(resultSet, "LEADING_PROGRAM_CDE"));
    }

    /**
     * @see CrudDao#validatePkForInsert(GridCapableEntity)
     */
    @Override
    protected void validatePkForInsert(GridCapableEntity vo) {
        // SUBMISSION_ID is bound from the entity into the insert rather than produced by the
        // statement, so an entity without one is rejected.
        if (((OpportunityGlobalDetail) vo).getSubmissionId() == null) {
            throw new IllegalArgumentException(
                    "The SubmissionId cannot be null for an insert.");
        }
    }

    /**
     * @see CrudDao#validatePkForUpdate(GridCapableEntity)
     */
    @Override
    protected void validatePkForUpdate(GridCapableEntity vo) {
        // getSQL_UPDATE finds the row by SUBMISSION_ID, so an entity without one cannot be matched
        // to any row.
        if (((OpportunityGlobalDetail) vo).getSubmissionId() == null) {
            throw new IllegalArgumentException(
                    "OpportunityGlobalDetail is not created yet, the SubmissionId is null.");
        }
    }

    /**
     * Replaces the base insert so that it can pick between two statements. It returns the first
     * generated key, or null when the driver reports no key row.
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        // Runs before any connection is obtained, so a null submission id fails without touching
        // the database.
        validatePkForInsert(vo);

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;

        Object[] values;
        try { 
            // The connection comes from the Transaction for connectionName, so the insert runs on
            // the same connection as the caller's other work in that transaction.
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction(); 
            // entities that already carry timestamps are inserted with them
            if ( ((OpportunityGlobalDetail) vo).getCreatedTs() == null )
            {
                values = mapForInsert(vo); 
                preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
            }
            else
            {
                values = mapForInsertWithTimestamps(vo); 
                preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
            }
            // A count of zero is treated as failure and raised as DAOException, so the caller
            // never gets a silent no-op.
            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows == 0) {
                throw new DAOException(
                        "Insert operation failed, no rows affected.");
            }
            generatedKeys = preparedStatement.getGeneratedKeys();
            Long insertedKeyValue = null;
            if (generatedKeys.next()) {
                // Only the first column of the first key row is read; for example, an insert whose
                // driver reports key 42 returns 42L.
                insertedKeyValue = generatedKeys.getLong(1);
            }
            return insertedKeyValue;
        } finally {
            // The statement and the generated keys are closed here. The connection belongs to the
            // transaction and is left open.
            close(preparedStatement, generatedKeys);
        }
    }
    
    // Insert values including the created and updated timestamps
    protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
        OpportunityGlobalDetail opportunity = (OpportunityGlobalDetail) vo;
        // Same order as mapForInsert, with CREATED_TS and UPDATED_TS appended to fill the nine
        // placeholders of getSQL_INSERT_WITH_TIMESTAMPS. An entity's existing timestamps are
        // therefore written as they are rather than left unset.
        Object[] values = { opportunity.getLeadingProgramCde(),
                opportunity.getSubmissionId(), opportunity.getOpportunityName(),
                opportunity.getOpportunityDesc(),
                opportunity.getEnduserDecisionDt(),
                opportunity.getSalesStageCde(),
                opportunity.getWinningPercentageCde(),
                opportunity.getCreatedTs() ,
                opportunity.getUpdatedTs()};
        return values;
    }
    
    /**
     * Its first seven columns must stay in the same order as those of getSQL_INSERT, because both
     * mapping methods put their shared values in that order.
     */
    protected String getSQL_INSERT_WITH_TIMESTAMPS() {
        return " insert into DEAL.OPPORTUNITY_GLOBAL_DETAILS "
                + "(LEADING_PROGRAM_CDE, SUBMISSION_ID, OPPORTUNITY_NAME, "
                + "OPPORTUNITY_DESC, ENDUSER_DECISION_DT , SALES_STAGE_CDE, "
                + "WINNING_PERCENTAGE_CDE, CREATED_TS, UPDATED_TS) " + "values " + "(?,?,?,?,?,?,?,?,?) ";
    }

	/**   
	 * 
	 * Program Name    : updateGppEndUserDecisionDate
	 * Description     : this is for updating End User Decision date for a request id.
	 * 
	 * @param endUserDecisionDate
	 * @param submissionId
	 * @throws Exception
	 * @throws SQLException
	 */
    @Override
    public void updateGppEndUserDecisionDate(Date endUserDecisionDate, String submissionId) throws Exception, SQLException{
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        
        // The incoming date and id are echoed to standard output before the update; the query and
        // the row count are printed after it.
        System.out.println("endUserDecisionDate from values from UI  ##### " + endUserDecisionDate);
        System.out.println("submissionId from values from UI  ##### " + submissionId);

        try {
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
            // The date fills the first placeholder and submissionId the second, matching
            // getUpdateEndUserDecisionDateQuery. Only ENDUSER_DECISION_DT changes and UPDATED_TS
            // is left as it was, so a later getSQL_UPDATE that carries the earlier timestamp still
            // matches.
            preparedStatement = prepareStatement(connection, getUpdateEndUserDecisionDateQuery(), false, new Object[]{endUserDecisionDate, submissionId});
            System.out.println("getGppStatus query  ==> " + getUpdateEndUserDecisionDateQuery());
            int effectedRows = preparedStatement.executeUpdate();
            System.out.println(effectedRows+" rows got updated in gpp status columns");
            // Zero rows means no row has that SUBMISSION_ID, for example an unknown id, and is
            // raised as DAOException.
            if (effectedRows == 0) {
                throw new DAOException("Updating failed, no rows effected.");
            }
        } finally {
            
            // closing the PreparedStatement
            close(preparedStatement);
        }
    }
    
    /**
     * 
     * Program Name    : getUpdateEndUserDecisionDateQuery
     * Description     : this is to get Query for updating End User Decision Date.
     * 
     * @return the update query
     */
	public String getUpdateEndUserDecisionDateQuery(){
        // Unlike getSQL_UPDATE, this statement has no UPDATED_TS condition, so it applies no
        // matter what changed the row before.
        return "UPDATE DEAL.OPPORTUNITY_GLOBAL_DETAILS SET ENDUSER_DECISION_DT = ?  " +
        		"WHERE SUBMISSION_ID = ?";
    
	}
}
