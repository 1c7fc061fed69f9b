/*
 * Maps rows of DEAL.LU_LOCALE to LuLocale entities and back by supplying SQL text and positional
 * parameter arrays to the inherited CrudDao operations. The order of each array matches the
 * question marks of its statement. Reads add a constant PERSISTENT column, so loaded rows come
 * back marked as persistent. Updates carry the UPDATED_TS that was read earlier, so a row changed
 * since then is not matched.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuLocaleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class LuLocaleDao extends CrudDao implements ILuLocaleDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select "
			+ "  DEFAULT_LOCALE, LOCALE_ID,  LOCALE_NAME,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from DEAL.LU_LOCALE where "
			+ "  LOCALE_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select "
			+ "  DEFAULT_LOCALE, LOCALE_ID,  LOCALE_NAME,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from  DEAL.LU_LOCALE " 
			+ "order by    LOCALE_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.LU_LOCALE (DEFAULT_LOCALE, LOCALE_NAME) "
			+ "values (?, ?)";
	}

	@Override
	protected String getSQL_UPDATE() {
		// The UPDATED_TS = ? test matches the row only while it still has the timestamp the entity
		// was read with, and the same statement stamps a new one.
		return " update DEAL.LU_LOCALE set UPDATED_TS = current timestamp, DEFAULT_LOCALE = ?, LOCALE_NAME = ? " 
		+ "        where    LOCALE_ID = ?  and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return 
		"delete from DEAL.LU_LOCALE where     LOCALE_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final LuLocale luLocale= (LuLocale) vo;
		final Object[] values = {luLocale.getLocaleId()};
		return values;
	}


		@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final LuLocale LuLocale= (LuLocale) vo;
		// Order follows the update placeholders: the flag as 'Y' or 'N', then the name, then the
		// key and the old timestamp for the where clause.
		final Object[] values = {
        		    LuLocale.getDefaultLocale()?"Y":"N",  LuLocale.getLocaleName(),         LuLocale.getLocaleId(),         LuLocale.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final LuLocale LuLocale= (LuLocale) vo;
		final Object[] values = {
        		    LuLocale.getDefaultLocale()?"Y":"N",  LuLocale.getLocaleName()     	};
		return values;
	}

	@Override
	protected LuLocale mapForSelect(ResultSet r) throws SQLException {
		// PERSISTENT is the constant 'Y' in these selects, so the flag is true; the lowercase
		// label still matches because JDBC column labels are case-insensitive.
		return new LuLocale(r.getLong("LOCALE_ID"), r.getString("LOCALE_NAME"), 
		setNonNullableBoolean(r, "DEFAULT_LOCALE"), r.getTimestamp("CREATED_TS"), r.getTimestamp("UPDATED_TS"), 
		r.getString("persistent").equals("Y"));
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert lists no LOCALE_ID column, so an entity that already has an id is refused as
		// already created.
		if (((LuLocale) vo).getLocaleId() != null)
			throw new IllegalArgumentException("Locale is already created, the LocaleId is not null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// The delete, and the where clause of the update, both need the id, so a locale without
		// one is refused.
		if (((LuLocale) vo).getLocaleId() == null)
			throw new IllegalArgumentException("Locale is not created yet, the LocaleId is null.");
	}
}
