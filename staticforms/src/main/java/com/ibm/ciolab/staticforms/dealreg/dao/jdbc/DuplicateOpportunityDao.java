/*
 * Maps DEAL.DUPLICATE_OPPORTUNITY rows to DuplicateOpportunity entities; each row pairs a request
 * with another request marked as its duplicate, plus a program id for each. The overridden methods
 * give the CrudDao base class SQL text and positional value arrays in matching order for find,
 * list, insert, update and delete, along with a row mapper and key checks. insertByOnlyRequestIds
 * skips the entity mappers: it looks up each request's program in the per-brand opportunity tables
 * and inserts the pair on the current Transaction's connection.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IDuplicateOpportunityDao;
import com.ibm.ciolab.staticforms.dealreg.entities.DuplicateOpportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The class for Duplicate Opportunity DAO 
 */
public final class DuplicateOpportunityDao extends CrudDao implements IDuplicateOpportunityDao {
	
	@Override
	protected String getSQL_FIND_BY_ID() {
		// The key is composite, so both REQUEST_ID and DUPLICATE_REQ_ID must match. The literal
		// 'Y' as PERSISTENT lets mapForSelect mark each row read here as stored.
		return "select   REQUEST_ID,  DUPLICATE_REQ_ID,  REQ_PROG_ID,  DUP_REQ_PROG_ID,  CREATED_TS,  UPDATED_TS, CONFIRMED,  'Y' as PERSISTENT from DEAL.DUPLICATE_OPPORTUNITY where   REQUEST_ID = ?  and   DUPLICATE_REQ_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   REQUEST_ID,  DUPLICATE_REQ_ID,  REQ_PROG_ID,  DUP_REQ_PROG_ID,  CREATED_TS,  UPDATED_TS, CONFIRMED,  'Y' as PERSISTENT from  DEAL.DUPLICATE_OPPORTUNITY order by    REQUEST_ID ,   DUPLICATE_REQ_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.DUPLICATE_OPPORTUNITY (REQUEST_ID,  DUPLICATE_REQ_ID, REQ_PROG_ID, DUP_REQ_PROG_ID, CONFIRMED) values (?,?,?,?,?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// Besides the key pair, the WHERE clause requires UPDATED_TS to equal the value the entity
		// was read with. An entity built from a stale copy therefore matches no row, and the
		// statement itself refreshes UPDATED_TS.
		return " update DEAL.DUPLICATE_OPPORTUNITY set UPDATED_TS = current timestamp,  REQ_PROG_ID = ?  ,     DUP_REQ_PROG_ID = ?   , CONFIRMED = ?       where    REQUEST_ID = ?   and     DUPLICATE_REQ_ID = ?  and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.DUPLICATE_OPPORTUNITY where     REQUEST_ID = ?   AND       DUPLICATE_REQ_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		DuplicateOpportunity entityObj = (DuplicateOpportunity)vo;
		Object[] values = {
			entityObj.getRequestId(),
			entityObj.getDuplicateReqId()
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		DuplicateOpportunity entityObj = (DuplicateOpportunity)vo;
		// Values follow the placeholder order of getSQL_UPDATE: the three SET values first, then
		// the key pair and the expected UPDATED_TS. Confirmed is stored as Y or N, and a null
		// Confirmed throws NullPointerException on unboxing.
		Object[] values = {
				entityObj.getReqProgId(),
				entityObj.getDupReqProgId(),
				((entityObj.getConfirmed().booleanValue()) ? "Y" : "N"),
			entityObj.getRequestId(),
			entityObj.getDuplicateReqId(),
			entityObj.getUpdatedTs(),
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		DuplicateOpportunity entityObj = (DuplicateOpportunity)vo;
		// CREATED_TS and UPDATED_TS are not in the insert column list, so the database supplies
		// them.
		Object[] values = {
			entityObj.getRequestId(),
			entityObj.getDuplicateReqId(),
			entityObj.getReqProgId(),
			entityObj.getDupReqProgId(),
			((entityObj.getConfirmed().booleanValue()) ? "Y" : "N")
		};
		return values;
	}

	@Override
	protected DuplicateOpportunity mapForSelect(ResultSet resultSet) throws SQLException {
		// getLong yields 0 for a SQL NULL program id. JDBC matches column labels without regard to
		// case, so persistent finds the PERSISTENT alias.
		DuplicateOpportunity entityObj = new DuplicateOpportunity(
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("DUPLICATE_REQ_ID"),
			resultSet.getLong("REQ_PROG_ID"),            
			resultSet.getLong("DUP_REQ_PROG_ID"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			setNonNullableBoolean(resultSet, "CONFIRMED"),
			resultSet.getString("persistent").equals("Y")
		);
		return entityObj;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// Both halves of the composite key come from the caller, so neither may be null.
		if(((DuplicateOpportunity)vo).getRequestId()==null)
			throw new IllegalArgumentException("DuplicateOpportunity RequestId cannot be null.");
		if(((DuplicateOpportunity)vo).getDuplicateReqId()==null)
			throw new IllegalArgumentException("DuplicateOpportunity DuplicateReqId cannot be null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update locates the row by both ids, so it needs the same complete key as insert.
		validatePkForInsert(vo);
	}

	@Override
	public void insertByOnlyRequestIds(String requestId, String duplicateReqId)
			throws Exception {
		
		// Only the key fields are set, so the shared null checks run before any SQL is sent.
		DuplicateOpportunity entityObj = new DuplicateOpportunity();
		entityObj.setRequestId(requestId);
		entityObj.setDuplicateReqId(duplicateReqId);
		
		
		validatePkForInsert(entityObj);
		
		// Bound in this order to the two placeholders: opp.request_id, then dup.request_id.
		final Object[] values = {requestId, duplicateReqId};
		Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql;
        
        try {
			con = Transaction.getInstance(connectionName).getConnectionForTransaction();
            sql = getSQL_INSERT_BY_ONLY_REQUEST_IDS(); 
            pstmt = prepareStatement(con, sql, true, values);
            // The row count equals the number of rows the SELECT yields. Zero means at least one
            // id was found in none of the seven opportunity tables, and that is reported as a
            // DAOException.
            int id = pstmt.executeUpdate();
            if(id == 0){
            	throw new DAOException("Insert operation failed, no rows affected.");
            }
        } finally{
        	close(pstmt, rs);
        }
	}
	
	/**
	 * Builds an INSERT ... SELECT over two copies of one derived table, opp and dup, each a UNION
	 * of request_id with a fixed program id per opportunity table; the LuProgram constants are
	 * concatenated into the text as literals. Filtering opp by the first id and dup by the second
	 * pairs each program of the request with each program of the duplicate. For example, a request
	 * found in the power and storage tables and a duplicate found only in hvec give two inserted
	 * rows. CONFIRMED is not listed, so it gets the column default.
	 */
	private String getSQL_INSERT_BY_ONLY_REQUEST_IDS() {
		return new StringBuilder()
			.append("insert into deal.duplicate_opportunity (request_id,  duplicate_req_id,  req_prog_id, dup_req_prog_id) ")
			.append("select opp.request_id, dup.request_id, opp.brand, dup.brand ")
			.append("from (select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER).append(" as brand ")
			.append("from deal.opportunity_power ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE).append(" as brand ")
			.append("from deal.opportunity_storage ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE).append(" as brand ")
			.append("from deal.opportunity_linuxone ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM).append(" as brand ")
			.append("from deal.opportunity_lenovooem ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX).append(" as brand ")
			.append("from deal.opportunity_systemx ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX).append(" as brand ")
			.append("from deal.opportunity_pureflex ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_HVEC).append(" as brand ")
			.append("from deal.opportunity_hvec ) opp, ")
			.append("(select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER).append(" as brand ")
			.append("from deal.opportunity_power ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE).append(" as brand ")
			.append("from deal.opportunity_storage ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE).append(" as brand ")
			.append("from deal.opportunity_linuxone ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM).append(" as brand ")
			.append("from deal.opportunity_lenovooem ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX).append(" as brand ")
			.append("from deal.opportunity_systemx ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX).append(" as brand ")
			.append("from deal.opportunity_pureflex ")
			.append("union ")
			.append("select request_id, ")
			.append(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_HVEC).append(" as brand ")
			.append("from deal.opportunity_hvec ) dup ")
			.append("where opp.request_id = ? ")
			.append("and dup.request_id = ? ").toString();
	}

}
