/*
 * Maps the DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG table to BpDecisionAttachmentLog entities by
 * supplying SQL text and positional parameter arrays for the inherited CrudDao operations. Rows
 * are keyed by ATTACHMENT_ID, which the insert leaves out. So a new entity must arrive without an
 * id, and an entity to update must already have one. Each mapFor method returns values in the
 * placeholder order of its matching statement. Updates match on the stored UPDATED_TS as well as
 * the key.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLenovooemDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * DAO implementation class for Entity: BpLenovooemDecisionAttachmentLog
 * 
 *
 */
public final class BpLenovooemDecisionAttachmentLogDao extends CrudDao implements IBpLenovooemDecisionAttachmentLogDao{

	@Override
	protected String getSQL_FIND_BY_ID() {

			// The constant 'Y' as PERSISTENT marks every row read as already stored; the ordered
			// listing selects the same columns, so mapForSelect serves both queries.
			return "select "
				+
					"  ATTACHMENT_ID," +
					"  EMAIL_ID," +
					"  ATTACHMENT_NAME," +
					"  CONTENT," +
					"  CREATED_TS," +
					"  UPDATED_TS," +
					"  'Y' as PERSISTENT" +

				" from DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG" +
				" where" +
				"   ATTACHMENT_ID = ?   "
				;
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {

			return "select" +
					"   ATTACHMENT_ID," +
					"  EMAIL_ID," +
					"  ATTACHMENT_NAME," +
					"  CONTENT," +
					"  CREATED_TS," +
					"  UPDATED_TS," +
					"  'Y' as PERSISTENT" +

				" from  DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG "+
				"order by " +
				"   ATTACHMENT_ID   "
				;
	}

	@Override
	protected String getSQL_INSERT() {

			// Only EMAIL_ID, ATTACHMENT_NAME and CONTENT are written; ATTACHMENT_ID and both
			// timestamps are left to the database.
			return " insert into DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG (" +

				"   EMAIL_ID ," +
				"     ATTACHMENT_NAME ," +
				"     CONTENT " +
				"       ) values (" +
				"   ? ," +
				"     ? ," +
				"     ? " +
				"       ) "
				;

	}

	@Override
	protected String getSQL_UPDATE() {

			// Sets UPDATED_TS to the current time and binds the old value in the where clause, so
			// an update from a stale copy changes no rows. The parameter order is email, name,
			// content, id, old timestamp.
			return " update DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG set " +

				"  UPDATED_TS = current timestamp, " +
				"EMAIL_ID = ?  ," +
				"     ATTACHMENT_NAME = ?  ," +
				"     CONTENT = ? " +
				"        where    ATTACHMENT_ID = ?  and UPDATED_TS = ?   "
				;
	}

	@Override
	protected String getSQL_DELETE() {

			return "delete from DEAL.BP_LENOVOOEM_DECISION_ATTACHMENT_LOG where " +
					" " +
					"   ATTACHMENT_ID = ? " +
					"    "
				;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = (BpDecisionAttachmentLog)vo;

		Object[] values = {
				bpLenovooemDecisionAttachmentLog.getAttachmentId()                };
		return values;
	}


	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = (BpDecisionAttachmentLog)vo;

		// Five values: the three set columns, then AttachmentId and UpdatedTs for the where
		// clause.
		Object[] values = {						
				bpLenovooemDecisionAttachmentLog.getEmailId() ,
				bpLenovooemDecisionAttachmentLog.getAttachmentName() ,
				bpLenovooemDecisionAttachmentLog.getContent(),
				bpLenovooemDecisionAttachmentLog.getAttachmentId(),
				bpLenovooemDecisionAttachmentLog.getUpdatedTs()                };
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = (BpDecisionAttachmentLog)vo;

		Object[] values = {
				
				bpLenovooemDecisionAttachmentLog.getEmailId() ,
				bpLenovooemDecisionAttachmentLog.getAttachmentName() ,
				bpLenovooemDecisionAttachmentLog.getContent()
				  };
		return values;
	}

	@Override
	protected BpDecisionAttachmentLog mapForSelect(ResultSet resultSet) throws SQLException {
		// CONTENT is read through the inherited setNullableBytes helper while the other columns
		// use plain getters. The persistent flag is true for any row returned, since both queries
		// select the constant 'Y'.
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = new BpDecisionAttachmentLog(resultSet.getLong("ATTACHMENT_ID"),
																								resultSet.getLong("EMAIL_ID"),
																								resultSet.getString("ATTACHMENT_NAME"),
																								
																								setNullableBytes(resultSet, "CONTENT"),
																								resultSet.getTimestamp("CREATED_TS"),
																								resultSet.getTimestamp("UPDATED_TS"),
																							    resultSet.getString("persistent").equals("Y")												);

		return bpLenovooemDecisionAttachmentLog;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = (BpDecisionAttachmentLog)vo;
		// A non-null AttachmentId means the entity is already stored, since insert never binds
		// that column.
		if ( bpLenovooemDecisionAttachmentLog.getAttachmentId() != null ) {
			throw new IllegalArgumentException("BpDecisionAttachmentLog is already created, the AttachmentId is not null.");
		}
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		BpDecisionAttachmentLog bpLenovooemDecisionAttachmentLog = (BpDecisionAttachmentLog)vo;
		if ( bpLenovooemDecisionAttachmentLog.getAttachmentId() == null ) {
			throw new IllegalArgumentException("BpDecisionAttachmentLog is not created yet, the AttachmentId is null.");
		}
	}


}
