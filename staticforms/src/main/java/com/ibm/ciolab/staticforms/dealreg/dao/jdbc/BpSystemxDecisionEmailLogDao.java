/*
 * Maps decision email log entries to and from DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG. The getSQL_
 * methods supply the statements, the mapFor methods supply their bind values in placeholder order,
 * and mapForSelect builds a BpDecisionEmailLog from each row. EMAIL_ID is the key: it must be null
 * before an insert and set before an update. Updates are guarded by UPDATED_TS, so only a writer
 * holding the current timestamp succeeds. findByRequestIdAndProcessId adds a lookup by opportunity
 * and process, passing its own select to findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpSystemxDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
* BpSystemxDecisionEmailLogCRUD
* 
* This dao can be used to Find , List , Insert ,Update , Delete operations on
* the database table BP_SYSTEMX_DECISION_EMAIL_LOG. This dao is extending
* the com.ibm.ciolab.persistence.framework.dao.CrudDao
* 
*/
public final class BpSystemxDecisionEmailLogDao 
					extends CrudDao 
						implements IBpSystemxDecisionEmailLogDao {


		protected String getSQL_FIND_BY_ID(){
		
		StringBuffer query = new StringBuffer();
		
		query.append(" select  "); 
		query.append("  RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, SUBJECT, SENT_ON, OPPORTUNITY_ID, ");
		query.append(" TEMPLATE_ID, "); 
		query.append(" PROCESS_ID,"); 
		query.append(" BODY, ");
		query.append(" SENT_BY, "); 
		query.append(" CREATED_TS, ");
		query.append(" UPDATED_TS, "); 
		// The literal 'Y' column makes every row read here map to a persistent entity.
		query.append("  'Y' as PERSISTENT from DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG "); 
		query.append(" where   "); 
		query.append("  EMAIL_ID = ? ");
		query.append("  ");		
		
		return(query.toString());
		}
	
	protected String getSQL_LIST_ORDER_BY_ID(){
		
		StringBuffer query = new StringBuffer();
		
		query.append(" select  "); 
		query.append("  RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, SUBJECT, SENT_ON, OPPORTUNITY_ID,  "); 
		query.append(" TEMPLATE_ID, "); 
		query.append(" PROCESS_ID,"); 
		query.append(" BODY, ");
		query.append(" SENT_BY, "); 
		query.append(" CREATED_TS, ");
		query.append(" UPDATED_TS, "); 
		query.append("  'Y' as PERSISTENT from  DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG "); 
		query.append(" order by   "); 
		query.append(" EMAIL_ID");		
		query.append("  ");		
		return(query.toString());
		}		
	
	protected String getSQL_INSERT(){
		// EMAIL_ID and both timestamps are omitted, so the table supplies them. The nine ? take
		// mapForInsert's values in the same order, from SUBJECT to RECIPIENTS_CC.
		return (" insert into DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG ("+ 
						" SUBJECT "+ 
						", "+		
						" SENT_ON "+ 
						", "+		
						" OPPORTUNITY_ID "+ 
						", "+		
						" TEMPLATE_ID "+ 
						", "+		
						" PROCESS_ID "+ 
						", "+		
						" BODY "+ 
						", "+		
						" SENT_BY"+ 
						", "+		
						" RECIPIENTS"+ 
						", "+		
						" RECIPIENTS_CC"+ 						
						") values (?,?,?,?,?,?,?,?,?) "); 
	} 
	
	
	protected String getSQL_UPDATE(){
		// Only subject, sent date, template, process, body and sender are rewritten;
		// OPPORTUNITY_ID, RECIPIENTS and RECIPIENTS_CC keep their inserted values. The UPDATED_TS
		// test makes the update hit zero rows when the stored timestamp differs from the entity's.
		return (" update DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG set "+ 
						"  UPDATED_TS = CURRENT TIMESTAMP " +						
						" , SUBJECT= ? " +						
						" , SENT_ON= ? " +
						", TEMPLATE_ID = ? "+ 
						", PROCESS_ID = ? "+ 
						",     BODY = ?  "+ 
						",     SENT_BY = ?  "+ 
						"        where "+ 
						" EMAIL_ID = ? "+
						" and UPDATED_TS = ? ");
						
						
	}
	
	
	protected String getSQL_DELETE(){
		return ("delete from DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG where "+ 
						"  EMAIL_ID = ? "); 
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo){
		BpDecisionEmailLog uVo = (BpDecisionEmailLog) vo;
		Object fields[] = 
		{ 			
		  uVo.getEmailId()   	
		}; 
		return(fields);
	}
	
	
	protected Object[] mapForUpdate(GridCapableEntity vo){
		BpDecisionEmailLog uVo = (BpDecisionEmailLog) vo;
		// Eight values fill the eight ? of getSQL_UPDATE: first the six SET columns, then EMAIL_ID
		// and the old UPDATED_TS for the where clause.
		Object fields[] = 
		{ 						
		  uVo.getSubject(),
		  uVo.getSentOn(),
		  uVo.getTemplateId(),
		  uVo.getProcessId(),
		  uVo.getBody(),
		  uVo.getSentBy(),
		  uVo.getEmailId(),		  
		  uVo.getUpdatedTs() 			
		}; 
		return(fields);
	}
	
	
	
	
	
	protected Object[] mapForInsert(GridCapableEntity vo){
		BpDecisionEmailLog uVo = (BpDecisionEmailLog) vo;		
		Object fields[] = 
		{ 				
		  uVo.getSubject(),
		  uVo.getSentOn(),
		  uVo.getOpportunityId(),  			
		  uVo.getTemplateId(),
		  uVo.getProcessId(),
		  uVo.getBody(),
		  uVo.getSentBy(),
		  uVo.getRecipients(),
		  uVo.getRecipientsCC()
		}; 
		
		return(fields);
	}
	

	
	@Override
	protected  BpDecisionEmailLog mapForSelect(ResultSet rs)
			throws SQLException {
		
		// This is a positional constructor call. TEMPLATE_ID and PROCESS_ID go through
		// setNullableLong, while EMAIL_ID uses getLong, which returns 0 for SQL NULL.
		BpDecisionEmailLog c = new BpDecisionEmailLog (
				rs.getLong("EMAIL_ID")  				, 				
				rs.getString("SUBJECT")  				, 
				rs.getTimestamp("SENT_ON")  				, 
				rs.getString("OPPORTUNITY_ID")  				, 
				setNullableLong(rs, "TEMPLATE_ID"), 
				setNullableLong(rs, "PROCESS_ID"),
				rs.getString("BODY")  				, 
				rs.getString("SENT_BY")  				, 
				rs.getTimestamp("CREATED_TS")  				, 
				rs.getTimestamp("UPDATED_TS")  				,
				rs.getString("RECIPIENTS")  				,
				rs.getString("RECIPIENTS_CC")  				,								
				 (rs.getString("persistent").equals("Y") ? true : false)   									
				);
		return c;
	}



	protected void validatePkForInsert(GridCapableEntity vo) {
		if ( ((BpDecisionEmailLog)vo). getEmailId() != null ) {
			throw new IllegalArgumentException(
					"BpDecisionEmailLog is already created, the EmailId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete both key on EMAIL_ID, so an entity without one is refused here.
		if ( ((BpDecisionEmailLog)vo).getEmailId()  == null ) {
			throw new IllegalArgumentException(
					"BpDecisionEmailLog is not created yet, the EmailId is null.");
		}	
	}
	
	/**
	 * Lists the email log entries of the given opportunity and process.
	 */
	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception { 
	// opportunityId binds to OPPORTUNITY_ID and processId to PROCESS_ID. If processId is bound as
	// SQL NULL, PROCESS_ID = NULL is never true and the result is empty.
	return this.findList(this.getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(),
			new Object[]{opportunityId, processId});
	}


protected String getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(){
	
	StringBuffer query = new StringBuffer();
	
	query.append(" select  "); 
	query.append("RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, SUBJECT, SENT_ON, OPPORTUNITY_ID,  "); 
	query.append(" TEMPLATE_ID, ");
	query.append(" PROCESS_ID,"); 
	query.append(" BODY, ");
	query.append(" SENT_BY, "); 
	query.append(" CREATED_TS, ");
	query.append(" UPDATED_TS, "); 
	query.append("  'Y' as PERSISTENT from DEAL.BP_SYSTEMX_DECISION_EMAIL_LOG "); 
	query.append(" where   "); 
	// There is no order by, so the database decides the order of the returned entries.
	query.append(" OPPORTUNITY_ID = ? AND PROCESS_ID = ?");		
	query.append("  ");		
	return(query.toString());
	}



}//END
