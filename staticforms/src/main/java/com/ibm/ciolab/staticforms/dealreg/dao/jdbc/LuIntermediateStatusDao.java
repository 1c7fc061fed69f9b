/*
 * Reads and writes intermediate-status lookup rows in DEAL.LU_INTERMEDIATE_STATUS for the
 * inherited CrudDao operations. Each select joins DEAL.LU_LOCALE to add LOCALE_NAME and returns
 * 'Y' as PERSISTENT for the entity's stored flag. The visible-to-portal flag is a boolean on the
 * entity and "Y"/"N" text in the table. mapForInsert and mapForUpdate convert it on the way in,
 * and mapForSelect converts it back. Insert requires a null StatusId and update a non-null one.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuIntermediateStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIntermediateStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuIntermediateStatusDao extends CrudDao implements ILuIntermediateStatusDao {
	
	protected String getSQL_FIND_BY_ID() {
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, INTERMEDIATE_STATUS_ID,  STATUS_DESC, a.VISIBLE_TO_PORTAL , " +
				" a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_INTERMEDIATE_STATUS a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and  INTERMEDIATE_STATUS_ID = ?   ";
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, INTERMEDIATE_STATUS_ID,  STATUS_DESC, a.VISIBLE_TO_PORTAL , " +
				" a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from " + 
				" DEAL.LU_INTERMEDIATE_STATUS a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by INTERMEDIATE_STATUS_ID   ";
	}
	protected String getSQL_INSERT() {
		// VISIBLE_TO_PORTAL is the fourth placeholder and receives "Y" or "N". The id and both
		// timestamps are left to the database.
		return " insert into DEAL.LU_INTERMEDIATE_STATUS (PARENT_ID, LOCALE_ID, STATUS_DESC,VISIBLE_TO_PORTAL) values (?,?,?,?)";
	}
	protected String getSQL_UPDATE() {
		// Matching on the UPDATED_TS that was read, as well as the id, leaves a row untouched if
		// another update changed it after the read. A successful update moves UPDATED_TS to the
		// current time.
		return " update DEAL.LU_INTERMEDIATE_STATUS set PARENT_ID = ?, UPDATED_TS = current timestamp, LOCALE_ID = ?, STATUS_DESC = ? ,VISIBLE_TO_PORTAL= ?  " +
			   "      where  " +
				"  INTERMEDIATE_STATUS_ID = ? " + 
				" and UPDATED_TS = ?   ";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_INTERMEDIATE_STATUS where    " + 
				" INTERMEDIATE_STATUS_ID = ?    " + 
				" ";
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		LuIntermediateStatus luIntermediateStatus = (LuIntermediateStatus)vo;
		Object[] values = {
			luIntermediateStatus.getStatusId()
		};
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		LuIntermediateStatus luIntermediateStatus = (LuIntermediateStatus)vo;
		// The flag is written as "Y" for true and "N" for false. Then come INTERMEDIATE_STATUS_ID
		// and the old UPDATED_TS, which fill the two where-clause placeholders.
		Object[] values = {
			luIntermediateStatus.getParentId(),
			luIntermediateStatus.getLocaleId(),
			luIntermediateStatus.getStatusDesc(),
			luIntermediateStatus.getVisibleToPortal() ? "Y" : "N",
			luIntermediateStatus.getStatusId(),
			luIntermediateStatus.getUpdatedTs()
		};
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		LuIntermediateStatus luIntermediateStatus = (LuIntermediateStatus)vo;
		// Order follows the column list in getSQL_INSERT.
		Object[] values = {
			luIntermediateStatus.getParentId(),
			luIntermediateStatus.getLocaleId(),
			luIntermediateStatus.getStatusDesc(),
			luIntermediateStatus.getVisibleToPortal() ? "Y" : "N"
		};
		return values;
	}
	@Override
	protected LuIntermediateStatus mapForSelect(ResultSet rs) throws SQLException {
		// Only an exact "Y" in VISIBLE_TO_PORTAL yields true, so "y" and "N" both read as false.
		// The column must be non-null for equals to be called. The arguments are positional and
		// must follow the entity constructor's parameter order.
		return new LuIntermediateStatus(
			rs.getString("VISIBLE_TO_PORTAL").equals("Y"),
			setNullableLong(rs, "PARENT_ID"),
			rs.getLong("INTERMEDIATE_STATUS_ID"),
			rs.getString("STATUS_DESC"),
			rs.getTimestamp("CREATED_TS"),
			rs.getTimestamp("UPDATED_TS"),
			setNullableLong(rs, "LOCALE_ID"),
			rs.getString("LOCALE_NAME"),
			rs.getString("persistent").equals("Y")
		);
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((LuIntermediateStatus)vo).getStatusId() != null) {
			throw new IllegalArgumentException("LuIntermediateStatus is already created, the StatusId is not null.");
		}	
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuIntermediateStatus)vo).getStatusId() == null) {
			throw new IllegalArgumentException("LuIntermediateStatus is not created yet, the StatusId is null.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuIntermediateStatusDao#findByStatusId(java.lang.Long)
	 */
	public LuIntermediateStatus findByStatusId (Long statusId) throws Exception {
		// Binds statusId to the single placeholder of the by-id query, so the result has the same
		// locale-joined shape as any other select here.
		return (LuIntermediateStatus)super.find(getSQL_FIND_BY_ID(), new Object[]{statusId});			
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.ILuIntermediateStatusDao#findByLocaleId(java.lang.Long)
	 */
	public Collection<LuIntermediateStatus> findByLocaleId (Long localeId) throws Exception {
		return (Collection<LuIntermediateStatus>)super.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});			
	}
	
	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// The self-join takes INTERMEDIATE_STATUS_ID from a2, the parent row, so each entity's
		// statusId is its parent's id. Statuses with a NULL or unmatched PARENT_ID are not
		// returned. Results are sorted by that parent id.
		return "select LOCALE_NAME, a.LOCALE_ID, a2.INTERMEDIATE_STATUS_ID ,a.VISIBLE_TO_PORTAL, a.STATUS_DESC, " +
				"a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " + 
				" from  " +
				" DEAL.LU_INTERMEDIATE_STATUS a," +
				"DEAL.LU_LOCALE l," +
				"DEAL.LU_INTERMEDIATE_STATUS a2 " +
				"where a.LOCALE_ID = l.LOCALE_ID  " +
				"and a.LOCALE_ID = ? and a.PARENT_ID = a2.INTERMEDIATE_STATUS_ID order by a2.INTERMEDIATE_STATUS_ID";
	}
}
