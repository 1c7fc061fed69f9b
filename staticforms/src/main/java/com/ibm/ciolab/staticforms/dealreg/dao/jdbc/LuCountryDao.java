/*
 * Reads and writes DEAL.LU_COUNTRY rows as LuCountry entities, each read joined to DEAL.LU_LOCALE
 * to fill in the locale name. The CrudDao base class receives the statements the getSQL_ methods
 * return together with the arrays the mapFor methods build, so each array's order must track its
 * statement's placeholders. findByCountryName and findByLocaleId add a case-insensitive name
 * lookup and a per-locale list.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuCountryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuCountry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuCountryDao extends CrudDao  implements ILuCountryDao {

    @Override
	protected String getSQL_FIND_BY_ID() {
        // Unquoted PARENT_id is folded to upper case like any SQL identifier, so it names the same
        // column mapForSelect reads as PARENT_ID; rows without a matching locale are not returned.
        String rtn = "select a.PARENT_id, LOCALE_NAME, a.LOCALE_ID, COUNTRY_ID,  COUNTRY_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_COUNTRY a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and COUNTRY_ID = ?   ";
        return rtn;
    }

    private String getSQL_FIND_BY_COUNTRY_NAME() {
        String rtn = "select a.PARENT_id, LOCALE_NAME, a.LOCALE_ID, COUNTRY_ID,  COUNTRY_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_COUNTRY a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(COUNTRY_NAME) = ucase(?)";
        return rtn;
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        String rtn = 
            "select a.PARENT_id, LOCALE_NAME, a.LOCALE_ID, COUNTRY_ID,  COUNTRY_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from  DEAL.LU_COUNTRY a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by " + 
            "   COUNTRY_ID   ";
        return rtn;
    }

    protected String getSQL_INSERT() {
        // COUNTRY_ID and the timestamps are not written here, so the database has to provide them.
        String rtn = " insert into DEAL.LU_COUNTRY (" + 
            "PARENT_ID, COUNTRY_NAME, LOCALE_ID) values (?,?,?)";
        return rtn;
    }

    protected String getSQL_UPDATE() {
        // The where clause also checks UPDATED_TS, so an entity whose timestamp is older than the
        // row's matches nothing and its changes are not written.
        String rtn = " update DEAL.LU_COUNTRY set PARENT_ID = ?, " + 
            "UPDATED_TS = current timestamp, COUNTRY_NAME = ?, LOCALE_ID = ? where    COUNTRY_ID = ?  and UPDATED_TS = ?   ";
        return rtn;
    }

    protected String getSQL_DELETE() {
    	String rtn ="delete from DEAL.LU_COUNTRY where     COUNTRY_ID = ?     ";
    	return rtn;
	}

    protected Object[] mapForDelete(GridCapableEntity vo) {
        LuCountry oRef = (LuCountry)vo;

        Object[] values = {
            oRef.getCountryId()
        };

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        LuCountry oRef = (LuCountry)vo;

        // Three set values first, then COUNTRY_ID and the timestamp the entity was read with, in
        // the order of the update's placeholders.
        Object[] values = {
            oRef.getParentId(),oRef.getCountryName(), oRef.getLocaleId(),            oRef.getCountryId(), oRef.getUpdatedTs()
        };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        LuCountry oRef = (LuCountry)vo;

        Object[] values = {
            oRef.getParentId(), oRef.getCountryName(), oRef.getLocaleId()
        };

        return values;
    }

    protected LuCountry mapForSelect(ResultSet rs) throws SQLException {
        // Columns are read by label, so the order of columns in a select does not matter, only
        // that each select names all eight.
        LuCountry retVal = new LuCountry (
            setNullableLong(rs, "PARENT_ID"), 
            rs.getLong("COUNTRY_ID"), 
            rs.getString("COUNTRY_NAME"), 
            rs.getTimestamp("CREATED_TS"), 
            rs.getTimestamp("UPDATED_TS"), 
            setNullableLong(rs, "LOCALE_ID"), 
            rs.getString("LOCALE_NAME"),
            rs.getString("persistent").equals("Y"));

        return retVal;
    }

    protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuCountry)vo).getCountryId() != null)
            throw new IllegalArgumentException ("LuCountry is already created, the CountryId is not null.");
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		// An update needs the id because the where clause matches on COUNTRY_ID alone plus the
		// timestamp.
		if (((LuCountry)vo).getCountryId() == null)
            throw new IllegalArgumentException ("LuCountry is not created yet, the CountryId is null.");
	}

	/**
	 * Find by CountryName, ignoring case
	 */
	public LuCountry findByCountryName(String countryName) throws Exception {
		// The ucase comparison lets Spain, SPAIN and spain all find the same row.
		return (LuCountry)find(getSQL_FIND_BY_COUNTRY_NAME(),new Object[]{countryName});
	}

	public Collection<LuCountry> findByLocaleId(Long localeId) throws Exception {

		return findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{ localeId });
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
        // The self-join through a2 keeps only rows whose PARENT_ID names an existing country, and
        // sorts them by that parent's id.
        String rtn = "select LOCALE_NAME, a.LOCALE_ID, a2.COUNTRY_ID , a.COUNTRY_NAME," +
		" a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " +
		" from  DEAL.LU_COUNTRY a,DEAL.LU_LOCALE l ,DEAL.LU_COUNTRY a2" + 
		" where a.LOCALE_ID = l.LOCALE_ID and a.LOCALE_ID = ? and a.PARENT_ID = a2.COUNTRY_ID order by a2.COUNTRY_ID";
        return rtn;
    }

}
