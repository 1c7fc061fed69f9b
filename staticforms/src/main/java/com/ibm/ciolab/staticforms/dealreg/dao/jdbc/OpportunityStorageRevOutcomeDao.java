/*
 * Reads and writes review outcome rows of DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME through the CrudDao
 * base class; each row records a request id, reviewer address, task, role, response, reason code
 * and comments. The SQL getters supply statements whose ? placeholders are filled, in order, from
 * the arrays of the matching mapFor methods, and mapForSelect builds an OpportunityRevOutcome from
 * each result row. Inserts need an entity without a REVIEW_ID, and updates need one with it.
 * Updates match on the UPDATED_TS last read, so a row changed since then is left alone.
 * findByRequestId adds a lookup by request id that ignores letter case.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityStorageRevOutcomeDao extends CrudDao implements
		IOpportunityStorageRevOutcomeDao {

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_FIND_BY_ID()
	 */
	@Override
	protected String getSQL_FIND_BY_ID() {
		// Looks up one outcome by REVIEW_ID; the constant PERSISTENT = 'Y' lets mapForSelect mark
		// each loaded entity as already stored.
		return "select " + 
	"  REVIEW_ID, " + 
	" REQUEST_ID, " + 
	" EMAIL_ADDR, " + 
	" TASK_NAME, " + 
	" ROLE_NAME, " + 
	" RESPONSE," + 
	" REASON_CODE, " + 
	" COMMENTS, " + 
	"TASK_ID, " + 
	"PROCESS_ID, " + 
	" CREATED_TS, " + 
	" UPDATED_TS, " + 
	" 'Y' as PERSISTENT" + 
	" from " +
	 "DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME where " + 
	"  REVIEW_ID = ? " + 
	"  ";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_LIST_ORDER_BY_ID()
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Returns every outcome, sorted ascending by REVIEW_ID.
		return "select " + 
	"  REVIEW_ID, " + 
	" REQUEST_ID, " + 
	" EMAIL_ADDR, " + 
	" TASK_NAME, " + 
	" ROLE_NAME, " + 
	" RESPONSE," + 
	" REASON_CODE, " + 
	" COMMENTS, " +
	"TASK_ID, " + 
	"PROCESS_ID, " + 
	" CREATED_TS, " + 
	" UPDATED_TS, " + 
	" 'Y' as PERSISTENT" + 
	" from  " + 
	"DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME " + 
	"order by  " + 
	"  REVIEW_ID " + 
	"  ";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_INSERT()
	 */
	@Override
	protected String getSQL_INSERT() {
		// REVIEW_ID, CREATED_TS and UPDATED_TS are not listed, so the database fills them; the
		// nine placeholders take the nine values of mapForInsert in column order.
		return " insert into " + 
	"DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME ( " + 
	"  REQUEST_ID , " + 
	"    EMAIL_ADDR , " + 
	"    TASK_NAME , " + 
	"    ROLE_NAME , " + 
	"    RESPONSE , " +
	" REASON_CODE , " + 
	"    COMMENTS   ," + 
	" TASK_ID," +
	" PROCESS_ID " +
	"    ) values ( " + 
	"  ? , " + 
	"    ? , " + 
	"    ? , " + 
	"    ? , " + 
	"    ? , " +
	"    ? , " + 
	"    ? " + 
	"    , " +
	"    ? , " +
	"    ? " + 	
	"   ) ";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_UPDATE()
	 */
	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS is moved to the current time, and the WHERE clause requires the stored
		// UPDATED_TS to equal the one sent, so an entity holding an older timestamp updates no
		// row; the eleven placeholders are nine SET values, then REVIEW_ID and UPDATED_TS.
		return " update " + 
	"DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME set " + 
	"UPDATED_TS = current timestamp, " + 
	"  REQUEST_ID = ?  , " + 
	"    EMAIL_ADDR = ?  , " + 
	"    TASK_NAME = ?  , " + 
	"    ROLE_NAME = ?  , " + 
	"    RESPONSE = ?  " + 
	", " + 
	"  REASON_CODE = ?  , " + 
	"    COMMENTS = ?  ," +
	" TASK_ID = ?," +
	" PROCESS_ID  = ? " + 
	"       where " + 
	"   REVIEW_ID = ? " + 
	" and UPDATED_TS = ? " + 
	"  ";
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.CrudDao#getSQL_DELETE()
	 */
	@Override
	protected String getSQL_DELETE() {
		// Deletes by REVIEW_ID alone, bound from the one value of mapForDelete, with no timestamp
		// check.
		return "delete from " + 
	"DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME where " + 
	"    REVIEW_ID = ? " + 
	"    ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {

    	OpportunityRevOutcome opportnityStorageRevOutcome=(OpportunityRevOutcome)vo; 
        Object[] values = {        opportnityStorageRevOutcome.getReviewId()
        		
		};
        return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
    	OpportunityRevOutcome opportnityStorageRevOutcome=(OpportunityRevOutcome)vo; 
        // Positions must match getSQL_UPDATE: the last two values, REVIEW_ID and UPDATED_TS, feed
        // its WHERE clause rather than its SET list.
        Object[] values = {
        		opportnityStorageRevOutcome.getRequestId(),
        		opportnityStorageRevOutcome.getEmailAddr(),
        		opportnityStorageRevOutcome.getTaskName(),
        		opportnityStorageRevOutcome.getRoleName(),
        		opportnityStorageRevOutcome.getResponse(),
        		opportnityStorageRevOutcome.getReasonCode(),
        		opportnityStorageRevOutcome.getComments(),
        		opportnityStorageRevOutcome.getTaskId(),
        		opportnityStorageRevOutcome.getProcessId(),
        		opportnityStorageRevOutcome.getReviewId(),        		
    			opportnityStorageRevOutcome.getUpdatedTs()            		
		};
        return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
        OpportunityRevOutcome opportnityStorageRevOutcome=(OpportunityRevOutcome)vo; 
    	// Nine values in the column order of getSQL_INSERT, leaving out REVIEW_ID since the
    	// database assigns it.
    	Object[] values = {
    	opportnityStorageRevOutcome.getRequestId(),
        opportnityStorageRevOutcome.getEmailAddr(),
        opportnityStorageRevOutcome.getTaskName(),
        opportnityStorageRevOutcome.getRoleName(),
        opportnityStorageRevOutcome.getResponse(),
        opportnityStorageRevOutcome.getReasonCode(),
        opportnityStorageRevOutcome.getComments(),
        opportnityStorageRevOutcome.getTaskId(),
        opportnityStorageRevOutcome.getProcessId()
		};
        return values;
	}

	/**
	 * Constructor arguments are positional, so their order must follow the constructor; the label
	 * "persistent" finds the PERSISTENT alias because JDBC column labels are matched without
	 * regard to case.
	 */
	@Override
	protected OpportunityRevOutcome mapForSelect(ResultSet resultSet) throws SQLException {

        // A missing REASON_CODE, TASK_ID or PROCESS_ID reads back as null, not 0.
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

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
	      // The insert statement never sends REVIEW_ID, so an entity that already has one is
	      // treated as already stored.
	      if( ((OpportunityRevOutcome) vo).getReviewId() != null){
	            throw new IllegalArgumentException(
	                   "OpportnityStorageRevOutcome is already created, "
	                  +"the ReviewId is not null.");
	      }
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
	      // Without a REVIEW_ID the WHERE clause of the update has nothing to match.
	      if( ((OpportunityRevOutcome) vo).getReviewId() == null){
	            throw new IllegalArgumentException(
	                   "OpportnityStorageRevOutcome is not created yet, "
	                  +"the ReviewId is null.");
	      }
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageRevOutcomeDao#findByRequestId(java.lang.String)
	 */
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception{
	  	// The request id is bound to the single placeholder of getSQL_FIND_BY_REQUEST_ID; each
	  	// matching row is mapped through mapForSelect.
	  	return this.findList(this.getSQL_FIND_BY_REQUEST_ID(), new Object[]{requestId});
	} 
    
	private String getSQL_FIND_BY_REQUEST_ID(){
	  	// Both sides are lowercased, so the match ignores case: a parameter "REQ-7" finds a stored
	  	// "req-7" as well as "Req-7", and a request with several reviews yields several rows.
	  	return "select " + 
	  	"  REVIEW_ID, " + 
	  	" REQUEST_ID, " + 
	  	" EMAIL_ADDR, " + 
	  	" TASK_NAME, " + 
	  	" ROLE_NAME, " + 
	  	" RESPONSE," + 
	  	" REASON_CODE, " + 
	  	" COMMENTS, " + 
	  	"TASK_ID, " + 
	  	"PROCESS_ID, " +
	  	" CREATED_TS, " + 
	  	" UPDATED_TS, " + 
	  	" 'Y' as PERSISTENT" + 
	  	" from " +
	  	 "DEAL.OPPORTUNITY_STORAGE_REV_OUTCOME where " + 
	  	"  lower(REQUEST_ID) = lower(?) " + 
	  	"  ";
	}
}
