/*
 * Maps rows of DEAL.LU_APPLICATIONS_LIST, joined to DEAL.LU_LOCALE for the locale name, to and
 * from LuApplicationsList entities for the CrudDao base class. Each getSQL_ method supplies a
 * statement, and the matching mapFor method supplies its parameters in placeholder order, so the
 * two must change together. Rows read back go through mapForSelect. The two public finders add a
 * lookup by name and a list by locale.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuApplicationsListDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuApplicationsList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuApplicationsListDao extends CrudDao  implements ILuApplicationsListDao {

    @Override
	protected String getSQL_FIND_BY_ID() {
        // The inner join with the locale table means a row whose LOCALE_ID is null, or names no
        // locale, is not found by id even though it exists.
        String rtn = 
            "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, APPLICATION_ID,  APPLICATION_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_APPLICATIONS_LIST a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and APPLICATION_ID = ?";
        return rtn;
    }

    private String getSQL_FIND_BY_APPLICATION_NAME() {
        // ucase on both sides makes the match ignore case, so a search for crm finds a stored CRM.
        String rtn = 
            "select  a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, APPLICATION_ID,  APPLICATION_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_APPLICATIONS_LIST a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(APPLICATION_NAME) = ucase(?)";
        return rtn;
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        String rtn = 
            "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, APPLICATION_ID,  APPLICATION_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from  DEAL.LU_APPLICATIONS_LIST  a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by " + 
            "   APPLICATION_ID   ";
        return rtn;
    }

    protected String getSQL_INSERT() {
        // APPLICATION_ID and both timestamps are left out, so the database must supply them;
        // validatePkForInsert keeps the entity's id null to match.
        String rtn = " insert into DEAL.LU_APPLICATIONS_LIST (" + 
            "PARENT_ID, APPLICATION_NAME, LOCALE_ID) values (?,?,?)";
        return rtn;
    }

    protected String getSQL_UPDATE() {
        // The UPDATED_TS = ? test is an optimistic check: if another update has changed the
        // timestamp since this entity was read, no row matches and nothing is written, while a
        // successful update stamps a fresh time.
        String rtn = " update DEAL.LU_APPLICATIONS_LIST set PARENT_ID = ?, " + 
            "UPDATED_TS = current timestamp, APPLICATION_NAME = ?, LOCALE_ID = ? where    APPLICATION_ID = ?  and UPDATED_TS = ?   ";
        return rtn;
    }

    protected String getSQL_DELETE() {
    	String rtn ="delete from DEAL.LU_APPLICATIONS_LIST where     APPLICATION_ID = ?     ";
    	return rtn;
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
        // Joins each row to its parent through a2, so rows with a null or dangling PARENT_ID drop
        // out, and results come back sorted by the parent's id.
        String rtn = "select LOCALE_NAME, a.LOCALE_ID, a2.APPLICATION_ID , a.APPLICATION_NAME, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT from DEAL.LU_APPLICATIONS_LIST a,DEAL.LU_LOCALE l ,DEAL.LU_APPLICATIONS_LIST a2 where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.APPLICATION_ID order by a2.APPLICATION_ID";
        return rtn;
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        LuApplicationsList oRef = (LuApplicationsList)vo;

        Object[] values = {
            oRef.getApplicationId()
        };

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        LuApplicationsList oRef = (LuApplicationsList)vo;

        // Order must follow the update's placeholders: the three set values, then the id and the
        // timestamp read earlier for the where clause.
        Object[] values = {
            oRef.getParentId(), oRef.getApplicationName(), oRef.getLocaleId(),             oRef.getApplicationId(), oRef.getUpdatedTs()
        };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        LuApplicationsList oRef = (LuApplicationsList)vo;

        Object[] values = {
            oRef.getParentId(), oRef.getApplicationName(), oRef.getLocaleId()
        };

        return values;
    }

    protected LuApplicationsList mapForSelect(ResultSet rs) throws SQLException {
        // PERSISTENT is the literal 'Y' in every select here, so the flag is true for each row
        // mapped; the lower-case label still finds it because JDBC matches column labels without
        // regard to case.
        LuApplicationsList retVal = new LuApplicationsList (
        	setNullableLong(rs, "PARENT_ID"), 
            rs.getLong("APPLICATION_ID"), 
            rs.getString("APPLICATION_NAME"), 
            rs.getTimestamp("CREATED_TS"), 
            rs.getTimestamp("UPDATED_TS"), 
            setNullableLong(rs, "LOCALE_ID"), 
            rs.getString("LOCALE_NAME"),
            rs.getString("persistent").equals("Y"));

        return retVal;
    }

    /**
     * Insert is refused when an id is already set, since the insert statement never writes
     * APPLICATION_ID.
     */
    protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuApplicationsList)vo).getApplicationId() != null)
            throw new IllegalArgumentException ("LuApplicationsList is already created, the ApplicationId is not null.");
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuApplicationsList)vo).getApplicationId() == null)
            throw new IllegalArgumentException ("LuApplicationsList is not created yet, the ApplicationId is null.");
	}

	/**
	 * Find by ApplicationName, ignoring case
	 */
	public LuApplicationsList findByApplicationName(String applicationName) throws Exception {
		return (LuApplicationsList)find(getSQL_FIND_BY_APPLICATION_NAME(),new Object[]{applicationName});
	}

	public Collection<LuApplicationsList> findByLocaleId(Long localeId) throws Exception {

		return findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{ localeId });
	}

}
