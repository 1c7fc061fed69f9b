/*
 * Stores grid descriptions in DEAL.GRIDDETAILS as GridDetails entities, letting the CrudDao base
 * run the SQL and arrays supplied here, and adds a lookup by tab and grid number. A GridPk of 0
 * marks an entity not yet stored: insert requires 0 and update requires a non-zero key. The key
 * column is never written by this class, only used to select rows.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IGridDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.GridDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class GridDetailsDao extends CrudDao implements IGridDetailsDao {

	protected String getSQL_FIND_BY_ID() {
		return 
		"select " +
		"GRID_PK, " +
		"TABID, " +
		"GRIDID, " +
		"GRIDNAME " +
		",'Y' as PERSISTENT " +
		"FROM DEAL.GRIDDETAILS " +
		"WHERE GRID_PK = ?   ";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID() {
		return 
		"select " +
		"GRID_PK, " +
		"TABID, " +
		"GRIDID, " +
		"GRIDNAME " +
		",'Y' as PERSISTENT " +
		"FROM DEAL.GRIDDETAILS " +
		"ORDER BY " +
		"GRID_PK   ";
	}
	
	/**
	 * GRID_PK is left out of the column list, so the database must supply it; the insert binds
	 * only the three descriptive values.
	 */
	protected String getSQL_INSERT() {
		return 
		" insert into DEAL.GRIDDETAILS (" +
		"  TABID, " +
		"GRIDID, " +
		"GRIDNAME " +
		") values (" +
		"  ?, " +
		"?,   " +
		"? " +
		") ";
	}
	
	protected String getSQL_UPDATE() {
		return 
		" update DEAL.GRIDDETAILS " +
		"set TABID = ? , " +
		"GRIDID = ? , " +
		" GRIDNAME = ?   " +
		"where   " +
		" GRID_PK = ?";
	}
	
	protected String getSQL_DELETE() {
		return 
		"delete from DEAL.GRIDDETAILS " +
		"where " +
		"    " +
		"GRID_PK = ?     ";
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		GridDetails gridDetails = (GridDetails) vo;
		Object[] values = {gridDetails.getGridPk()};
		return values;	
	}
	
	/**
	 * GRID_PK goes last because it binds the where clause after the three SET values.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		GridDetails gridDetails = (GridDetails) vo;
		Object[] values = {gridDetails.getTabId(),gridDetails.getGridId(),gridDetails.getGridName(),gridDetails.getGridPk()};
		return values;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo) {
		GridDetails gridDetails = (GridDetails) vo;
		Object[] values = {gridDetails.getTabId(),gridDetails.getGridId(),gridDetails.getGridName()};
		return values;
	}
	
	/**
	 * getInt returns 0 for SQL NULL, so null numbers load as 0.
	 */
	protected GridDetails mapForSelect(ResultSet resultSet) throws SQLException {
		return new GridDetails(
			resultSet.getInt("GRID_PK"),
			resultSet.getInt("TABID"),
			resultSet.getInt("GRIDID"),
			resultSet.getString("GRIDNAME"),
			resultSet.getString("persistent").equals("Y") 
			);
	}

	/**
	 * Example: a new entity with GridPk 0 passes here and fails validatePkForUpdate; one loaded
	 * with GridPk 42 does the opposite.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((GridDetails)vo).getGridPk() != 0) {
			throw new IllegalArgumentException("GridDetails is already created, the GridPk is not 0.");
		}
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((GridDetails)vo).getGridPk() == 0) {
			throw new IllegalArgumentException("GridDetails is not created yet, the GridPk is 0.");
		}
	}
	
	/**
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IGridDetailsDao#findByTabIdAndGridId(int, int)
	 */
	public GridDetails findByTabIdAndGridId(int tabId, int gridId) throws Exception{
		// The ints are boxed into the parameter array in the order TABID, GRIDID of the query
		// below, and the result of the inherited find is cast to GridDetails.
		return (GridDetails) find(getSQL_FIND_BY_TAB_ID_AND_GRID_ID(), new Object[] { tabId, gridId});
	}

	private String getSQL_FIND_BY_TAB_ID_AND_GRID_ID() {
		return 
		"select " +
		"GRID_PK, " +
		"TABID, " +
		"GRIDID, " +
		"GRIDNAME " +
		",'Y' as PERSISTENT " +
		"FROM DEAL.GRIDDETAILS " +
		"WHERE TABID = ? and GRIDID = ?   ";
	}
}
