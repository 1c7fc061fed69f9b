/*
 * Stores and reads BpBallotEmailLog entities in DEAL.BP_STORAGE_BALLOT_EMAIL_LOG by supplying
 * CrudDao with SQL strings and positional bind arrays. Each getSQL_ statement is paired with a
 * mapFor method whose array must follow its placeholder order. Every select returns the same
 * columns plus a constant PERSISTENT flag, which mapForSelect reads by name. Inserts require a
 * null EmailId, because the table supplies that key, and updates and deletes address rows by it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpStorageBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Class to handle CRUD functionality for table - BP_STORAGE_BALLOT_EMAIL_LOG
 */
public final class BpStorageBallotEmailLogDao extends CrudDao implements IBpStorageBallotEmailLogDao
{
	/**
	 * Fetches a single row by its EMAIL_ID key, adding the 'Y' flag that marks the result as
	 * loaded from the table.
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
									"from DEAL.BP_STORAGE_BALLOT_EMAIL_LOG " +
									"where   EMAIL_ID = ?   ";
	}

	
	/**
	 * Lists every row ordered by EMAIL_ID ascending, with the same columns as the key lookup.
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select   RECIPIENTS, " +
	    "RECIPIENTS_CC,EMAIL_ID, " +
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
									"from  DEAL.BP_STORAGE_BALLOT_EMAIL_LOG " +
									"order by    EMAIL_ID   ";
	}
	
	
	/**
	 * Binds nine values in the order given by mapForInsert. The key and both timestamp columns are
	 * absent, so the table definition fills them.
	 */
	@Override
	protected String getSQL_INSERT()
	{
		return  " insert into DEAL.BP_STORAGE_BALLOT_EMAIL_LOG (" +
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
	 * Stamps UPDATED_TS with the database clock and requires the old UPDATED_TS in the WHERE
	 * clause. An entity read before another write therefore updates nothing. OPPORTUNITY_ID and
	 * the recipient columns are not rewritten.
	 */
	@Override
	protected String getSQL_UPDATE()
	{
		return  " update DEAL.BP_STORAGE_BALLOT_EMAIL_LOG set   UPDATED_TS = current timestamp, " +
											"SUBJECT= ?, " +
											"SENT_ON= ?, " +
											"TEMPLATE_ID = ?, " +
											"PROCESS_ID = ?  ,"+
											"     BODY = ?  , " +
											"    SENT_BY = ? " +
									"        where    EMAIL_ID = ?  and UPDATED_TS = ?   ";
	}

	
	/**
	 * Deletes by key alone, with no timestamp check, so it removes the row even if it changed
	 * after the entity was read.
	 */
	@Override
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.BP_STORAGE_BALLOT_EMAIL_LOG where     EMAIL_ID = ?     ";
	}

	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		BpBallotEmailLog bpBallotEmailLog = (BpBallotEmailLog) vo;
		Object[] values = {bpBallotEmailLog.getEmailId()};
		return values;
	}

	
	/**
	 * Six SET values come first, then the key and the previously read timestamp, matching the
	 * eight placeholders of getSQL_UPDATE.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		BpBallotEmailLog bpBallotEmailLog = (BpBallotEmailLog) vo;
		Object[] values = {   bpBallotEmailLog.getSubject(),   bpBallotEmailLog.getSentOn(),   bpBallotEmailLog.getTemplateId(),   bpBallotEmailLog.getProcessId(),   bpBallotEmailLog.getBody(),   bpBallotEmailLog.getSentBy(),   bpBallotEmailLog.getEmailId(),   bpBallotEmailLog.getUpdatedTs()};
		return values;
	}

	
	/**
	 * Values follow the insert column order: SUBJECT through SENT_BY, then RECIPIENTS and
	 * RECIPIENTS_CC.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		BpBallotEmailLog bpBallotEmailLog = (BpBallotEmailLog) vo;
		Object[] values = {   bpBallotEmailLog.getSubject(),   bpBallotEmailLog.getSentOn(),   bpBallotEmailLog.getOpportunityId(),   bpBallotEmailLog.getTemplateId(),   bpBallotEmailLog.getProcessId(),   bpBallotEmailLog.getBody(),   bpBallotEmailLog.getSentBy()   ,bpBallotEmailLog.getRecipients(),bpBallotEmailLog.getRecipientsCC()};
		return values;
	}

	
	/**
	 * A NULL EMAIL_ID reads as 0 through getLong. Every other column is fetched by name, so the
	 * order in the select text does not matter here.
	 */
	@Override
	protected BpBallotEmailLog mapForSelect(ResultSet resultSet) throws SQLException
	{
		return new BpBallotEmailLog(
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
	 * Blocks inserting an entity that already carries an EmailId, since the insert has no EMAIL_ID
	 * column.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((BpBallotEmailLog)vo).getEmailId() != null)
		{
			throw new IllegalArgumentException("BpDecisionEmailLog is already created, the EmailId is not null.");
		}
	}

	
	/**
	 * Without an EmailId the update's WHERE clause has no key to bind, so such an entity is
	 * rejected.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((BpBallotEmailLog)vo).getEmailId() == null)
		{
			throw new IllegalArgumentException("BpDecisionEmailLog is not created yet, the EmailId is null.");
		}
	}

	
	/**
	 * The first argument is bound to OPPORTUNITY_ID and the second to PROCESS_ID. The result holds
	 * the rows matching both.
	 */
	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception
	{
		return findList(getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(), new Object[]{opportunityId, processId});
	}
	
	/**
	 * Filters on both columns with the same select list used elsewhere, keeping the rows readable
	 * by mapForSelect.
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
									"from DEAL.BP_STORAGE_BALLOT_EMAIL_LOG " +
									"where   OPPORTUNITY_ID = ? AND PROCESS_ID = ? ";
	}
}
