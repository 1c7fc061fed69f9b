/*
 * Supplies the distributor lookup table's SQL and the conversions between LuDistributor entities
 * and JDBC parameters or rows, as the hooks the CrudDao base class overrides ask for, plus finders
 * that pass their own SQL and parameters to the inherited find and findList. Each parameter array
 * must list values in the same order as the ? placeholders of its statement. Selects return a
 * constant PERSISTENT of 'Y', which mapForSelect turns into the entity's persistent flag. The
 * update statement also matches the stored UPDATED_TS, so a row changed since it was read is left
 * alone.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuDistributorDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

// Standard DAO class.  
public final class LuDistributorDao extends CrudDao implements ILuDistributorDao {

	/**
	 * Used only by mapForInsert, to log the entity at debug level.
	 */
	private static final Logger logger = Logger.getLogger(LuDistributorDao.class);

	@Override
	protected String getSQL_FIND_BY_ID() {
		// Inner joins to the program, country and locale tables, so a distributor whose LOCALE_ID,
		// COUNTRY_CDE or PROGRAM_CDE has no matching row is not returned even when its id exists.
		return "select d.PARENT_ID, LOCALE_NAME, d.LOCALE_ID, c.COUNTRY_NAME, p.PROGRAM_NAME, d.PROGRAM_CDE, d.COUNTRY_CDE, d.DISTRIBUTOR_ID,  d.DISTRIBUTOR_NAME,  d.CREATED_TS,  d.UPDATED_TS,  'Y' as PERSISTENT "
			 + "from DEAL.LU_DISTRIBUTOR d, DEAL.LU_PROGRAM p, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where d.LOCALE_ID = l.LOCALE_ID and d.DISTRIBUTOR_ID = ? and d.COUNTRY_CDE = c.COUNTRY_ID and d.PROGRAM_CDE = p.PROGRAM_ID";
	}
	
	private String getSQL_FIND_BY_DISTRIBUTOR_NAME() {
		// Matches the name case-insensitively by upper-casing both sides, so 'acme' and 'ACME'
		// select the same row; the joins are the same as in the find-by-id query.
		return "select d.PARENT_ID, LOCALE_NAME, d.LOCALE_ID, c.COUNTRY_NAME, p.PROGRAM_NAME, d.PROGRAM_CDE, d.COUNTRY_CDE, d.DISTRIBUTOR_ID," +
		"  d.DISTRIBUTOR_NAME,  d.CREATED_TS,  d.UPDATED_TS,  'Y' as PERSISTENT "
		 + "from DEAL.LU_DISTRIBUTOR d, DEAL.LU_PROGRAM p, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where d.LOCALE_ID = l.LOCALE_ID and  ucase(d.DISTRIBUTOR_NAME) = ucase(?) and d.COUNTRY_CDE = c.COUNTRY_ID " +
		 "and d.PROGRAM_CDE = p.PROGRAM_ID";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		// Same columns and joins as the find-by-id query, returning the joined distributors sorted
		// by id.
		return "select d.PARENT_ID, LOCALE_NAME, d.LOCALE_ID, c.COUNTRY_NAME, p.PROGRAM_NAME, d.PROGRAM_CDE, d.COUNTRY_CDE, d.DISTRIBUTOR_ID,  d.DISTRIBUTOR_NAME,  d.CREATED_TS,  d.UPDATED_TS,  'Y' as PERSISTENT "
			 + "from DEAL.LU_DISTRIBUTOR d, DEAL.LU_PROGRAM p, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where d.LOCALE_ID = l.LOCALE_ID and  d.COUNTRY_CDE = c.COUNTRY_ID and d.PROGRAM_CDE = p.PROGRAM_ID"
			 + " order by d.DISTRIBUTOR_ID";
	}


	@Override
	protected String getSQL_INSERT() {
		// DISTRIBUTOR_ID, CREATED_TS and UPDATED_TS are not listed, so the database supplies them;
		// the five placeholders take mapForInsert's values in this order.
		return " insert into DEAL.LU_DISTRIBUTOR (PARENT_ID, LOCALE_ID, DISTRIBUTOR_NAME, PROGRAM_CDE, COUNTRY_CDE) values (?,?,?,?,?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// The new UPDATED_TS comes from the database clock, and the WHERE clause also requires the
		// UPDATED_TS the caller last read, so if another write changed the row in between, no row
		// matches and nothing is updated. Placeholders run: five SET values, then the id, then the
		// old timestamp.
		return " update DEAL.LU_DISTRIBUTOR set PARENT_ID = ?, UPDATED_TS = current timestamp, LOCALE_ID = ?, DISTRIBUTOR_NAME = ?,  PROGRAM_CDE = ?, COUNTRY_CDE = ? " +
				" where    DISTRIBUTOR_ID = ?   and UPDATED_TS = ?  ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_DISTRIBUTOR where     DISTRIBUTOR_ID = ?     "; 
	}

	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		// An entity that is not a LuDistributor throws ClassCastException at this cast.
		LuDistributor luDistributor = (LuDistributor)vo;
		final Object[] values = {
				luDistributor.getDistributorId(),
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		LuDistributor luDistributor = (LuDistributor)vo;
		// Order is fixed by getSQL_UPDATE: parent, locale, name, program and country for SET, then
		// the distributor id and the previously read UPDATED_TS for WHERE; reordering would write
		// values into the wrong columns.
		final Object[] values = {
				luDistributor.getParentId(),
				luDistributor.getLocaleId(),
				luDistributor.getDistributorName(),
				luDistributor.getProgramCde(),
				luDistributor.getCountryCde(),
				luDistributor.getDistributorId(),
				luDistributor.getUpdatedTs(),
				
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		LuDistributor luDistributor = (LuDistributor)vo;
		logger.debug(vo);
		// Same order as the insert column list: parent, locale, name, program, country.
		final Object[] values = {
				luDistributor.getParentId(),
				luDistributor.getLocaleId(),
				luDistributor.getDistributorName(),
				luDistributor.getProgramCde(),
				luDistributor.getCountryCde(),
				
		};
		return values;
	}

	@Override
	protected LuDistributor mapForSelect(final ResultSet resultSet) throws SQLException {
		// Arguments follow the LuDistributor constructor, not the select list. ResultSet.getLong
		// returns 0 for SQL NULL, so PARENT_ID and LOCALE_ID go through setNullableLong while a
		// NULL program or country code reads as 0; the lower-case 'persistent' label still finds
		// PERSISTENT because JDBC column labels are case-insensitive.
		final LuDistributor luDistributor = new LuDistributor(
				setNullableLong(resultSet, "PARENT_ID"),
				resultSet.getLong("DISTRIBUTOR_ID"),
				resultSet.getString("DISTRIBUTOR_NAME"),
				resultSet.getLong("PROGRAM_CDE"),
				resultSet.getLong("COUNTRY_CDE"),
                resultSet.getString("COUNTRY_NAME"),
                resultSet.getString("PROGRAM_NAME"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				setNullableLong(resultSet, "LOCALE_ID"),
		        resultSet.getString("LOCALE_NAME"),
				resultSet.getString("persistent").equals("Y")
				);
		return luDistributor;
	}

	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		// The insert leaves the id to the database, so an entity that already carries one is
		// refused instead of being inserted again.
		if (((LuDistributor)vo).getDistributorId() != null) {
			throw new IllegalArgumentException("LuDistributor is already created, the DistributorId is not null.");
		}
	}

	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		// The id is the WHERE key of the update, so it must be present.
		if (((LuDistributor)vo).getDistributorId() == null) {
			throw new IllegalArgumentException("LuDistributor is not created yet, the DistributorId is null.");
		}
	}

	public LuDistributor findByDistributorNameProgramCountry(String distributorName, Long programCode, Long countryCode) throws Exception {
		// The array order is name, country, program to match the SQL placeholders, which differs
		// from this method's parameter order. Example: ("Acme", 5, 7) binds ucase('Acme'),
		// COUNTRY_CDE = 7 and PROGRAM_CDE = 5.
		return (LuDistributor) find(this.getSQL_FIND_BY_DISTRIBUTOR_NAME_PROGRAM_COUNTRY(), new Object[] {distributorName, countryCode, programCode });
	}
	
	private String getSQL_FIND_BY_DISTRIBUTOR_NAME_PROGRAM_COUNTRY() {
		return "select d.PARENT_ID, LOCALE_NAME, d.LOCALE_ID, c.COUNTRY_NAME, p.PROGRAM_NAME, d.PROGRAM_CDE, d.COUNTRY_CDE, d.DISTRIBUTOR_ID," +
		"  d.DISTRIBUTOR_NAME,  d.CREATED_TS,  d.UPDATED_TS,  'Y' as PERSISTENT "
				+ "from DEAL.LU_DISTRIBUTOR d, DEAL.LU_PROGRAM p, DEAL.LU_COUNTRY c, DEAL.LU_LOCALE l where d.LOCALE_ID = l.LOCALE_ID and  ucase(d.DISTRIBUTOR_NAME) = ucase(?) and d.PROGRAM_CDE = p.PROGRAM_ID and d.COUNTRY_CDE =(?) and d.PROGRAM_CDE=(?) and"
				+ " d.COUNTRY_CDE = c.COUNTRY_ID ";
	}

	public Collection<LuDistributor> findByLocaleId(Long localeId) throws Exception {
		// Each returned row carries its parent's id and codes; see the query below.
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});
	}

    // Distinct distributor names visible to the portal for a locale
    public Collection<LuDistributor> getUniqDistributorNames(Long localeId) throws Exception {
        // Each distinct distributor name appears once per locale whatever its parents, and the
        // returned entities carry 0 in place of real ids and codes.
        return findList(this.getSQL_FIND_BY_LOCALE_ID_FOR_UNIQ_DISTRIBUTOR_NAMES(), new Object[]{localeId});
    }


    private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// a is the localized row and a2 its parent; a row is returned only if its PARENT_ID names
		// an existing distributor and it is VISIBLE_TO_PORTAL 'Y'. DISTRIBUTOR_ID, PROGRAM_CDE and
		// COUNTRY_CDE come from the parent, name, locale and timestamps from a, and country and
		// program names are blanks. Example: row 42 with PARENT_ID 10 comes back with
		// DISTRIBUTOR_ID 10.
		return "select ' ' as COUNTRY_NAME, ' ' as PROGRAM_NAME, LOCALE_NAME, a.LOCALE_ID, a2.DISTRIBUTOR_ID, a.DISTRIBUTOR_NAME, a2.PROGRAM_CDE, a2.COUNTRY_CDE, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT "
			+ "from DEAL.LU_DISTRIBUTOR a,DEAL.LU_LOCALE l ,DEAL.LU_DISTRIBUTOR a2 where a.LOCALE_ID = l.LOCALE_ID and a.LOCALE_ID = ? and a.PARENT_ID = a2.DISTRIBUTOR_ID and a.VISIBLE_TO_PORTAL = 'Y' order by a2.DISTRIBUTOR_ID";
  }

    // Distinct distributor names visible to the portal for a locale; ids are returned as 0
    private String getSQL_FIND_BY_LOCALE_ID_FOR_UNIQ_DISTRIBUTOR_NAMES() {
        // Constant 0 for the id, code and parent columns and current timestamp for both timestamps
        // replace the per-row values, so DISTINCT can collapse rows that differ only there: two
        // visible 'Acme' rows under parents 10 and 20 in one locale yield one row. The a2 join
        // still requires an existing parent.
        return "select  distinct ' ' as COUNTRY_NAME, ' ' as PROGRAM_NAME, LOCALE_NAME, a.LOCALE_ID, 0 as DISTRIBUTOR_ID, a.DISTRIBUTOR_NAME, 0 as PROGRAM_CDE, 0 as COUNTRY_CDE, " +
                " current timestamp as CREATED_TS, current timestamp as UPDATED_TS,0 as PARENT_ID, 'Y' as PERSISTENT "
                + "from DEAL.LU_DISTRIBUTOR a,DEAL.LU_LOCALE l ,DEAL.LU_DISTRIBUTOR a2 where a.LOCALE_ID = l.LOCALE_ID and a.LOCALE_ID = ? and a.PARENT_ID = a2.DISTRIBUTOR_ID and a.VISIBLE_TO_PORTAL = 'Y'";
    }



}
