/*
 * Stores and reads rows of DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG as BpDecisionAttachmentLog
 * entities through the CrudDao base class. Each getSQL_ method supplies statement text, and the
 * matching mapFor method supplies its bind values in marker order. mapForSelect turns each
 * selected row back into an entity. ATTACHMENT_ID must be null before insert and set before
 * update, as the two validatePk methods enforce.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpHvecDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Java ENTITY model DAO implementation.
 */
public final class BpHvecDecisionAttachmentLogDao extends CrudDao implements IBpHvecDecisionAttachmentLogDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// 'Y' as PERSISTENT marks each loaded entity as persistent in mapForSelect. CONTENT is
		// selected here as well, so every read also fetches the stored content.
		return "select " +
			"  ATTACHMENT_ID, " + 
			"  EMAIL_ID, " + 
			"  ATTACHMENT_NAME, " + 
			"  CONTENT, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG where " +
			"  ATTACHMENT_ID = ? " + 
		"  ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
			"  ATTACHMENT_ID, " + 
			"  EMAIL_ID, " + 
			"  ATTACHMENT_NAME, " + 
			"  CONTENT, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from  DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG order by  " + 
		"  ATTACHMENT_ID " + 
		"  ";
	}

	@Override
	protected String getSQL_INSERT() {
		// Three markers for EMAIL_ID, ATTACHMENT_NAME and CONTENT, bound in that order from
		// mapForInsert. ATTACHMENT_ID and the timestamps are not named, so this statement does not
		// set them.
		return " insert into DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG (" + 
		"   EMAIL_ID ,   "  + 
		"  ATTACHMENT_NAME ,   "  +		
		"  CONTENT   "  +	
		"     " + 
		"  ) values (   "  + 
		"  ? ,   "  + 
		"  ? ,   "  +
		"  ?   "  +     
		"    " + 
		"  ) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
		// The where clause carries the UPDATED_TS the entity was read with, so the update only
		// reaches a row that has not been changed since that read.
		return " update DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG set  " + 
		" UPDATED_TS = current timestamp, " + 
		" EMAIL_ID = ?  ,   "  + 
		"  ATTACHMENT_NAME = ?  ,   "  +		
		"  CONTENT = ?      "  +	
		" where    " + 
		"  ATTACHMENT_ID = ? "  +
		" and UPDATED_TS = ?  "; 
	}

	

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.BP_HVEC_DECISION_ATTACHMENT_LOG where " + 
		"   ATTACHMENT_ID = ?   " ;
	}	

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpDecisionAttachmentLog voWithType = (BpDecisionAttachmentLog) vo;
		
		Object[] values =  { 
			voWithType.getAttachmentId()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpDecisionAttachmentLog voWithType = (BpDecisionAttachmentLog) vo;
		
		// Five values in marker order: three that set columns, then ATTACHMENT_ID and the old
		// UPDATED_TS for the where clause.
		Object[] values =  { 
			voWithType.getEmailId(),
			voWithType.getAttachmentName(),
			voWithType.getContent(),
			voWithType.getAttachmentId(),
			voWithType.getUpdatedTs()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpDecisionAttachmentLog voWithType = (BpDecisionAttachmentLog) vo;
		
		Object[] values =  { 
			voWithType.getEmailId(),
			voWithType.getAttachmentName(),
			voWithType.getContent()
		};
		
		return values;	
	}

	@Override
	protected BpDecisionAttachmentLog mapForSelect(ResultSet resultSet) throws SQLException {

		// EMAIL_ID is read through getLong, so a SQL NULL becomes 0, while CONTENT goes through
		// the nullable bytes helper.
		BpDecisionAttachmentLog bpDecisionAttachmentLog = new BpDecisionAttachmentLog(
			Long.valueOf(resultSet.getLong("ATTACHMENT_ID")), 
			Long.valueOf(resultSet.getLong("EMAIL_ID")), 
			resultSet.getString("ATTACHMENT_NAME"), 
			setNullableBytes(resultSet, "CONTENT"), 
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y")			
		);
		
		return bpDecisionAttachmentLog;
	}	
		
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((BpDecisionAttachmentLog) vo).getAttachmentId() != null) {
			throw new IllegalArgumentException("BpDecisionAttachmentLog is already created, the AttachmentId is not null.");
		}		
	}
	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((BpDecisionAttachmentLog) vo).getAttachmentId() == null) {
			throw new IllegalArgumentException("BpDecisionAttachmentLog is not created yet, the AttachmentId is null.");
		}		
	}
}
