/*
 * Writes and reads rows of DEAL.BP_HVEC_DECISION_EMAIL_LOG as BpDecisionEmailLog entities through
 * the CrudDao base class. The getSQL_ methods give statement text and the mapFor methods give bind
 * values in the same positional order, while mapForSelect builds an entity from each row. The
 * insert covers nine columns but the update sets only six. OPPORTUNITY_ID, RECIPIENTS and
 * RECIPIENTS_CC therefore keep the values they were first written with. EMAIL_ID must be null
 * before insert and set before update.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpHvecDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Java ENTITY model DAO implementation.
 */
public final class BpHvecDecisionEmailLogDao extends CrudDao implements IBpHvecDecisionEmailLogDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// mapForSelect reads columns by name, so their order here does not affect it. 'Y' as
		// PERSISTENT marks each loaded entity as persistent.
		return "select " +
			"  RECIPIENTS, " +
			"  RECIPIENTS_CC, " +
			"  EMAIL_ID, " + 
			"  SUBJECT, " + 
			"  SENT_ON, " + 
			"  OPPORTUNITY_ID, " +
			"  TEMPLATE_ID, " + 
			"  PROCESS_ID, " + 
			"  BODY, " + 
			"  SENT_BY, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from DEAL.BP_HVEC_DECISION_EMAIL_LOG where " +
			"  EMAIL_ID = ? " + 
		"  ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
			"  RECIPIENTS, " +
			"  RECIPIENTS_CC, " +
			"  EMAIL_ID, " + 
			"  SUBJECT, " + 
			"  SENT_ON, " + 
			"  OPPORTUNITY_ID, " +
			"  TEMPLATE_ID, " + 
			"  PROCESS_ID, " + 
			"  BODY, " + 
			"  SENT_BY, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from  DEAL.BP_HVEC_DECISION_EMAIL_LOG order by  " + 
		"  EMAIL_ID " + 
		"  ";
	}

	@Override
	protected String getSQL_INSERT() {
		// Nine markers, bound from mapForInsert in exactly this column order, which puts
		// RECIPIENTS and RECIPIENTS_CC last. EMAIL_ID and the timestamps are not supplied here.
		return " insert into DEAL.BP_HVEC_DECISION_EMAIL_LOG (SUBJECT, SENT_ON, OPPORTUNITY_ID, TEMPLATE_ID, PROCESS_ID, BODY, SENT_BY, RECIPIENTS, RECIPIENTS_CC ) "
		+ "values (?,?,?,?,?,?,?,?,?) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
		// Six set markers are followed by EMAIL_ID and the UPDATED_TS read earlier. A row whose
		// timestamp has moved since the read is not matched.
		return " update DEAL.BP_HVEC_DECISION_EMAIL_LOG set  " + 
		" UPDATED_TS = current timestamp, " + " SUBJECT= ?, SENT_ON= ?, TEMPLATE_ID = ?, PROCESS_ID = ?  ,   "  + 
		"  BODY = ?  ,  " + 
		" SENT_BY = ?     " + 
		" where    " + 
		"  EMAIL_ID = ? "  +
		" and UPDATED_TS = ?  "; 
	}

	

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.BP_HVEC_DECISION_EMAIL_LOG where " + 
		"   EMAIL_ID = ?   " ;
	}	

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpDecisionEmailLog voWithType = (BpDecisionEmailLog) vo;
		
		Object[] values =  { 
			voWithType.getEmailId()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpDecisionEmailLog voWithType = (BpDecisionEmailLog) vo;
		
		// Eight values in marker order. There is no opportunity id or recipients, since the update
		// statement does not set those columns.
		Object[] values =  {
			voWithType.getSubject(), 
			voWithType.getSentOn(),
			voWithType.getTemplateId(),
			voWithType.getProcessId(),
			voWithType.getBody(),
			voWithType.getSentBy(),
			voWithType.getEmailId(),
			voWithType.getUpdatedTs()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpDecisionEmailLog voWithType = (BpDecisionEmailLog) vo;
		
		// The order must match getSQL_INSERT, from subject first to recipients CC ninth.
		Object[] values =  { 
			voWithType.getSubject(),
			voWithType.getSentOn(),
			voWithType.getOpportunityId(),
			voWithType.getTemplateId(),
			voWithType.getProcessId(),
			voWithType.getBody(),
			voWithType.getSentBy(),
			voWithType.getRecipients(),
			voWithType.getRecipientsCC()
			
		};
		
		return values;	
	}

	@Override
	protected BpDecisionEmailLog mapForSelect(ResultSet resultSet) throws SQLException {

		// Arguments follow this constructor's order, not the select list, with the recipients near
		// the end. TEMPLATE_ID and PROCESS_ID go through the nullable helper, while EMAIL_ID uses
		// getLong, which yields 0 for SQL NULL.
		BpDecisionEmailLog bpDecisionEmailLog = new BpDecisionEmailLog(
			Long.valueOf(resultSet.getLong("EMAIL_ID")), 
			resultSet.getString("SUBJECT"),
			resultSet.getTimestamp("SENT_ON"),
			resultSet.getString("OPPORTUNITY_ID"),
			setNullableLong(resultSet, "TEMPLATE_ID"),
			setNullableLong(resultSet, "PROCESS_ID"),
			resultSet.getString("BODY"), 
			resultSet.getString("SENT_BY"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			
			resultSet.getString("RECIPIENTS"),
			resultSet.getString("RECIPIENTS_CC"),
			resultSet.getString("persistent").equals("Y")			
		);
		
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
}
