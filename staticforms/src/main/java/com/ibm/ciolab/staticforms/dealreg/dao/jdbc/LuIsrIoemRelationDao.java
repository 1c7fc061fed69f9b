/*
 * Reads and writes ISR/IOEM relation-type lookup rows in DEAL.LU_ISR_IOEM_RELATION for the CrudDao
 * base class. The base class runs the SQL returned here, binds the arrays from the map methods,
 * and builds entities through mapForSelect. Each select joins DEAL.LU_LOCALE on LOCALE_ID for
 * LOCALE_NAME and adds a constant 'Y' PERSISTENT column. A TypeId must be absent to insert and
 * present to update, and the validatePk methods enforce this.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuIsrIoemRelationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsrIoemRelation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuIsrIoemRelationDao extends CrudDao implements ILuIsrIoemRelationDao {
	
	protected String getSQL_FIND_BY_ID() {
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, TYPE_ID,  TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " + 
				"from DEAL.LU_ISR_IOEM_RELATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and TYPE_ID = ?   ";
	}
	
	private String getSQL_FIND_BY_TYPE_DESC() {
		// Case-insensitive description match: a search for "reseller" finds "Reseller" because
		// both sides go through ucase.
		return "select   a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, TYPE_ID,  TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " + 
				"from DEAL.LU_ISR_IOEM_RELATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(TYPE_DESC)= ucase(?)";
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, TYPE_ID,  TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " + 
				"from  DEAL.LU_ISR_IOEM_RELATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by  " +
				"  TYPE_ID   ";
	}
	protected String getSQL_INSERT() {
		// TYPE_ID and the timestamps are omitted, so the database assigns them. The values come
		// from mapForInsert as parent, locale, description.
		return " insert into DEAL.LU_ISR_IOEM_RELATION (PARENT_ID, LOCALE_ID, TYPE_DESC) values (?,?,?)";
	}
	protected String getSQL_UPDATE() {
		// Including UPDATED_TS in the where clause means a stale entity, whose timestamp no longer
		// matches the stored one, updates nothing. Each successful update sets UPDATED_TS to the
		// current timestamp.
		return " update DEAL.LU_ISR_IOEM_RELATION set PARENT_ID = ?, UPDATED_TS = current timestamp, LOCALE_ID = ?, TYPE_DESC = ? where TYPE_ID = ? and UPDATED_TS = ?";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_ISR_IOEM_RELATION where     TYPE_ID = ?     ";
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		LuIsrIoemRelation luIsrIoemRelation = (LuIsrIoemRelation)vo;
		Object[] values = {
			luIsrIoemRelation.getTypeId()
		};
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		LuIsrIoemRelation luIsrIoemRelation = (LuIsrIoemRelation)vo;
		// The first three values fill the SET placeholders and the last two fill the where clause.
		// Reordering them would bind the id or timestamp to the wrong column.
		Object[] values = {
			luIsrIoemRelation.getParentId(),
			luIsrIoemRelation.getLocaleId(),
			luIsrIoemRelation.getTypeDesc(),
			luIsrIoemRelation.getTypeId(),
			luIsrIoemRelation.getUpdatedTs()
			
		};
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		LuIsrIoemRelation luIsrIoemRelation = (LuIsrIoemRelation)vo;
		Object[] values = {
			luIsrIoemRelation.getParentId(),
			luIsrIoemRelation.getLocaleId(),
			luIsrIoemRelation.getTypeDesc()
		};
		return values;
	}
	@Override
	protected LuIsrIoemRelation mapForSelect(ResultSet rs) throws SQLException {
		// PARENT_ID and LOCALE_ID go through setNullableLong, while TYPE_ID uses getLong, which
		// yields 0 for a SQL NULL. "persistent" matches the PERSISTENT alias because JDBC column
		// labels are case-insensitive.
		return new LuIsrIoemRelation(
			setNullableLong(rs, "PARENT_ID"),
			rs.getLong("TYPE_ID"),
			rs.getString("TYPE_DESC"),
			rs.getTimestamp("CREATED_TS"),
			rs.getTimestamp("UPDATED_TS"),
			setNullableLong(rs, "LOCALE_ID"),
			rs.getString("LOCALE_NAME"),
			rs.getString("persistent").equals("Y")
		);
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuIsrIoemRelation)vo).getTypeId() != null) {
			throw new IllegalArgumentException("LuIsrIoemRelation is already created, the TypeId is not null.");
		}	
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuIsrIoemRelation)vo).getTypeId() == null) {
			throw new IllegalArgumentException("LuIsrIoemRelation is not created yet, the TypeId is null.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuIsrIoemRelationDao#findByTypeDesc(java.lang.String)
	 */
	public LuIsrIoemRelation findByTypeDesc (String typeDesc) throws Exception {
		return (LuIsrIoemRelation)super.find(getSQL_FIND_BY_TYPE_DESC(), new Object[]{typeDesc});			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuIsrIoemRelationDao#findByLocaleId(java.lang.Long)
	 */
	public Collection<LuIsrIoemRelation> findByLocaleId (Long localeId) throws Exception {
		return (Collection<LuIsrIoemRelation>)super.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});			
	}
	
	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// TYPE_ID here is a2.TYPE_ID, the parent's id, so each returned relation carries its
		// parent's id as its own typeId. Relations without a matching parent are excluded by the
		// join.
		return "select LOCALE_NAME, a.LOCALE_ID, a2.TYPE_ID , a.TYPE_DESC, " +
				"a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " + 
				"from " +
				" DEAL.LU_ISR_IOEM_RELATION a," +
				"DEAL.LU_LOCALE l ," +
				"DEAL.LU_ISR_IOEM_RELATION a2 " +
				"where a.LOCALE_ID = l.LOCALE_ID " +
				"and a.LOCALE_ID = ? and a.PARENT_ID = a2.TYPE_ID order by a2.TYPE_ID";
	}
}
