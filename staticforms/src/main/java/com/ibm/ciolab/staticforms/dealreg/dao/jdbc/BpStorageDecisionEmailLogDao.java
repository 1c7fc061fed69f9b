/*
 * Maps BpDecisionEmailLog entities to DEAL.BP_STORAGE_DECISION_EMAIL_LOG. This is the same entity
 * type and column layout that the PureFlex decision DAO uses for its own table. CrudDao pairs each
 * getSQL_ statement with a mapFor array in placeholder order and turns selected rows into entities
 * with mapForSelect. EMAIL_ID is generated outside this code, so insert requires it null and
 * update requires it set. findByRequestIdAndProcessId adds a lookup by opportunity and process.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpStorageDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Class to handle CRUD functionality for table - BP_STORAGE_DECISION_EMAIL_LOG
 */
public final class BpStorageDecisionEmailLogDao extends CrudDao implements IBpStorageDecisionEmailLogDao
{
	/**
	 * Selects one row by EMAIL_ID, adding PERSISTENT = 'Y' so the mapped entity is flagged as
	 * stored.
	 */
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		return "select   RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, " +
											"SUBJECT, " +
											"SENT_ON, " +
											"OPPORTUNITY_ID, " +
											" TEMPLATE_ID, " +
											" PROCESS_ID, " +
											"BODY, " +
											" SENT_BY, " +
											" CREATED_TS, " +
											" UPDATED_TS, " +
											" 'Y' as PERSISTENT " +
									"from DEAL.BP_STORAGE_DECISION_EMAIL_LOG " +
									"where   EMAIL_ID = ?   ";
	}

	
	/**
	 * Returns the whole table sorted by EMAIL_ID ascending, using the same columns as every other
	 * select here.
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select   RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, " +
											"SUBJECT, " +
											"SENT_ON, " +
											"OPPORTUNITY_ID, " +
											" TEMPLATE_ID, " +
											" PROCESS_ID, " +
											"BODY, " +
											" SENT_BY, " +
											" CREATED_TS, " +
											" UPDATED_TS, " +
											" 'Y' as PERSISTENT " +
									"from  DEAL.BP_STORAGE_DECISION_EMAIL_LOG " +
									"order by    EMAIL_ID   ";
	}

	
	/**
	 * Nine columns, nine placeholders. EMAIL_ID, CREATED_TS and UPDATED_TS are omitted, so the
	 * values they get come from the table definition.
	 */
	@Override
	protected String getSQL_INSERT()
	{
		return  " insert into DEAL.BP_STORAGE_DECISION_EMAIL_LOG (" +
										    "SUBJECT, " +
										    "SENT_ON, " +
										    "OPPORTUNITY_ID, " +
						  				    "TEMPLATE_ID, " +
											"PROCESS_ID, "+
					  					    "BODY, "+
					  					    "SENT_BY" +
					  					    ",RECIPIENTS, " +
								    	    "RECIPIENTS_CC" +
										") " +
									  "values (?,?,?,?,?,?,?,?,?) ";
	}

	
	/**
	 * The database sets UPDATED_TS itself. The WHERE clause pairs the key with the timestamp the
	 * entity was read with, so if another write changed the row first, zero rows match.
	 * OPPORTUNITY_ID, RECIPIENTS and RECIPIENTS_CC keep their stored values.
	 */
	@Override
	protected String getSQL_UPDATE()
	{
		return  " update DEAL.BP_STORAGE_DECISION_EMAIL_LOG set   UPDATED_TS = current timestamp, " +
											"SUBJECT= ?, " +
											"SENT_ON= ?, " +
											"TEMPLATE_ID = ?, " +
											"PROCESS_ID = ?  ,"+
											"     BODY = ?  , " +
											"    SENT_BY = ? " +
									"        where    EMAIL_ID = ?  and UPDATED_TS = ?   ";
	}

	
	/**
	 * Deletes by key only; no timestamp is compared.
	 */
	@Override
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.BP_STORAGE_DECISION_EMAIL_LOG where     EMAIL_ID = ?     ";
	}

	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = {bpDecisionEmailLog.getEmailId()};
		return values;
	}

	
	/**
	 * The eight values follow getSQL_UPDATE: subject, sent-on, template, process, body and sender,
	 * then the key and the read timestamp.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = {   bpDecisionEmailLog.getSubject(),   bpDecisionEmailLog.getSentOn(),   bpDecisionEmailLog.getTemplateId(),   bpDecisionEmailLog.getProcessId(),   bpDecisionEmailLog.getBody(),   bpDecisionEmailLog.getSentBy(),   bpDecisionEmailLog.getEmailId(),   bpDecisionEmailLog.getUpdatedTs()};
		return values;
	}

	
	/**
	 * Same nine values in the same order as the insert columns, ending with the two recipient
	 * fields.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
		Object[] values = {   bpDecisionEmailLog.getSubject(),   bpDecisionEmailLog.getSentOn(),   bpDecisionEmailLog.getOpportunityId(),   bpDecisionEmailLog.getTemplateId(),   bpDecisionEmailLog.getProcessId(),   bpDecisionEmailLog.getBody(),   bpDecisionEmailLog.getSentBy()   ,bpDecisionEmailLog.getRecipients(),bpDecisionEmailLog.getRecipientsCC()};
		return values;
	}

	
	/**
	 * Reads by column name, so select order is irrelevant. A NULL EMAIL_ID becomes 0 via getLong,
	 * while the template and process ids use the nullable helper. PERSISTENT is always 'Y' in
	 * these selects, so the flag is always true.
	 */
	@Override
	protected BpDecisionEmailLog mapForSelect(ResultSet resultSet) throws SQLException
	{
		return new BpDecisionEmailLog(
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
									resultSet.getString("persistent").equals("Y"));
	}

	
	/**
	 * A preset EmailId is refused, since this insert never writes EMAIL_ID.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((BpDecisionEmailLog)vo).getEmailId() != null)
		{
			throw new IllegalArgumentException("BpDecisionEmailLog is already created, the EmailId is not null.");
		}
	}

	
	/**
	 * Refuses an update without a key, because EMAIL_ID is bound in the WHERE clause.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((BpDecisionEmailLog)vo).getEmailId() == null)
		{
			throw new IllegalArgumentException("BpDecisionEmailLog is not created yet, the EmailId is null.");
		}
	}
	
	/**
	 * The arguments bind OPPORTUNITY_ID then PROCESS_ID. Only rows with both values equal are
	 * returned.
	 */
	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception
	{
		return findList(getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(), new Object[]{opportunityId, processId});
	}
	
	/**
	 * Shares the standard column list, so rows from this filter map the same way as key lookups.
	 */
	protected String getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID()
	{
		return "select   RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, " +
											"SUBJECT, " +
											"SENT_ON, " +
											"OPPORTUNITY_ID, " +
											" TEMPLATE_ID, " +
											" PROCESS_ID, " +
					  						"BODY, " +
											" SENT_BY, " +
											" CREATED_TS, " +
											" UPDATED_TS, " +
											" 'Y' as PERSISTENT " +
									"from DEAL.BP_STORAGE_DECISION_EMAIL_LOG " +
									"where   OPPORTUNITY_ID = ? AND PROCESS_ID = ? ";
	}
}
