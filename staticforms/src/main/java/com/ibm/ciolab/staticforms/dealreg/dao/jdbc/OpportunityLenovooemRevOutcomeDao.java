/*
 * Persists review outcome rows of DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME as OpportunityRevOutcome
 * objects through CrudDao's SQL and mapping hooks. Insert and update share the same nine data
 * columns in the same order, so mapForInsert and mapForUpdate must stay aligned with those
 * statements. REVIEW_ID is left to the table on insert and serves as the key for find, update and
 * delete, which the validatePk methods check. Updates apply only while the stored UPDATED_TS still
 * equals the value read, and findByRequestId adds a case-insensitive lookup by request.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityLenovooemRevOutcomeDao extends CrudDao  implements IOpportunityLenovooemRevOutcomeDao {
	protected String getSQL_FIND_BY_ID() {
		// mapForSelect reads columns by name, so the order here is free, but every column it names
		// must be selected.
		return "select   REVIEW_ID,  REQUEST_ID,  EMAIL_ADDR,  TASK_NAME,  ROLE_NAME,  RESPONSE, REASON_CODE,  COMMENTS, TASK_ID, PROCESS_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME where   REVIEW_ID = ?   ";
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   REVIEW_ID,  REQUEST_ID,  EMAIL_ADDR,  TASK_NAME,  ROLE_NAME,  RESPONSE, REASON_CODE,  COMMENTS, TASK_ID, PROCESS_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME order by    REVIEW_ID   ";
	}
	protected String getSQL_INSERT() {
		// Nine placeholders, matched one to one by mapForInsert; REVIEW_ID and both timestamps are
		// not supplied here.
		return " insert into DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME (   REQUEST_ID ,     EMAIL_ADDR ,     TASK_NAME ,     ROLE_NAME ,     RESPONSE ,  REASON_CODE ,     COMMENTS   , TASK_ID, PROCESS_ID     ) values (   ? ,     ? ,     ? ,     ? ,     ? ,     ? ,     ?     ,     ? ,     ?    ) ";
	}
	protected String getSQL_UPDATE() {
		// Eleven placeholders: nine set values, then REVIEW_ID and the previously read UPDATED_TS;
		// an outdated timestamp makes the where clause match no row.
		return " update DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME set UPDATED_TS = current timestamp,   REQUEST_ID = ?  ,     EMAIL_ADDR = ?  ,     TASK_NAME = ?  ,     ROLE_NAME = ?  ,     RESPONSE = ?  ,   REASON_CODE = ?  ,     COMMENTS = ?  , TASK_ID = ?, PROCESS_ID  = ?        where    REVIEW_ID = ?  and UPDATED_TS = ?   ";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME where     REVIEW_ID = ?     ";
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityRevOutcome opportnityLenovooemRevOutcome= (OpportunityRevOutcome) vo;
		Object[] values = {		opportnityLenovooemRevOutcome.getReviewId() };
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityRevOutcome opportnityLenovooemRevOutcome= (OpportunityRevOutcome) vo;
		// REVIEW_ID and UPDATED_TS come last because they fill the where clause, after the nine
		// values of the set list.
		Object[] values = {		opportnityLenovooemRevOutcome.getRequestId(), 		opportnityLenovooemRevOutcome.getEmailAddr(), 		opportnityLenovooemRevOutcome.getTaskName(), 		opportnityLenovooemRevOutcome.getRoleName(), 		opportnityLenovooemRevOutcome.getResponse(), 		opportnityLenovooemRevOutcome.getReasonCode(), 		opportnityLenovooemRevOutcome.getComments(), 	opportnityLenovooemRevOutcome.getTaskId(),  opportnityLenovooemRevOutcome.getProcessId(), 	opportnityLenovooemRevOutcome.getReviewId(), 		opportnityLenovooemRevOutcome.getUpdatedTs() };
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityRevOutcome opportnityLenovooemRevOutcome= (OpportunityRevOutcome) vo;
		Object[] values = {		opportnityLenovooemRevOutcome.getRequestId(), 		opportnityLenovooemRevOutcome.getEmailAddr(), 		opportnityLenovooemRevOutcome.getTaskName(), 		opportnityLenovooemRevOutcome.getRoleName(), 		opportnityLenovooemRevOutcome.getResponse(), 		opportnityLenovooemRevOutcome.getReasonCode(), 		opportnityLenovooemRevOutcome.getComments(), 	opportnityLenovooemRevOutcome.getTaskId(),  opportnityLenovooemRevOutcome.getProcessId()  };
		return values;
	}
	@Override
	protected OpportunityRevOutcome mapForSelect(ResultSet resultSet) throws SQLException {
		// getLong returns 0 for SQL NULL, so REASON_CODE, TASK_ID and PROCESS_ID are read through
		// setNullableLong, which keeps a missing value as null. REVIEW_ID is read with getLong.
		return new OpportunityRevOutcome(Long.valueOf(resultSet.getLong("REVIEW_ID")), resultSet.getString("REQUEST_ID"), resultSet.getString("EMAIL_ADDR"), resultSet.getString("TASK_NAME"), resultSet.getString("ROLE_NAME"), resultSet.getString("RESPONSE"), setNullableLong(resultSet, "REASON_CODE"), resultSet.getString("COMMENTS"),setNullableLong(resultSet, "TASK_ID"),setNullableLong(resultSet, "PROCESS_ID"), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), resultSet.getString("persistent").equals("Y"));
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert supplies no REVIEW_ID, so an outcome that already carries one is rejected.
		if(((OpportunityRevOutcome) vo).getReviewId()!=null) {
			throw new IllegalArgumentException("OpportnityLenovooemRevOutcome is already created, the " +"ReviewId " + "is not null.");
		}
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete find the row only by REVIEW_ID, so it must be present.
		if(((OpportunityRevOutcome) vo).getReviewId()==null) {
			throw new IllegalArgumentException("OpportnityLenovooemRevOutcome is not created yet, the " +"ReviewId " + "is null.");
		}
	}
	@Override
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId)
			throws Exception {
		// REQUEST_ID is compared with lower on both sides, so a request id of ab-12 also finds
		// rows stored as AB-12.
		return findList(getSQL_FIND_BY_REQUEST_ID(), new Object[] {requestId});	
	}
	private String getSQL_FIND_BY_REQUEST_ID() {
		// Selects the same columns as the other queries so that mapForSelect can read these rows.
		// It has no order by clause, so row order is unspecified.
		return "select   REVIEW_ID,  REQUEST_ID,  EMAIL_ADDR,  TASK_NAME,  ROLE_NAME,  RESPONSE, REASON_CODE,  COMMENTS, TASK_ID, PROCESS_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_LENOVOOEM_REV_OUTCOME where   lower(REQUEST_ID) = lower(?)   ";
	}
}
