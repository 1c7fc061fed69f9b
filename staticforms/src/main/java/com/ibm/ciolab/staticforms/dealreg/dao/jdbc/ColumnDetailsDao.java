/*
 * Maps the DEAL.COLUMNDETAILS table to ColumnDetails entities for the CrudDao base class, which
 * gets its SQL strings, bind arrays and row mapper from this class; two extra lookups by grid are
 * added. Each bind array lists its values in the order of its statement's question marks. Every
 * select returns a constant 'Y' as PERSISTENT so mapForSelect can flag rows read back from the
 * table. A ColPk of 0 marks an entity that is not stored yet: inserts require it and updates
 * refuse it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IColumnDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO Object for the table "ColumnDetails". 
 */
public final class ColumnDetailsDao extends CrudDao implements IColumnDetailsDao {	
	
	@Override
	protected String getSQL_FIND_BY_ID() {
		return ""
	          + "select COL_PK, GRIDID, COLID, COLNAME , FIELDNAME , COL_WIDTH ,'Y' as PERSISTENT "
	          + "FROM DEAL.COLUMNDETAILS "
	          + "WHERE COL_PK = ?   ";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return ""
	          + "select COL_PK, GRIDID, COLID, COLNAME , FIELDNAME , COL_WIDTH ,'Y' as PERSISTENT "
	          + "FROM DEAL.COLUMNDETAILS   "
	          + "ORDER BY COL_PK   ";
	}
	
	@Override
	protected String getSQL_INSERT() {
	    // COL_PK is left out of the column list, so the five values from mapForInsert fill GRIDID
	    // through COL_WIDTH and the key itself is never bound on insert.
	    return ""
	        + " insert into DEAL.COLUMNDETAILS ("
	        + "  GRIDID, COLID, COLNAME , FIELDNAME , COL_WIDTH) "
	        + "values ("
	        + "  ?, ?, ?, ?,? ) ";
	}
	
	@Override
	protected String getSQL_UPDATE() {
	    // The WHERE placeholder comes last, so mapForUpdate must put getColPk() after the five
	    // column values.
	    return ""
	        + " update DEAL.COLUMNDETAILS set GRIDID = ?, COLID = ?, COLNAME= ? , FIELDNAME= ? , COL_WIDTH = ?  where    "
	        + "COL_PK = ?";
	}
	
	@Override
	protected String getSQL_DELETE() {
	    return ""
	        + "delete from DEAL.COLUMNDETAILS where     "
	        + "COL_PK = ?     ";
	}
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final ColumnDetails columnDetails = (ColumnDetails) vo;
		final Object[] values = { columnDetails.getColPk() };
		return values;
	}
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final ColumnDetails columnDetails = (ColumnDetails) vo;
		// The order matches getSQL_UPDATE: GRIDID, COLID, COLNAME, FIELDNAME and COL_WIDTH for the
		// SET list, then COL_PK for the WHERE clause; swapping entries would write values into the
		// wrong columns.
		final Object[] values = {
				columnDetails.getGridId(),
				columnDetails.getColId(),
				columnDetails.getColName(),
				columnDetails.getFieldName(),
				columnDetails.getColWidth(),
				
				columnDetails.getColPk()  	
		};
		return values;
	}
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final ColumnDetails columnDetails = (ColumnDetails) vo;
		final Object[] values = {
				columnDetails.getGridId(),
				columnDetails.getColId(),
				columnDetails.getColName(),
				columnDetails.getFieldName(),
				columnDetails.getColWidth()
		};
		return values;
	}

	@Override
	protected ColumnDetails mapForSelect(final ResultSet resultSet) throws SQLException {
		// PERSISTENT is the literal 'Y' that every select here adds, so the last argument is true
		// for all rows this DAO reads; the label is given in lowercase, which JDBC getters match
		// case-insensitively.
		return
	       new ColumnDetails( resultSet.getInt("COL_PK"),resultSet.getInt("GRIDID"), resultSet.getInt("COLID"), resultSet.getString("COLNAME"), resultSet.getString("FIELDNAME"), resultSet.getDouble("COL_WIDTH"),resultSet.getString("persistent").equals("Y"));
	}
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((ColumnDetails) vo).getColPk() != 0) {
			throw new IllegalArgumentException("ColumnDetails is already created, the ColPk is not 0.");
		}
	}
	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((ColumnDetails) vo).getColPk() == 0) {
			throw new IllegalArgumentException("ColumnDetails is not created yet, the ColPk is 0.");
		}	
	}

	@Override
	public Collection<ColumnDetails> findByGridId(final int gridId) throws Exception {
		// The grid id fills the query's single placeholder, and rows come back sorted by COLID
		// ascending.
		return this.findList(getSQL_FIND_BY_GRID_ID(), new Object[] {gridId});
	}

	private String getSQL_FIND_BY_GRID_ID() {
		return ""
		          + "select COL_PK, GRIDID, COLID, COLNAME , FIELDNAME , COL_WIDTH ,'Y' as PERSISTENT "
		          + "FROM DEAL.COLUMNDETAILS "
		          + "WHERE GRIDID = ?   "
		          + "ORDER BY COLID ";
	}
	
	@Override
	public ColumnDetails findByGridIdAndColId(final int gridId, final int colId) throws Exception {
		// Binds gridId, then colId, to the two placeholders in that order; the Object returned by
		// the inherited find is cast to ColumnDetails.
		final ColumnDetails columnDetails = (ColumnDetails) this.find(getSQL_FIND_BY_GRID_ID_COL_ID(), new Object[] {gridId, colId});
		return columnDetails;
	}

	private String getSQL_FIND_BY_GRID_ID_COL_ID() {
		return ""
		          + "select COL_PK, GRIDID, COLID, COLNAME , FIELDNAME , COL_WIDTH ,'Y' as PERSISTENT "
		          + "FROM DEAL.COLUMNDETAILS "
		          + "WHERE GRIDID = ? AND COLID = ?  ";
	}
}
