/*
 * Reads and writes LuState rows in DEAL.LU_STATE over JDBC. Each getSQL_ method returns one
 * statement, and the mapFor methods build positional parameter arrays in that statement's
 * placeholder order. mapForSelect turns one result row into a LuState. The finders pair a
 * statement with an argument array and pass both to the inherited find or findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuStateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/*
 * --------------------------------------
 * PERSISTENT Entity
 * --------------------------------------
 */

public final class LuStateDao extends CrudDao implements ILuStateDao
{
	/*
	 * ------------------------------------------------------
	 * Constants and Properties
	 * ------------------------------------------------------
	 */

	protected String getSQL_FIND_BY_ID()
	{
		// Inner joins to LU_LOCALE and LU_COUNTRY mean a state whose locale or country row is
		// missing is not found, even when its STATE_ID exists.
		return "select " + "s.PARENT_ID, LOCALE_NAME, s.LOCALE_ID, s.STATE_ID,  s.STATE_NAME,  s.COUNTRY_CDE,  c.COUNTRY_NAME, s.CREATED_TS,  s.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_STATE s, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where s.LOCALE_ID = l.LOCALE_ID and s.STATE_ID = ? and s.COUNTRY_CDE = c.COUNTRY_ID";
	}
	
	protected String getSQL_FIND_BY_COUNTRY_CDE_ORDER_BY_ID()
	{
		return "select " +
				"s.PARENT_ID, LOCALE_NAME, s.LOCALE_ID, s.STATE_ID, s.STATE_NAME,  s.COUNTRY_CDE,  c.COUNTRY_NAME, s.CREATED_TS,  s.UPDATED_TS, 'Y' as PERSISTENT from  DEAL.LU_STATE s, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where s.LOCALE_ID = l.LOCALE_ID and COUNTRY_CDE = ?  and s.COUNTRY_CDE = c.COUNTRY_ID order by STATE_ID";
	}
	
	private String getSQL_FIND_BY_STATE_NAME()
	{
		// Applying ucase to both the column and the argument makes the match case-insensitive, so
		// "texas" and "TEXAS" select the same rows.
		return "select " +
				"s.PARENT_ID, LOCALE_NAME, s.LOCALE_ID, s.STATE_ID, s.STATE_NAME,  s.COUNTRY_CDE,  c.COUNTRY_NAME, s.CREATED_TS,  s.UPDATED_TS, 'Y' as PERSISTENT from DEAL.LU_STATE s, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where s.LOCALE_ID = l.LOCALE_ID and ucase(STATE_NAME) = ucase(?) and s.COUNTRY_CDE = c.COUNTRY_ID";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select " + "s.PARENT_ID, LOCALE_NAME, s.LOCALE_ID, s.STATE_ID, s.STATE_NAME,  s.COUNTRY_CDE,  c.COUNTRY_NAME, s.CREATED_TS,  s.UPDATED_TS, 'Y' as PERSISTENT from DEAL.LU_STATE s, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where s.LOCALE_ID = l.LOCALE_ID and s.COUNTRY_CDE = c.COUNTRY_ID order by STATE_ID";
	}
	
	protected String getSQL_INSERT()
	{
		// STATE_ID and the two timestamps are not written, so the database supplies them; this is
		// why validatePkForInsert demands a null StateId.
		return " insert into DEAL.LU_STATE (PARENT_ID, LOCALE_ID, STATE_NAME, COUNTRY_CDE) values (?,?,?,?)";
	}
	
	protected String getSQL_UPDATE()
	{
		// The WHERE clause matches on the old UPDATED_TS while the SET moves it to current
		// timestamp, so an entity read before another update no longer matches any row.
		return " update DEAL.LU_STATE set PARENT_ID = ?, " +
				"UPDATED_TS = current timestamp, " +
				"LOCALE_ID = ?, " +
				"STATE_NAME = ?, " +
				"COUNTRY_CDE = ? " +
				"where STATE_ID = ? and UPDATED_TS = ?";
	}
	
	protected String getSQL_DELETE()
	{
		return "delete from DEAL.LU_STATE where     STATE_ID = ?     ";
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		final LuState luState = (LuState) vo;
		
		Object[] values = {luState.getStateId(),};
		return values;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		final LuState luState = (LuState) vo;
		
		// Order follows getSQL_UPDATE: the four SET values come first, then STATE_ID and
		// UPDATED_TS for the WHERE clause. An entity with stateId 7 read at time T binds 7 and T
		// last.
		Object[] values = {luState.getParentId(), luState.getLocaleId(), luState.getStateName(), luState.getCountryCde(), luState.getStateId(), luState.getUpdatedTs()};
		return values;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		final LuState luState = (LuState) vo;
		
		Object[] values = {luState.getParentId(), luState.getLocaleId(), luState.getStateName(), luState.getCountryCde()};
		return values;
	}
	
	@Override
	protected LuState mapForSelect(ResultSet resultSet) throws SQLException
	{
		// getLong returns 0 for SQL NULL, so STATE_ID and COUNTRY_CDE never arrive as null. JDBC
		// column labels are case-insensitive, so "persistent" reads the PERSISTENT alias, which
		// each select sets to 'Y'.
		return new LuState(setNullableLong(resultSet, "PARENT_ID"), 
				Long.valueOf(resultSet.getLong("STATE_ID")), 
				resultSet.getString("STATE_NAME"), 
				Long.valueOf(resultSet.getLong("COUNTRY_CDE")),
				resultSet.getString("COUNTRY_NAME"), 
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				setNullableLong(resultSet, "LOCALE_ID"),
				resultSet.getString("LOCALE_NAME"), 
				resultSet.getString("persistent").equals("Y"));
	}
	
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((LuState) vo).getStateId() != null)
		{
			throw new IllegalArgumentException("LuState is already created, the StateId is not null.");
		}
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((LuState) vo).getStateId() == null)
		{
			throw new IllegalArgumentException("LuState is not created yet, the StateId is null.");
		}
	}
	
	/*
	 * ------------------------------------------------------
	 * Finders
	 * ------------------------------------------------------
	 */
	
	public Collection<LuState> findByCountryCde(Long countryId) throws Exception
	{
		return findList(this.getSQL_FIND_BY_COUNTRY_CDE_ORDER_BY_ID(),
						new Object[] {countryId});
		
	}
	
	public LuState findByStateName(String stateName) throws Exception
	{
		return (LuState)find(this.getSQL_FIND_BY_STATE_NAME(),
						new Object[] {stateName});
		
	}

	@Override
	public Collection<LuState> findByLocaleId(Long localeId)
			throws Exception 
	{
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(),
				new Object[] {localeId});	

		
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() 
	{
		// Here a is the row in the requested locale and a2 is the row its PARENT_ID names, so
		// STATE_ID and COUNTRY_CDE come from the parent. COUNTRY_NAME is a blank constant, and
		// rows with a null PARENT_ID fall out of the join.
		return "select " +
				"LOCALE_NAME, a.LOCALE_ID, a2.STATE_ID , a.STATE_NAME, a2.COUNTRY_CDE, ' ' as COUNTRY_NAME, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT  from   DEAL.LU_STATE a,DEAL.LU_LOCALE l ,DEAL.LU_STATE a2 where a.LOCALE_ID = l.LOCALE_ID "+
				" and a.LOCALE_ID = ? "+
				"and a.PARENT_ID = a2.STATE_ID order by a2.STATE_ID";
	}
}
