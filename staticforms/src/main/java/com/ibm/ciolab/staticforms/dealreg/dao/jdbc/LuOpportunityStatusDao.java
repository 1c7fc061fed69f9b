/*
 * Reads and writes DEAL.LU_OPPORTUNITY_STATUS rows as LuOpportunityStatus entities, supplying SQL
 * and parameter arrays to the inherited CrudDao operations. Each select joins DEAL.LU_LOCALE on
 * LOCALE_ID so that every entity also carries its locale name; a status whose locale row is
 * missing is therefore not returned. Beyond plain CRUD, the class offers a case-insensitive lookup
 * by description and a per-locale list built from a self-join on PARENT_ID. It also offers an
 * update that writes a status code into another DEAL table inside the current transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuOpportunityStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuOpportunityStatusDao extends CrudDao implements ILuOpportunityStatusDao {


	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select "
			+ "  VISIBLE_TO_PORTAL, a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from DEAL.LU_OPPORTUNITY_STATUS a, DEAL.LU_LOCALE l "
			+ "where a.LOCALE_ID = l.LOCALE_ID and OPPORTUNITY_STATUS_ID = ?   ";
	}
	
	protected String getSQL_FIND_BY_STATUS_DESC() {
		// Both sides are upper-cased with ucase, so 'Open' and 'OPEN' find the same row.
		return "select "
		+ "  VISIBLE_TO_PORTAL, a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
		+ "from DEAL.LU_OPPORTUNITY_STATUS a, DEAL.LU_LOCALE l "
		+ "where a.LOCALE_ID = l.LOCALE_ID and ucase(STATUS_DESC) = ucase(?)";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select "
			+ "  VISIBLE_TO_PORTAL, a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_STATUS_ID,  STATUS_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from  DEAL.LU_OPPORTUNITY_STATUS a, DEAL.LU_LOCALE l "
			+ "where a.LOCALE_ID = l.LOCALE_ID "
			+ "order by    OPPORTUNITY_STATUS_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.LU_OPPORTUNITY_STATUS (VISIBLE_TO_PORTAL, PARENT_ID, STATUS_DESC, LOCALE_ID) "
			+ "values (?,?,?,?)";
	}

	@Override
	protected String getSQL_UPDATE() {
		// Matches only when UPDATED_TS equals the value read earlier, and sets a fresh timestamp
		// in the same statement.
		return " update DEAL.LU_OPPORTUNITY_STATUS set VISIBLE_TO_PORTAL = ?, PARENT_ID = ?,  UPDATED_TS = current timestamp, STATUS_DESC = ?, LOCALE_ID = ? " + 
		"where OPPORTUNITY_STATUS_ID = ? and UPDATED_TS = ?";
	}

	@Override
	protected String getSQL_DELETE() {
		return 
		"delete from DEAL.LU_OPPORTUNITY_STATUS where     OPPORTUNITY_STATUS_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final LuOpportunityStatus luOpportunityStatus= (LuOpportunityStatus) vo;
		final Object[] values = {luOpportunityStatus.getOpportunityStatusId()};
		return values;
	}

		@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final LuOpportunityStatus luOpportunityStatus= (LuOpportunityStatus) vo;
		// Parameter order follows the update: the visible flag as 'Y' or 'N', the parent, the
		// description and the locale, then the id and the old timestamp for the where clause.
		final Object[] values = {
        		    luOpportunityStatus.getVisibleToPortal()?"Y":"N",  luOpportunityStatus.getParentId(),         luOpportunityStatus.getStatusDesc(),  luOpportunityStatus.getLocaleId(),            luOpportunityStatus.getOpportunityStatusId(),         luOpportunityStatus.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final LuOpportunityStatus luOpportunityStatus= (LuOpportunityStatus) vo;
		final Object[] values = {
        		          luOpportunityStatus.getVisibleToPortal()?"Y":"N",  luOpportunityStatus.getParentId(),         luOpportunityStatus.getStatusDesc(), luOpportunityStatus.getLocaleId()			};
		return values;
	}

	@Override
	protected LuOpportunityStatus mapForSelect(ResultSet r) throws SQLException {
		// PARENT_ID and LOCALE_ID go through setNullableLong while the id uses getLong; the
		// persistent flag comes from the constant 'Y' in the selects.
		return new LuOpportunityStatus(setNonNullableBoolean(r, "VISIBLE_TO_PORTAL"), setNullableLong(r,"PARENT_ID"), r.getLong("OPPORTUNITY_STATUS_ID"), r.getString("STATUS_DESC"), r.getTimestamp("CREATED_TS"), 
		r.getTimestamp("UPDATED_TS"), setNullableLong(r,"LOCALE_ID"), r.getString("LOCALE_NAME"), r.getString("persistent").equals("Y"));
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The insert supplies no OPPORTUNITY_STATUS_ID, so an entity that already has one is
		// rejected.
		if (((LuOpportunityStatus) vo).getOpportunityStatusId() != null)
			throw new IllegalArgumentException("LuOpportunityStatus is already created, the OpportunityStatusId is not null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((LuOpportunityStatus) vo).getOpportunityStatusId() == null)
			throw new IllegalArgumentException("LuOpportunityStatus is not created yet, the OpportunityStatusId is null.");
	}

	public LuOpportunityStatus findByStatusDesc(String statusDesc) throws Exception {
		return (LuOpportunityStatus)find(getSQL_FIND_BY_STATUS_DESC(), new Object[]{statusDesc});
	}
	
	public Collection<LuOpportunityStatus> findByLocaleId(Long localeId) throws Exception{
		// The statement is a self-join, so each returned status carries its parent's id rather
		// than its own.
		return findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId} );
	}
	
	public void updateParentStatus(String registrationNumber, String tableName, Long opportunityStatusCde, String parentRequestId) throws Exception{
		Connection con = null;
		PreparedStatement s = null;
		try {
			// The connection comes from the transaction for this.connectionName and is not closed
			// here; the finally block closes only the statement, even when executeUpdate throws.
			con = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
			// The values bind to the status-code placeholder and then to the REQUEST_ID
			// placeholder, in that order.
			s = prepareStatement(con, getSQL_UPDATE_PARENT(tableName), false, new Object[]{opportunityStatusCde, parentRequestId});
			int affectedRows = s.executeUpdate();

			// Zero affected rows means no row had REQUEST_ID equal to parentRequestId, and this is
			// reported as a DAOException rather than ignored.
			if (affectedRows == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(s);
		}
	}
	
	private String getSQL_UPDATE_PARENT(String tableName)
	{
		// the table name is concatenated into the statement, so only plain identifier characters are accepted
		if (tableName != null && !tableName.matches("\\w*")) {
			throw new IllegalArgumentException("Invalid table name.");
		}
		// For tableName "A_1" the statement reads update DEAL.A_1 set ...; a name such as "A.B"
		// fails the check above because '.' is not a word character.
		String sql="update DEAL."+tableName+"  set opportunity_status_cde = ? where REQUEST_ID= ?";

		return sql;
	}
	
	private  String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// a is a portal-visible status in the requested locale and a2 is its parent; rows without
		// a matching parent drop out, and results sort by the parent's id. For example, child 7
		// with PARENT_ID 3 is returned with id 3 and the child's description.
		return "select "
			+ "a.VISIBLE_TO_PORTAL, LOCALE_NAME, a.LOCALE_ID, a2.OPPORTUNITY_STATUS_ID , a.STATUS_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT "  
			+ " from   DEAL.LU_OPPORTUNITY_STATUS a,DEAL.LU_LOCALE l ,DEAL.LU_OPPORTUNITY_STATUS a2"
			+ " where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ?"
		     + " and a.PARENT_ID = a2.OPPORTUNITY_STATUS_ID "
			+ " and a.VISIBLE_TO_PORTAL = 'Y'"
			+ " order by a2.OPPORTUNITY_STATUS_ID" ;
	}
}
