/*
 * Reads and writes ISV type lookup rows in DEAL.LU_ISV_TYPE through the inherited CrudDao
 * operations. The SQL getters and map methods supply statements and parameter arrays, and
 * mapForSelect turns each locale-joined row into a LuIsvType. Unlike the sibling lookup tables,
 * insert and update put the description first and PARENT_ID last, so the arrays follow that order.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsvType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LuIsvTypeDao extends CrudDao implements ILuIsvTypeDao{
	
	protected String getSQL_FIND_BY_ID() {
		return "SELECT a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, ISV_TYPE_ID, ISV_TYPE_DESC, "
				+ "a.CREATED_TS, a.UPDATED_TS, 'Y' as PERSISTENT from DEAL.LU_ISV_TYPE a, "
				+ "DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ISV_TYPE_ID = ?" ;
	}
	
	/**
	 * ucase on both sides makes the description lookup case-insensitive.
	 */
	private String getSQL_FIND_BY_TYPE_DESC() {
		return "SELECT a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, ISV_TYPE_ID,  ISV_TYPE_DESC, "
				+ "a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_ISV_TYPE a, " 
				+ "DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(ISV_TYPE_DESC)= ucase(?)";

	}
	
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "SELECT a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, ISV_TYPE_ID, ISV_TYPE_DESC, " +
				"a.CREATED_TS, a.UPDATED_TS, 'Y' as PERSISTENT from DEAL.LU_ISV_TYPE a, "
				+ "DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by ISV_TYPE_ID";
	}
	
	protected String getSQL_INSERT() {
		// Column order is description, locale, parent, and mapForInsert builds its array in
		// exactly this order. ISV_TYPE_ID and the timestamps are left to the database.
		return "insert into DEAL.LU_ISV_TYPE (ISV_TYPE_DESC, LOCALE_ID, PARENT_ID) values (?,?,?)" ;
	}
	protected String getSQL_UPDATE() {
		// The where clause requires the UPDATED_TS that was read, so an update based on an
		// outdated read matches no row. A successful update moves UPDATED_TS to the current time.
		return "update DEAL.LU_ISV_TYPE set ISV_TYPE_DESC = ?, UPDATED_TS = current timestamp, "
				+ "LOCALE_ID = ?, PARENT_ID = ?  where ISV_TYPE_ID = ? and UPDATED_TS = ?";
	}
	
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_ISV_TYPE where ISV_TYPE_ID = ? ";
	}
	
	@Override
	protected Object mapForSelect(ResultSet rs) throws SQLException {

		// Reads by column name, so the differing column order of the locale query still maps
		// correctly. Only the constant 'Y' makes the persistent flag true.
		return new LuIsvType(
				rs.getLong("ISV_TYPE_ID"),
				rs.getString("ISV_TYPE_DESC"),
				rs.getTimestamp("CREATED_TS"),
				rs.getTimestamp("UPDATED_TS"),
				setNullableLong(rs, "LOCALE_ID"),
				setNullableLong(rs, "PARENT_ID"),
				rs.getString("LOCALE_NAME"),
				rs.getString("persistent").equals("Y")
			);
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuIsvType)vo).getIsvTypeId() == null) {
			throw new IllegalArgumentException("LuIsvType is not created yet, the TypeId is null.");
		}
	}
	
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuIsvType)vo).getIsvTypeId() != null) {
			throw new IllegalArgumentException("LuIsvType is already created, the TypeId is not null.");
		}	
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		LuIsvType luIsvType = (LuIsvType)vo;
		// Order: three SET values (description, locale, parent), then ISV_TYPE_ID and the old
		// UPDATED_TS for the where clause.
		Object[] values = {
			luIsvType.getIsvTypeDesc(),
			luIsvType.getLocaleId(),
			luIsvType.getParentId(),
			luIsvType.getIsvTypeId(),
			luIsvType.getUpdatedTs()
		};
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo) {
		LuIsvType luIsvType = (LuIsvType)vo;
		Object[] values = {
				luIsvType.getIsvTypeDesc(),
				luIsvType.getLocaleId(),
				luIsvType.getParentId()
			};
		return values;
	}

	protected Object[] mapForDelete(GridCapableEntity vo) {
		LuIsvType luIsvType = (LuIsvType)vo;
		Object[] values = {
				luIsvType.getIsvTypeId()
		};
		return values;
	}

	public LuIsvType findByTypeDesc(String typeDesc) throws Exception {
		return (LuIsvType)super.find(getSQL_FIND_BY_TYPE_DESC(), new Object[]{typeDesc});
	}

	
	public Collection<LuIsvType> findByLocaleId(Long localeId) throws Exception{
		return (Collection<LuIsvType>)super.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// ISV_TYPE_ID is read from a2, the parent row, so each returned type's id equals its
		// parentId. Types with a NULL or unmatched PARENT_ID are dropped, and results are ordered
		// by the parent id.
		return "select LOCALE_NAME, a.LOCALE_ID, a2.ISV_TYPE_ID , a.ISV_TYPE_DESC, " +
				"a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " + 
				"from " +
				" DEAL.LU_ISV_TYPE a," +
				"DEAL.LU_LOCALE l ," +
				"DEAL.LU_ISV_TYPE a2 " +
				"where a.LOCALE_ID = l.LOCALE_ID " +
				"and a.LOCALE_ID = ? and a.PARENT_ID = a2.ISV_TYPE_ID order by a2.ISV_TYPE_ID";

	}

}
