/*
 * Reads and writes install-department lookup rows in DEAL.LU_INSTALL_DEPT. It gives the inherited
 * CrudDao operations their SQL text and parameter arrays, and CrudDao gets the entities back
 * through mapForSelect. Every select joins DEAL.LU_LOCALE on LOCALE_ID to add LOCALE_NAME, and
 * returns a constant 'Y' as PERSISTENT so rows read back are flagged as stored. The validatePk
 * methods allow an insert only when DeptId is null and an update only when it is set.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuInstallDeptDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuInstallDept;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuInstallDeptDao extends CrudDao implements ILuInstallDeptDao {
	
	protected String getSQL_FIND_BY_ID() {
		return "select  a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, DEPT_ID,  DEPT_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " +
				"from DEAL.LU_INSTALL_DEPT a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and DEPT_ID = ?   ";
	}
	
	private String getSQL_FIND_BY_DEPT_NAME() {
		// ucase on both sides makes the match case-insensitive, so a search for "Sales" also finds
		// a row stored as "SALES".
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, DEPT_ID,  DEPT_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " +
				"from DEAL.LU_INSTALL_DEPT a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(DEPT_NAME) = ucase(?)";		
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, DEPT_ID,  DEPT_NAME,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " +
				"from  DEAL.LU_INSTALL_DEPT a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by  " +
				"  DEPT_ID   ";
	}
	protected String getSQL_INSERT() {
		// DEPT_ID, CREATED_TS and UPDATED_TS are not in the column list, so the database fills
		// them. The three placeholders take mapForInsert's values in order.
		return " insert into DEAL.LU_INSTALL_DEPT (PARENT_ID, LOCALE_ID, DEPT_NAME) values (?,?,?)";
	}
	protected String getSQL_UPDATE() {
		// The where clause matches the UPDATED_TS that was read as well as DEPT_ID. If the row has
		// changed since it was read, no row matches. A successful update also moves UPDATED_TS to
		// the current time.
		return " update DEAL.LU_INSTALL_DEPT set PARENT_ID = ?, UPDATED_TS = current timestamp, LOCALE_ID = ?, DEPT_NAME = ? where DEPT_ID = ? and UPDATED_TS = ?";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_INSTALL_DEPT where     DEPT_ID = ?     ";
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		LuInstallDept luInstallDept = (LuInstallDept)vo;
		Object[] values = {
			luInstallDept.getDeptId()
		};
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		LuInstallDept luInstallDept = (LuInstallDept)vo;
		// Positions follow getSQL_UPDATE's placeholders: the three SET values first, then DEPT_ID
		// and the previously read UPDATED_TS for the where clause.
		Object[] values = {
			luInstallDept.getParentId(),
			luInstallDept.getLocaleId(),
			luInstallDept.getDeptName(),
			luInstallDept.getDeptId(),
			luInstallDept.getUpdatedTs()
		};
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		LuInstallDept luInstallDept = (LuInstallDept)vo;
		Object[] values = {
			luInstallDept.getParentId(),
			luInstallDept.getLocaleId(),
			luInstallDept.getDeptName()
		};
		return values;
	}
	@Override
	protected LuInstallDept mapForSelect(ResultSet rs) throws SQLException {
		// Columns are read by name, so each select may list them in any order. The lowercase
		// "persistent" still finds the PERSISTENT alias because JDBC matches column labels
		// case-insensitively.
		return new LuInstallDept(
			setNullableLong(rs, "PARENT_ID"),
			rs.getLong("DEPT_ID"),
			rs.getString("DEPT_NAME"),
			rs.getTimestamp("CREATED_TS"),
			rs.getTimestamp("UPDATED_TS"),
			setNullableLong(rs, "LOCALE_ID"),
			rs.getString("LOCALE_NAME"),
			rs.getString("persistent").equals("Y")
		);
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuInstallDept)vo).getDeptId() != null) {
			throw new IllegalArgumentException("LuInstallDept is already created, the DeptId is not null.");
		}	
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuInstallDept)vo).getDeptId() == null) {
			throw new IllegalArgumentException("LuInstallDept is not created yet, the DeptId is null.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuInstallDeptDao#findByDeptName(java.lang.String)
	 */
	public LuInstallDept findByDeptName (String deptName) throws Exception {
		return (LuInstallDept)super.find(getSQL_FIND_BY_DEPT_NAME(), new Object[]{deptName});			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuInstallDeptDao#findByLocaleId(java.lang.Long)
	 */
	public Collection<LuInstallDept> findByLocaleId (Long localeId) throws Exception {
		return (Collection<LuInstallDept>)super.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});			
	}
	
	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// The self-join makes DEPT_ID come from a2, the parent row, so each returned entity's
		// deptId equals its parentId. Rows whose PARENT_ID is NULL or matches no department are
		// dropped by the join.
		return "select LOCALE_NAME, a.LOCALE_ID, a2.DEPT_ID , a.DEPT_NAME, " +
				"a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " + 
				" from  " +
				" DEAL.LU_INSTALL_DEPT a," +
				"DEAL.LU_LOCALE l ," +
				"DEAL.LU_INSTALL_DEPT a2 " +
				"where a.LOCALE_ID = l.LOCALE_ID  " +
				"and a.LOCALE_ID = ? and a.PARENT_ID = a2.DEPT_ID order by a2.DEPT_ID";
	}
}
