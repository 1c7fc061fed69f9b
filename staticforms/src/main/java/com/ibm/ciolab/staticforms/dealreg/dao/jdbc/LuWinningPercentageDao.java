/*
 * Persists LuWinningPercentage entities in DEAL.LU_WINNING_PERCENTAGE, extending CrudDao. The
 * getSQL_ methods supply the statements, and the mapFor methods turn an entity into the matching
 * positional parameters. mapForSelect rebuilds an entity from a row joined with LU_LOCALE to get
 * its LOCALE_NAME.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuWinningPercentageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuWinningPercentage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/*
 * --------------------------------------
 * PERSISTENT Entity
 * --------------------------------------
 */

public final class LuWinningPercentageDao extends CrudDao implements ILuWinningPercentageDao
{
	/*
	 * ------------------------------------------------------
	 * Constants and Properties
	 * ------------------------------------------------------
	 */
	
	protected String getSQL_FIND_BY_ID()
	{
		// The inner join to LU_LOCALE hides a row whose LOCALE_ID has no locale entry, so that row
		// is not found by ID.
		return "select " + "a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, PERCENTAGE_ID,  WINNING_PERCENTAGE,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_WINNING_PERCENTAGE a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and PERCENTAGE_ID = ?   ";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select " + "a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, PERCENTAGE_ID,  WINNING_PERCENTAGE,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from  DEAL.LU_WINNING_PERCENTAGE a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by    PERCENTAGE_ID   ";
	}
	
	protected String getSQL_INSERT()
	{
		// The column order here is PARENT_ID, WINNING_PERCENTAGE, LOCALE_ID, and mapForInsert must
		// bind in that same order.
		return " insert into DEAL.LU_WINNING_PERCENTAGE (PARENT_ID, WINNING_PERCENTAGE, LOCALE_ID) values (?,?,?)";
	}
	
	protected String getSQL_UPDATE()
	{
		// UPDATED_TS is set to current timestamp while the old value is required in the WHERE
		// clause, so an update from an entity read before another change matches no row.
		return "update DEAL.LU_WINNING_PERCENTAGE set PARENT_ID = ?, " +
				"UPDATED_TS = current timestamp, " +
				"WINNING_PERCENTAGE = ?, " +
				"LOCALE_ID = ? where PERCENTAGE_ID = ? and UPDATED_TS = ?    ";
	}
	
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.LU_WINNING_PERCENTAGE where     PERCENTAGE_ID = ?     ";
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		final LuWinningPercentage luWinningPercentage = (LuWinningPercentage) vo;
		
		Object[] values = {luWinningPercentage.getPercentageId(),};
		return values;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		final LuWinningPercentage luWinningPercentage = (LuWinningPercentage) vo;
		
		// Binds to getSQL_UPDATE in order: PARENT_ID, WINNING_PERCENTAGE and LOCALE_ID, then
		// PERCENTAGE_ID and the entity's UPDATED_TS for the WHERE clause.
		Object[] values = {luWinningPercentage.getParentId(), luWinningPercentage.getWinningPercentage(), luWinningPercentage.getLocaleId(), luWinningPercentage.getPercentageId(), luWinningPercentage.getUpdatedTs()};
		return values;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		final LuWinningPercentage luWinningPercentage = (LuWinningPercentage) vo;
		
		Object[] values = {luWinningPercentage.getParentId(), luWinningPercentage.getWinningPercentage(), luWinningPercentage.getLocaleId()};
		return values;
	}
	
	@Override
	protected LuWinningPercentage mapForSelect(ResultSet resultSet) throws SQLException
	{
		// WINNING_PERCENTAGE is read as a string, and PERCENTAGE_ID uses getLong, so SQL NULL
		// would become 0. persistent is true for every row because the selects return the constant
		// 'Y'.
		return new LuWinningPercentage(setNullableLong(resultSet, "PARENT_ID"), 
				Long.valueOf(resultSet.getLong("PERCENTAGE_ID")), 
				resultSet.getString("WINNING_PERCENTAGE"), 
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				setNullableLong(resultSet, "LOCALE_ID"),
				resultSet.getString("LOCALE_NAME"), 
				resultSet.getString("persistent").equals("Y"));
	}
	
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		// PERCENTAGE_ID is never in the insert column list, so an entity that already has one is
		// refused.
		if (((LuWinningPercentage) vo).getPercentageId() != null)
		{
			throw new IllegalArgumentException("LuWinningPercentage is already created, the PercentageId is not null.");
		}
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((LuWinningPercentage) vo).getPercentageId() == null)
		{
			throw new IllegalArgumentException("LuWinningPercentage is not created yet, the PercentageId is null.");
		}
	}
	
	/*
	 * ------------------------------------------------------
	 * Finders
	 * ------------------------------------------------------
	 */

	@Override
	public Collection<LuWinningPercentage> findByLocaleId(Long localeId)
			throws Exception 
	{
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(),
				new Object[] {localeId});	

		
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() 
	{
		// a holds the requested locale's rows and a2 holds the rows their PARENT_ID names.
		// PERCENTAGE_ID comes from a2 and the percentage text from a, and rows with a null
		// PARENT_ID drop out. Results are ordered by the parent's ID.
		return "select " +
				"LOCALE_NAME, a.LOCALE_ID, a2.PERCENTAGE_ID , a.WINNING_PERCENTAGE, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT  from   DEAL.LU_WINNING_PERCENTAGE a,DEAL.LU_LOCALE l ,DEAL.LU_WINNING_PERCENTAGE a2 where a.LOCALE_ID = l.LOCALE_ID "+
				" and a.LOCALE_ID = ? "+
				"and a.PARENT_ID = a2.PERCENTAGE_ID order by a2.PERCENTAGE_ID";
	}
}
