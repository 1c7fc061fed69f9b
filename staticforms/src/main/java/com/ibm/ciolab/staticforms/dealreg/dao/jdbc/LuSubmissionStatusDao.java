/*
 * Reads and writes LuSubmissionStatus rows in DEAL.LU_SUBMISSION_STATUS, extending CrudDao.
 * Statement text comes from the getSQL_ methods, and the mapFor methods bind entity fields in
 * placeholder order. mapForSelect builds one LuSubmissionStatus per row. Every select joins to
 * LU_LOCALE, so a status whose locale row is missing is not returned.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuSubmissionStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuSubmissionStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/*
 * --------------------------------------
 * PERSISTENT Entity
 * --------------------------------------
 */

public final class LuSubmissionStatusDao extends CrudDao implements ILuSubmissionStatusDao
{
	/*
	 * ------------------------------------------------------
	 * Constants and Properties
	 * ------------------------------------------------------
	 */
	
	protected String getSQL_FIND_BY_ID()
	{
		return "select " + "a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_SUBMISSION_STATUS a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and  STATUS_ID = ?   ";
	}
	
	protected String getSQL_FIND_BY_STATUS_DESC()
	{
		// Comparing ucase of the column with ucase of the argument makes the lookup ignore case.
		return "select " + "a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_SUBMISSION_STATUS a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(STATUS_DESC) = ucase(?)";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select " + "a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from  DEAL.LU_SUBMISSION_STATUS a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by STATUS_ID   ";
	}
	
	protected String getSQL_INSERT()
	{
		// STATUS_ID, CREATED_TS and UPDATED_TS are left to the database, which is why
		// validatePkForInsert rejects an entity that already has a StatusId.
		return " insert into DEAL.LU_SUBMISSION_STATUS (PARENT_ID, LOCALE_ID, STATUS_DESC) values (?,?,?)";
	}
	
	protected String getSQL_UPDATE()
	{
		// The UPDATED_TS = ? test matches only a row that still holds the timestamp the entity was
		// read with. The same statement moves UPDATED_TS to current timestamp, so a later update
		// from that entity matches nothing.
		return " update DEAL.LU_SUBMISSION_STATUS set PARENT_ID = ?, " +
				"UPDATED_TS = current timestamp, " +
				"LOCALE_ID = ?, " +
				"STATUS_DESC = ?         where    STATUS_ID = ?  and UPDATED_TS = ?   " ;
	}
	
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.LU_SUBMISSION_STATUS where     STATUS_ID = ?     ";
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		final LuSubmissionStatus luSubmissionStatus = (LuSubmissionStatus) vo;
		
		Object[] values = {luSubmissionStatus.getStatusId(),};
		return values;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		final LuSubmissionStatus luSubmissionStatus = (LuSubmissionStatus) vo;
		
		// Five values for five markers: PARENT_ID, LOCALE_ID and STATUS_DESC for the SET, then
		// STATUS_ID and the old UPDATED_TS for the WHERE clause.
		Object[] values = {luSubmissionStatus.getParentId(), luSubmissionStatus.getLocaleId(), luSubmissionStatus.getStatusDesc(), luSubmissionStatus.getStatusId(), luSubmissionStatus.getUpdatedTs()};
		return values;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		final LuSubmissionStatus luSubmissionStatus = (LuSubmissionStatus) vo;
		
		Object[] values = {luSubmissionStatus.getParentId(), luSubmissionStatus.getLocaleId(), luSubmissionStatus.getStatusDesc()};
		return values;
	}
	
	@Override
	protected LuSubmissionStatus mapForSelect(ResultSet resultSet) throws SQLException
	{
		// STATUS_ID is read with getLong, which gives 0 rather than null for SQL NULL. The
		// persistent flag is true for every row because each select returns the constant 'Y'.
		return new LuSubmissionStatus(setNullableLong(resultSet, "PARENT_ID"), 
				Long.valueOf(resultSet.getLong("STATUS_ID")), 
				resultSet.getString("STATUS_DESC"), 
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				setNullableLong(resultSet, "LOCALE_ID"),
				resultSet.getString("LOCALE_NAME"), 
				resultSet.getString("persistent").equals("Y"));
	}
	
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((LuSubmissionStatus) vo).getStatusId() != null)
		{
			throw new IllegalArgumentException("LuSubmissionStatus is already created, the StatusId is not null.");
		}
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		// An update needs a StatusId because it is the key in the WHERE clause.
		if (((LuSubmissionStatus) vo).getStatusId() == null)
		{
			throw new IllegalArgumentException("LuSubmissionStatus is not created yet, the StatusId is null.");
		}
	}
	
	/*
	 * ------------------------------------------------------
	 * Finders
	 * ------------------------------------------------------
	 */
	
	public LuSubmissionStatus findByStatusDesc(String statusDesc) throws Exception
	{
		return (LuSubmissionStatus)find(this.getSQL_FIND_BY_STATUS_DESC(),
						new Object[] {statusDesc});
		
	}

	@Override
	public Collection<LuSubmissionStatus> findByLocaleId(Long localeId)
			throws Exception 
		{
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(),
				new Object[] {localeId});	
		}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() 

	{
	// Self-join: a is the row for the requested locale and a2 is the row its PARENT_ID points to.
	// The returned STATUS_ID is therefore the parent's, while the description and timestamps come
	// from a, and rows without a parent are dropped by the join.
	return "select " +
			"LOCALE_NAME, a.LOCALE_ID, a2.STATUS_ID , a.STATUS_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT  from   DEAL.LU_SUBMISSION_STATUS a,DEAL.LU_LOCALE l,DEAL.LU_SUBMISSION_STATUS a2 where a.LOCALE_ID = l.LOCALE_ID "+
			" and a.LOCALE_ID = ? "+
			"and a.PARENT_ID = a2.STATUS_ID order by a2.STATUS_ID";
	}
}
