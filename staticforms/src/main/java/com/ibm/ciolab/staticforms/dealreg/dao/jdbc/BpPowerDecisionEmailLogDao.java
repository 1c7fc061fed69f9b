/*
 * Maps rows of DEAL.BP_POWER_DECISION_EMAIL_LOG to BpDecisionEmailLog entities and back for the
 * inherited CrudDao operations. Each getSQL_ method gives one statement, and the matching mapFor
 * method gives its parameters in placeholder order. mapForSelect rebuilds an entity from a row,
 * and the validatePk methods require that a new entity has no EMAIL_ID and that a stored one has
 * it. An extra finder lists the emails logged for an opportunity and process.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPowerDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class BpPowerDecisionEmailLogDao extends CrudDao implements IBpPowerDecisionEmailLogDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select   "+ 
			    "RECIPIENTS, RECIPIENTS_CC,"+
				"EMAIL_ID, "+ 
				"SUBJECT, "+ 
				"SENT_ON, "+ 
				"OPPORTUNITY_ID,  "+ 
				"TEMPLATE_ID,  "+ 
				"PROCESS_ID, "+ 
				"BODY,  "+ 
				"SENT_BY,  "+ 
				"CREATED_TS,  "+ 
				"UPDATED_TS,  "+ 
				"'Y' as PERSISTENT "+
				"from DEAL.BP_POWER_DECISION_EMAIL_LOG where   EMAIL_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   "+
				"RECIPIENTS, RECIPIENTS_CC,"+
				"EMAIL_ID, "+ 
				"SUBJECT, "+ 
				"SENT_ON, "+ 
				"OPPORTUNITY_ID,  "+ 
				"TEMPLATE_ID,  "+ 
				"PROCESS_ID, "+ 
				"BODY,  "+ 
				"SENT_BY,  "+ 
				"CREATED_TS,  "+ 
				"UPDATED_TS,  "+ 
				"'Y' as PERSISTENT "+
				"from  " + "DEAL.BP_POWER_DECISION_EMAIL_LOG " +
				"order by    EMAIL_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.BP_POWER_DECISION_EMAIL_LOG (SUBJECT, SENT_ON, OPPORTUNITY_ID, TEMPLATE_ID, PROCESS_ID, BODY, SENT_BY," +
				"RECIPIENTS, RECIPIENTS_CC) values (?,?,?,?,?,?,?,?,?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		return " update DEAL.BP_POWER_DECISION_EMAIL_LOG set   " +
				"UPDATED_TS = current timestamp, " + 
				"SUBJECT= ?, " + 
				"SENT_ON= ?, " + 
				"TEMPLATE_ID = ?, " + 
				"PROCESS_ID = ?  ,     " + 
				"BODY = ?  ,     " + 
				"SENT_BY = ?         " + 
				"where    EMAIL_ID = ?  " +
				"and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.BP_POWER_DECISION_EMAIL_LOG " +
				"where     EMAIL_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = new Object[] {
				bpDecisionEmailLog.getEmailId()
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = new Object[] { 
			bpDecisionEmailLog.getSubject(),  
			bpDecisionEmailLog.getSentOn(),  
			bpDecisionEmailLog.getTemplateId(),                
			bpDecisionEmailLog.getProcessId(),      
			bpDecisionEmailLog.getBody(),  
			bpDecisionEmailLog.getSentBy(),                
			bpDecisionEmailLog.getEmailId() , bpDecisionEmailLog.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = new Object[] {
			bpDecisionEmailLog.getSubject(),
			bpDecisionEmailLog.getSentOn(),
			bpDecisionEmailLog.getOpportunityId(),                
			bpDecisionEmailLog.getTemplateId(),                
			bpDecisionEmailLog.getProcessId(),      
			bpDecisionEmailLog.getBody(),  
			bpDecisionEmailLog.getSentBy(),
			bpDecisionEmailLog.getRecipients(),
			bpDecisionEmailLog.getRecipientsCC()
		};
		return values;
	}

	@Override
	protected BpDecisionEmailLog mapForSelect(ResultSet resultSet) throws SQLException {
		BpDecisionEmailLog bpDecisionEmailLog = new BpDecisionEmailLog(Long.valueOf(resultSet.getLong("EMAIL_ID")),  
			resultSet.getString("SUBJECT"), resultSet.getTimestamp("SENT_ON"),  
			resultSet.getString("OPPORTUNITY_ID"),
			setNullableLong(resultSet, "TEMPLATE_ID"),                
			setNullableLong(resultSet, "PROCESS_ID"),      
			resultSet.getString("BODY"),  
			resultSet.getString("SENT_BY"),                
			resultSet.getTimestamp("CREATED_TS"),  
			resultSet.getTimestamp("UPDATED_TS"),                
			resultSet.getString("RECIPIENTS"),  
			resultSet.getString("RECIPIENTS_CC"),
			resultSet.getString("persistent").equals("Y"));
		return bpDecisionEmailLog;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((BpDecisionEmailLog) vo).getEmailId() != null) {
			throw new IllegalArgumentException("BpDecisionEmailLog is already created, the EmailId is not null.");
		}
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((BpDecisionEmailLog) vo).getEmailId() == null) {
			throw new IllegalArgumentException("BpDecisionEmailLog is not created yet, the EmailId is null.");
		}
	}

	@Override
	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception {
		return findList(getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(), new Object[]{ opportunityId, processId });
	}
	
	/**
	 * There is no ORDER BY, so the database decides the order of matching rows.
	 */
	protected String getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID() {
		return "select   "+
				"RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, "+ 
				"SUBJECT, "+ 
				"SENT_ON, "+ 
				"OPPORTUNITY_ID,  "+ 
				"TEMPLATE_ID,  "+ 
				"PROCESS_ID, "+ 
				"BODY,  "+ 
				"SENT_BY,  "+ 
				"CREATED_TS,  "+ 
				"UPDATED_TS,  "+ 
				"'Y' as PERSISTENT "+
				"from DEAL.BP_POWER_DECISION_EMAIL_LOG where   OPPORTUNITY_ID = ? AND PROCESS_ID = ? ";
	}

}
