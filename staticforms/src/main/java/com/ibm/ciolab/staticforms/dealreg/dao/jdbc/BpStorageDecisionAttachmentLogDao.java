/*
 * Persists BpDecisionAttachmentLog entities, each holding a name and byte content linked to an
 * email by EMAIL_ID, in DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG. CrudDao runs the SQL from the
 * getSQL_ methods with the positional arrays from the mapFor methods, whose order must match the
 * placeholders. ATTACHMENT_ID is the key: the table supplies it on insert, and update and delete
 * locate rows by it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpStorageDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class to handle CRUD functionality for table - BP_STORAGE_DECISION_ATTACHMENT_LOG
 */
public final class BpStorageDecisionAttachmentLogDao extends CrudDao implements IBpStorageDecisionAttachmentLogDao
{
	/**
	 * Reads one attachment by ATTACHMENT_ID. The constant PERSISTENT column tells mapForSelect the
	 * entity came from the table.
	 */
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		return "select   ATTACHMENT_ID, "+
							    " EMAIL_ID, "+
							    " ATTACHMENT_NAME, "+
							    " CONTENT, "+
							    " CREATED_TS, "+
				" UPDATED_TS, "+
							    " 'Y' as PERSISTENT "+
							    "from DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG "+
									"where   ATTACHMENT_ID = ?   ";
	}

	
	/**
	 * Lists all attachments in ascending ATTACHMENT_ID order.
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select   ATTACHMENT_ID, "+
							    " EMAIL_ID, "+
							    " ATTACHMENT_NAME, "+
							    " CONTENT, "+
							    " CREATED_TS, "+
							    " UPDATED_TS, "+
							    " 'Y' as PERSISTENT "+
							    "from  DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG "+
										"order by    ATTACHMENT_ID   ";
	}

	
	/**
	 * Three placeholders in the order EMAIL_ID, ATTACHMENT_NAME, CONTENT. ATTACHMENT_ID and the
	 * timestamps are left to the table definition.
	 */
	@Override
	protected String getSQL_INSERT()
	{
		return  " insert into DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG ("+
												"   EMAIL_ID , "+
												"    ATTACHMENT_NAME , "+
												"    CONTENT "+
									       "       )"+
							   " values ("+
									      "   ? , "+
									      "    ? , "+
									      "    ? "+
				  	   "       ) ";
	}

	
	/**
	 * Unlike the email-log updates, EMAIL_ID is in the SET list, so an update can relink an
	 * attachment to another email. The UPDATED_TS test makes an update based on a stale read match
	 * no row.
	 */
	@Override
	protected String getSQL_UPDATE()
	{
		return  " update DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG set   UPDATED_TS = current timestamp, "+
																	"EMAIL_ID = ?  , "+
																	"    ATTACHMENT_NAME = ?  , "+
																	"    CONTENT = ?  "+
			                                             "       where    ATTACHMENT_ID = ?  and UPDATED_TS = ?   ";
	}

	
	/**
	 * Removes the attachment with the given key; the placeholder is filled by mapForDelete.
	 */
	@Override
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.BP_STORAGE_DECISION_ATTACHMENT_LOG where     ATTACHMENT_ID = ?     ";
	}

	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = {bpDecisionAttachmentLog.getAttachmentId()};
		return values;
	}

	
	/**
	 * Five values: EMAIL_ID, name and content for the SET list, then ATTACHMENT_ID and the old
	 * UPDATED_TS for the WHERE clause.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = { bpDecisionAttachmentLog.getEmailId(),   bpDecisionAttachmentLog.getAttachmentName(),   bpDecisionAttachmentLog.getContent(),   bpDecisionAttachmentLog.getAttachmentId(),   bpDecisionAttachmentLog.getUpdatedTs()};
		return values;
	}

	
	/**
	 * Matches the three insert placeholders one for one.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		BpDecisionAttachmentLog bpDecisionAttachmentLog = (BpDecisionAttachmentLog) vo;
		Object[] values = { bpDecisionAttachmentLog.getEmailId(),   bpDecisionAttachmentLog.getAttachmentName(),   bpDecisionAttachmentLog.getContent()};
		return values;
	}

	
	@Override
	protected BpDecisionAttachmentLog mapForSelect(ResultSet resultSet) throws SQLException
	{
		// Blob positions start at 1, and the length is cast to int, so the content must fit one
		// byte array. A NULL CONTENT gives null content. A NULL EMAIL_ID
		// becomes 0.
		return new BpDecisionAttachmentLog(
									Long.valueOf(resultSet.getLong("ATTACHMENT_ID")),   
									Long.valueOf(resultSet.getLong("EMAIL_ID")),   
									resultSet.getString("ATTACHMENT_NAME"),   
									setNullableBytes(resultSet, "CONTENT"),   
									resultSet.getTimestamp("CREATED_TS"),   
									resultSet.getTimestamp("UPDATED_TS"),   
									resultSet.getString("persistent").equals("Y"));
	}

	
	/**
	 * An entity with an AttachmentId is refused, because the insert cannot write that key.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((BpDecisionAttachmentLog)vo).getAttachmentId() != null)
		{
			throw new IllegalArgumentException("BpDecisionAttachmentLog is already created, the AttachmentId is not null.");
		}
	}

	
	/**
	 * An update needs ATTACHMENT_ID for its WHERE clause, so a null id is refused.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((BpDecisionAttachmentLog)vo).getAttachmentId() == null)
		{
			throw new IllegalArgumentException("BpDecisionAttachmentLog is not created yet, the AttachmentId is null.");
		}
	}
	
}
