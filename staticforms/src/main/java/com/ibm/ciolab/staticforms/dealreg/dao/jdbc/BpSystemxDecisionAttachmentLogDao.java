/*
 * Builds the SQL and bind arrays used to read, insert, update and delete rows of
 * DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG, and turns each result row into a
 * BpDecisionAttachmentLog. Each getSQL_ method returns a statement whose ? placeholders are
 * filled, in order, from the array that the matching mapFor method builds from the entity. An
 * insert needs a null ATTACHMENT_ID and an update needs a non-null one, and the two validatePk
 * methods check this. An update carries the UPDATED_TS that the caller last read, so a row changed
 * in the meantime matches nothing.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpSystemxDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
* BpSystemxDecisionAttachmentLogCRUD
* 
* This dao can be used to Find , List , Insert ,Update , Delete operations on
* the database table BP_SYSTEMX_DECISION_ATTACHMENT_LOG. This dao is extending
* the com.ibm.ciolab.persistence.framework.dao.CrudDao
* 
*/
public final class BpSystemxDecisionAttachmentLogDao 
					extends CrudDao 
						implements IBpSystemxDecisionAttachmentLogDao {


		protected String getSQL_FIND_BY_ID(){
		
		StringBuffer query = new StringBuffer();
		
		query.append(" select  "); 
		query.append("  ATTACHMENT_ID, "); 
		query.append(" EMAIL_ID, "); 
		query.append(" ATTACHMENT_NAME, "); 
		query.append(" CONTENT, "); 
		query.append(" CREATED_TS, ");
		query.append(" UPDATED_TS, "); 
		// PERSISTENT is a literal 'Y', so every row these selects return maps to an entity flagged
		// as persistent.
		query.append("  'Y' as PERSISTENT from DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG "); 
		query.append(" where   "); 
		query.append("  ATTACHMENT_ID = ? ");
		query.append("  ");		
		
		return(query.toString());
		}
	
	protected String getSQL_LIST_ORDER_BY_ID(){
		
		StringBuffer query = new StringBuffer();
		
		query.append(" select  "); 
		query.append("  ATTACHMENT_ID, "); 
		query.append(" EMAIL_ID, "); 
		query.append(" ATTACHMENT_NAME, "); 
		query.append(" CONTENT, "); 
		query.append(" CREATED_TS, ");
		query.append(" UPDATED_TS, "); 
		query.append("  'Y' as PERSISTENT from  DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG "); 
		query.append(" order by   "); 
		query.append(" ATTACHMENT_ID");		
		query.append("  ");		
		return(query.toString());
		}		
	
	protected String getSQL_INSERT(){
		// ATTACHMENT_ID, CREATED_TS and UPDATED_TS are not listed, so the table's own defaults or
		// generation rules supply them. The three ? take mapForInsert's values in the same order.
		return (" insert into DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG ("+ 
						" EMAIL_ID "+ 
						", "+		
						" ATTACHMENT_NAME "+ 
						", "+		
						" CONTENT "+		
						") values "+
								"("+ 
						" ? "+ 
						", "+		
						" ? "+ 
						", "+		
						" ? "+		
						") "); 
	} 
	
	
	protected String getSQL_UPDATE(){
		// This is an optimistic check: the row changes only if UPDATED_TS still equals the value
		// the caller read. The same statement stamps CURRENT TIMESTAMP, so a second update sent
		// with the old timestamp matches zero rows.
		return (" update DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG set "+ 
						"  UPDATED_TS = CURRENT TIMESTAMP " +
						", EMAIL_ID = ?  "+ 
						",     ATTACHMENT_NAME = ?  "+ 
						",     CONTENT = ?  "+ 
						"        where "+ 
						" ATTACHMENT_ID = ? "+
						" and UPDATED_TS = ? ");
						
						
	}
	
	
	protected String getSQL_DELETE(){
		return ("delete from DEAL.BP_SYSTEMX_DECISION_ATTACHMENT_LOG where "+ 
						"  ATTACHMENT_ID = ? "); 
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo){
		BpDecisionAttachmentLog uVo = (BpDecisionAttachmentLog) vo;
		Object fields[] = 
		{ 			
		  uVo.getAttachmentId()   	
		}; 
		return(fields);
	}
	
	
	protected Object[] mapForUpdate(GridCapableEntity vo){
		BpDecisionAttachmentLog uVo = (BpDecisionAttachmentLog) vo;
		// The order is email, name, content, id, timestamp, which matches the five ? of
		// getSQL_UPDATE. Swapping entries would bind values to the wrong columns.
		Object fields[] = 
		{ 			
		  uVo.getEmailId(),    			
		  uVo.getAttachmentName(),    			
		  uVo.getContent(),    			
		  uVo.getAttachmentId()  ,
		  uVo.getUpdatedTs() 			
		}; 
		return(fields);
	}
	
	
	
	
	
	protected Object[] mapForInsert(GridCapableEntity vo){
		BpDecisionAttachmentLog uVo = (BpDecisionAttachmentLog) vo;		
		Object fields[] = 
		{ 			
		  uVo.getEmailId(),
		  uVo.getAttachmentName(),
		  uVo.getContent() 						
		}; 
		return(fields);
	}
	

	
	@Override
	protected  BpDecisionAttachmentLog mapForSelect(ResultSet rs)
			throws SQLException {
		
		// Arguments are positional for the BpDecisionAttachmentLog constructor. getLong gives 0
		// for a SQL NULL id, while CONTENT is read through setNullableBytes.
		BpDecisionAttachmentLog c = new BpDecisionAttachmentLog (
				rs.getLong("ATTACHMENT_ID")  				, 
				rs.getLong("EMAIL_ID")  				, 
				rs.getString("ATTACHMENT_NAME")  				, 				
				setNullableBytes(rs, "CONTENT") , 
				rs.getTimestamp("CREATED_TS")  				, 
				rs.getTimestamp("UPDATED_TS")  				,  								
				 (rs.getString("persistent").equals("Y") ? true : false)   									
				);
		return c;
	}



	protected void validatePkForInsert(GridCapableEntity vo) {
		// A non-null id means the entity already has a row, so a second insert of it is refused.
		if ( ((BpDecisionAttachmentLog)vo). getAttachmentId() != null ) {
			throw new IllegalArgumentException(
					"BpDecisionAttachmentLog is already created, the AttachmentId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if ( ((BpDecisionAttachmentLog)vo).getAttachmentId()  == null ) {
			throw new IllegalArgumentException(
					"BpDecisionAttachmentLog is not created yet, the AttachmentId is null.");
		}
	}
}//END
