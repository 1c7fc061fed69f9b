/*
 * Maps the link rows of DEAL.EMAIL_TEMPLATE_PROGRAM, keyed by the pair TEMPLATE_ID and PROG_ID, to
 * EmailTemplateProgram entities by giving the CrudDao base SQL text, parameter arrays and a row
 * mapper. Each mapFor method returns values in the same order as the ? markers of its matching
 * statement. Both key ids must be non-null before an insert or update is accepted.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IEmailTemplateProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplateProgram;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class EmailTemplateProgramDao extends CrudDao implements IEmailTemplateProgramDao {

	protected String getSQL_FIND_BY_ID() {
		return 
		"select " +
		"  TEMPLATE_ID," +
		"  PROG_ID," +
		"  CREATED_TS," +
		"  UPDATED_TS," +
		"  'Y' as PERSISTENT " +
		"from DEAL.EMAIL_TEMPLATE_PROGRAM " +
		"where " +
		"  TEMPLATE_ID = ? " +
		" and " +
		"  PROG_ID = ?   ";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID() {
		return 
		"select " +
		"  TEMPLATE_ID," +
		"  PROG_ID," +
		"  CREATED_TS," +
		"  UPDATED_TS," +
		"  'Y' as PERSISTENT " +
		"from  DEAL.EMAIL_TEMPLATE_PROGRAM " +
		"order by   " +
		" TEMPLATE_ID , " +
		"  PROG_ID   ";
	}
	
	/**
	 * Only the two key columns are written; CREATED_TS and UPDATED_TS are not supplied here, so
	 * their values come from the database.
	 */
	protected String getSQL_INSERT() {
		return 
		" insert into DEAL.EMAIL_TEMPLATE_PROGRAM (" +
		"TEMPLATE_ID, " +
		" PROG_ID) values (" +
		"?,?" +
		")";
	}
	
	/**
	 * The row holds nothing but its key and timestamps, so an update only refreshes UPDATED_TS.
	 * Matching on the old UPDATED_TS as well makes it an optimistic check: if another writer
	 * changed the row since it was read, no row matches and nothing is updated.
	 */
	protected String getSQL_UPDATE() {
		return 
		"update DEAL.EMAIL_TEMPLATE_PROGRAM set " +
		"UPDATED_TS = current timestamp " +
		"where " +
		"TEMPLATE_ID = ? and " +
		"PROG_ID = ? and " +
		"UPDATED_TS = ?";
	}
	
	protected String getSQL_DELETE() {
		return 
		"delete from DEAL.EMAIL_TEMPLATE_PROGRAM " +
		"where " +
		"   " +
		" TEMPLATE_ID = ?  " +
		" AND  " +
		"     " +
		"PROG_ID = ?     ";
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		EmailTemplateProgram emailTemplateProgram = (EmailTemplateProgram) vo;
		Object[] values = {emailTemplateProgram.getTemplateId(),emailTemplateProgram.getProgId()};
		return values;	
	}
	
	/**
	 * The third value is the timestamp read with the entity, compared against the stored
	 * UPDATED_TS in the where clause.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		EmailTemplateProgram emailTemplateProgram = (EmailTemplateProgram) vo;
		Object[] values = {emailTemplateProgram.getTemplateId(),emailTemplateProgram.getProgId(),emailTemplateProgram.getUpdatedTs()};
		return values;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo) {
		EmailTemplateProgram emailTemplateProgram = (EmailTemplateProgram) vo;
		Object[] values = {emailTemplateProgram.getTemplateId(),emailTemplateProgram.getProgId()};
		return values;
	}
	
	/**
	 * PERSISTENT is the constant 'Y' in every select, so each loaded entity is marked persistent;
	 * JDBC matches column labels without regard to case, so 'persistent' finds it.
	 */
	protected EmailTemplateProgram mapForSelect(ResultSet resultSet) throws SQLException {
		return new EmailTemplateProgram(
			Long.valueOf(resultSet.getLong("TEMPLATE_ID")),
			Long.valueOf(resultSet.getLong("PROG_ID")),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y") 
			);
	}

	/**
	 * Insert and update share one rule: both TemplateId and ProgId must be set.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		this.validatePkForUpdate(vo);
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((EmailTemplateProgram)vo).getTemplateId() == null) {
			throw new IllegalArgumentException("EmailTemplateProgram TemplateId cannot be null.");
		}
		if (((EmailTemplateProgram)vo).getProgId() == null) {
			throw new IllegalArgumentException("EmailTemplateProgram ProgId cannot be null.");
		}
	}
	
}
