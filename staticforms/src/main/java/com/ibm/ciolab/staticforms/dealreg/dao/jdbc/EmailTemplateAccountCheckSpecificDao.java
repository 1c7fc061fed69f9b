/*
 * Reads and writes DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC rows for the CrudDao base class;
 * each row links an email template to a program and an account check through a three-part key. The
 * SQL getters and map methods supply statement text and positional values in matching order.
 * mapForSelect also reads the program and account-check names taken from joins with
 * DEAL.LU_PROGRAM and DEAL.ACCOUNT_CHECK.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IEmailTemplateAccountCheckSpecificDao;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplateAccountCheckSpecific;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The class for Email Template Account Check Specific DAO 
 */
public final class EmailTemplateAccountCheckSpecificDao extends CrudDao implements IEmailTemplateAccountCheckSpecificDao {
	
	@Override
	protected String getSQL_FIND_BY_ID() {
		// These are inner joins, so a row whose PROG_ID or ACT_CHECK_ID has no matching lookup row
		// is not returned, either here or in the list query.
		return "select   s.TEMPLATE_ID,  s.PROG_ID, p.PROGRAM_NAME, s.ACT_CHECK_ID, a.ACCOUNT_CHECK_NAME, s.CREATED_TS,  s.UPDATED_TS,  'Y' as PERSISTENT from DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC s, DEAL.LU_PROGRAM p, DEAL.ACCOUNT_CHECK a where   s.PROG_ID = p.PROGRAM_ID and s.ACT_CHECK_ID = a.ACT_CHECK_ID and s.TEMPLATE_ID = ?  and   s.PROG_ID = ?  and   s.ACT_CHECK_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   s.TEMPLATE_ID,  s.PROG_ID, p.PROGRAM_NAME, s.ACT_CHECK_ID, a.ACCOUNT_CHECK_NAME, s.CREATED_TS,  s.UPDATED_TS,  'Y' as PERSISTENT from DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC s, DEAL.LU_PROGRAM p, DEAL.ACCOUNT_CHECK a where   s.PROG_ID = p.PROGRAM_ID and s.ACT_CHECK_ID = a.ACT_CHECK_ID order by    s.TEMPLATE_ID ,   s.PROG_ID ,   s.ACT_CHECK_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC ( TEMPLATE_ID, PROG_ID, ACT_CHECK_ID     ) values (  ?,?,?    ) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// No data column is updated. The statement only refreshes UPDATED_TS, and only while the
		// stored UPDATED_TS still equals the entity's, so a stale entity matches no row.
		return " update DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC set UPDATED_TS = current timestamp   where    TEMPLATE_ID = ?   and     PROG_ID = ?   and     ACT_CHECK_ID = ?   and UPDATED_TS = ?  ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.EMAIL_TEMPLATE_ACCOUNT_CHECK_SPECIFIC where     TEMPLATE_ID = ?   AND       PROG_ID = ?   AND       ACT_CHECK_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		EmailTemplateAccountCheckSpecific entityObj = (EmailTemplateAccountCheckSpecific)vo;
		Object[] values = {
			entityObj.getTemplateId(),
			entityObj.getProgId(),
			entityObj.getActCheckId()
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		EmailTemplateAccountCheckSpecific entityObj = (EmailTemplateAccountCheckSpecific)vo;
		// Four values for the four WHERE placeholders: the three key parts, then the expected
		// UPDATED_TS.
		Object[] values = {
			entityObj.getTemplateId(),
			entityObj.getProgId(),
			entityObj.getActCheckId(),
			entityObj.getUpdatedTs(),
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		EmailTemplateAccountCheckSpecific entityObj = (EmailTemplateAccountCheckSpecific)vo;
		// Only the key columns are written. PROGRAM_NAME and ACCOUNT_CHECK_NAME come from the
		// joins and are not stored by this insert.
		Object[] values = {
			entityObj.getTemplateId(),
			entityObj.getProgId(),
			entityObj.getActCheckId()
		};
		return values;
	}

	@Override
	protected EmailTemplateAccountCheckSpecific mapForSelect(ResultSet resultSet) throws SQLException {
		// getLong returns 0 for a SQL NULL. The queries here always select PERSISTENT as the
		// literal Y, so each row they return maps with the flag true.
		EmailTemplateAccountCheckSpecific entityObj = new EmailTemplateAccountCheckSpecific(
			resultSet.getLong("TEMPLATE_ID"),
			resultSet.getLong("PROG_ID"),
			resultSet.getString("PROGRAM_NAME"),  
			resultSet.getLong("ACT_CHECK_ID"),
			resultSet.getString("ACCOUNT_CHECK_NAME"), 
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y")
		);
		return entityObj;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// All three key parts come from the caller, so insert rejects any null part.
		if(((EmailTemplateAccountCheckSpecific)vo).getTemplateId()==null)
			throw new IllegalArgumentException("The TemplateId cannot be null.");
		if(((EmailTemplateAccountCheckSpecific)vo).getProgId()==null)
			throw new IllegalArgumentException("The ProgId cannot be null.");
		if(((EmailTemplateAccountCheckSpecific)vo).getActCheckId()==null)
			throw new IllegalArgumentException("The ActCheckId cannot be null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Same checks as insert, with messages worded for a row that was never saved.
		if(((EmailTemplateAccountCheckSpecific)vo).getTemplateId()==null)
			throw new IllegalArgumentException("EmailTemplateAccountCheckSpecific is not created yet, the TemplateId is null.");
		if(((EmailTemplateAccountCheckSpecific)vo).getProgId()==null)
			throw new IllegalArgumentException("EmailTemplateAccountCheckSpecific is not created yet, the ProgId is null.");
		if(((EmailTemplateAccountCheckSpecific)vo).getActCheckId()==null)
			throw new IllegalArgumentException("EmailTemplateAccountCheckSpecific is not created yet, the ActCheckId is null.");
	}
}
