/*
 * Handles DEAL.LU_CURRENT_SALES_STAGE rows as LuCurrentSalesStage entities, joining DEAL.LU_LOCALE
 * on every read so each entity carries its locale name. Each getSQL_ method pairs with a mapFor
 * method: the statement's placeholders and the array's order must line up, since the CrudDao base
 * class is handed both. Inserts must come with a null SalesStageId and updates with a set one, as
 * the validatePk checks enforce. Two public finders add lookups by description and by locale.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuCurrentSalesStageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuCurrentSalesStage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuCurrentSalesStageDao extends CrudDao  implements ILuCurrentSalesStageDao {

    @Override
	protected String getSQL_FIND_BY_ID() {
        // Both pieces keep a space at the join, so and does not run into SALES_STAGE_ID when the
        // strings are concatenated.
        String rtn = 
            "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, SALES_STAGE_ID,  SALES_STAGE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_CURRENT_SALES_STAGE  a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and " + 
            " SALES_STAGE_ID = ?   ";
        return rtn;
    }

    private String getSQL_FIND_BY_SALES_STAGE_DESC() {
        // Comparing ucase of both sides makes the description match ignore case, so Closed finds a
        // stored CLOSED.
        String rtn = 
            "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, SALES_STAGE_ID,  SALES_STAGE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from DEAL.LU_CURRENT_SALES_STAGE a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and " + 
            " ucase(SALES_STAGE_DESC) = ucase(?)";
        return rtn;
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        String rtn = 
            "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, SALES_STAGE_ID,  SALES_STAGE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT from  DEAL.LU_CURRENT_SALES_STAGE a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by " + 
            "   SALES_STAGE_ID   ";
        return rtn;
    }

    protected String getSQL_INSERT() {
        // SALES_STAGE_ID and the timestamps are absent, so they have to come from the database.
        String rtn = " insert into DEAL.LU_CURRENT_SALES_STAGE (" + 
            "PARENT_ID, SALES_STAGE_DESC, LOCALE_ID) values (?,?,?)";
        return rtn;
    }

    protected String getSQL_UPDATE() {
        // Example of the timestamp check: an entity is read with UPDATED_TS t1, another save moves
        // the row to t2, then this update's where clause asks for t1, finds no row and writes
        // nothing.
        String rtn = " update DEAL.LU_CURRENT_SALES_STAGE set PARENT_ID = ?, " + 
            "UPDATED_TS = current timestamp, SALES_STAGE_DESC = ?, LOCALE_ID = ? where SALES_STAGE_ID = ?  and UPDATED_TS = ?   ";
        return rtn;
    }

    protected String getSQL_DELETE() {
    	// Only the id is checked, so the row is deleted even if it was changed after the entity
    	// was read.
    	String rtn ="delete from DEAL.LU_CURRENT_SALES_STAGE where     SALES_STAGE_ID = ?     ";
    	return rtn;
	}

    protected Object[] mapForDelete(GridCapableEntity vo) {
        LuCurrentSalesStage oRef = (LuCurrentSalesStage)vo;

        Object[] values = {
            oRef.getSalesStageId()
        };

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        LuCurrentSalesStage oRef = (LuCurrentSalesStage)vo;

        // The last two values feed the where clause; swapping them with the set values would write
        // the id into PARENT_ID.
        Object[] values = {
            oRef.getParentId(), oRef.getSalesStageDesc(), oRef.getLocaleId(),             oRef.getSalesStageId(), oRef.getUpdatedTs()
        };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        LuCurrentSalesStage oRef = (LuCurrentSalesStage)vo;

        Object[] values = {
            oRef.getParentId(), oRef.getSalesStageDesc(), oRef.getLocaleId()
        };

        return values;
    }

    protected LuCurrentSalesStage mapForSelect(ResultSet rs) throws SQLException {
        // Every select in this class includes the literal 'Y' as PERSISTENT, so each mapped entity
        // is flagged persistent.
        LuCurrentSalesStage retVal = new LuCurrentSalesStage (
            setNullableLong(rs, "PARENT_ID"), 
            rs.getLong("SALES_STAGE_ID"), 
            rs.getString("SALES_STAGE_DESC"), 
            rs.getTimestamp("CREATED_TS"), 
            rs.getTimestamp("UPDATED_TS"), 
            setNullableLong(rs, "LOCALE_ID"), 
            rs.getString("LOCALE_NAME"),
            rs.getString("persistent").equals("Y"));

        return retVal;
    }

    protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert statement never writes SALES_STAGE_ID, so an entity that already has one is
		// rejected.
		if (((LuCurrentSalesStage)vo).getSalesStageId() != null)
            throw new IllegalArgumentException ("LuCurrentSalesStage is already created, the SalesStageId is not null.");
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		// A null id could match no row in the update's where clause, so it is rejected before the
		// call.
		if (((LuCurrentSalesStage)vo).getSalesStageId() == null)
            throw new IllegalArgumentException ("LuCurrentSalesStage is not created yet, the SalesStageId is null.");
	}

	/**
	 * Find by SalesStageDesc, ignoring case
	 */
	public LuCurrentSalesStage findBySalesStageDesc(String salesStageDesc) throws Exception {
		// find is given the description query and the single bound value for its one placeholder.
		return (LuCurrentSalesStage)find(getSQL_FIND_BY_SALES_STAGE_DESC(),new Object[]{salesStageDesc});
	}

	public Collection<LuCurrentSalesStage> findByLocaleId(Long localeId) throws Exception {

		return findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{ localeId });
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
        // a2 is the same table joined on a.PARENT_ID, so stages without a matching parent drop out
        // and the rest are sorted by the parent's id.
        String rtn = "select LOCALE_NAME, a.LOCALE_ID, a2.SALES_STAGE_ID , a.SALES_STAGE_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " +
		" from  " +
		" DEAL.LU_CURRENT_SALES_STAGE a,DEAL.LU_LOCALE l ,DEAL.LU_CURRENT_SALES_STAGE a2" + 
		" where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.SALES_STAGE_ID order by a2.SALES_STAGE_ID";
        return rtn;
    }

}
