/*
 * Maps rows of DEAL.BP_POWER_DECISION_ATTACHMENT_LOG to BpDecisionAttachmentLog entities and back
 * for the inherited CrudDao operations. Each getSQL_ statement pairs with a mapFor method whose
 * array follows that statement's placeholder order. mapForSelect builds an entity from a row, and
 * the validatePk methods require that a new entity has no ATTACHMENT_ID and that an existing one
 * has it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPowerDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class BpPowerDecisionAttachmentLogDao extends CrudDao implements IBpPowerDecisionAttachmentLogDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
	
		return "select   "+
				"ATTACHMENT_ID,  "+ 
				"EMAIL_ID,  "+ 
				"ATTACHMENT_NAME,  "+ 
				"CONTENT,  "+ 
				"CREATED_TS,  "+ 
				"UPDATED_TS,  "+ 
				"'Y' as PERSISTENT "+
				"from DEAL.BP_POWER_DECISION_ATTACHMENT_LOG where   ATTACHMENT_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   " +
				"ATTACHMENT_ID,  "+ 
				"EMAIL_ID,  "+ 
				"ATTACHMENT_NAME,  "+ 
				"CONTENT,  "+ 
				"CREATED_TS,  "+ 
				"UPDATED_TS,  "+ 
				"'Y' as PERSISTENT "+
				"from  " + "DEAL.BP_POWER_DECISION_ATTACHMENT_LOG " +
				"order by    ATTACHMENT_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.BP_POWER_DECISION_ATTACHMENT_LOG (   EMAIL_ID ,     ATTACHMENT_NAME ,     CONTENT        ) values " +
				"(   ? ,     ? ,     ?        ) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		return " update DEAL.BP_POWER_DECISION_ATTACHMENT_LOG set   " +
				"UPDATED_TS = current timestamp, " + 
				"EMAIL_ID = ?  ,     " + 
				"ATTACHMENT_NAME = ?  ,     " + 
				"CONTENT = ?         " + 
				"where    ATTACHMENT_ID = ?  " +
				"and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.BP_POWER_DECISION_ATTACHMENT_LOG " +
				"where     ATTACHMENT_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = new Object[] {
				bpDecisionAttachmentLog.getAttachmentId()
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = new Object[] { 
			bpDecisionAttachmentLog.getEmailId(),  
			bpDecisionAttachmentLog.getAttachmentName(),  
			bpDecisionAttachmentLog.getContent(),                
			bpDecisionAttachmentLog.getAttachmentId() , bpDecisionAttachmentLog.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = new Object[] {
			bpDecisionAttachmentLog.getEmailId(),                
			bpDecisionAttachmentLog.getAttachmentName(),  
			bpDecisionAttachmentLog.getContent()
		};
		return values;
	}

	@Override
	protected BpDecisionAttachmentLog mapForSelect(ResultSet resultSet) throws SQLException {
		BpDecisionAttachmentLog bpDecisionAttachmentLog = new BpDecisionAttachmentLog(Long.valueOf(resultSet.getLong("ATTACHMENT_ID")),  
			Long.valueOf(resultSet.getLong("EMAIL_ID")),                
			resultSet.getString("ATTACHMENT_NAME"),  
			setNullableBytes(resultSet, "CONTENT"),
			resultSet.getTimestamp("CREATED_TS"),  
			resultSet.getTimestamp("UPDATED_TS"),                
			resultSet.getString("persistent").equals("Y"));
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
