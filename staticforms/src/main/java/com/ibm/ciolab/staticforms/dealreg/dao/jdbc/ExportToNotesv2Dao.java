/*
 * Persists ExportToNotesv2 records in DEAL.EXPORT_TO_NOTESV2, keyed by SUBMISSION_ID, REQUEST_ID
 * and PROG_ID, through the CrudDao base, and adds one bulk statement that clears the two send
 * timestamps for a request. The standard overrides supply SQL text, placeholder arrays in
 * statement order and a row mapper, and the PROCESSED_IN_BPM flag is written as 'Y' or 'N'.
 * updateSentoBpmTsField runs its own prepared statement on the connection of the current
 * transaction for this DAO's connection name.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IExportToNotesv2Dao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ExportToNotesv2Dao extends CrudDao implements
		IExportToNotesv2Dao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		
		return "select" +
					"	SUBMISSION_ID, " +
					"REQUEST_ID, " +
					"PROG_ID, " +
					"PROCESSED_IN_BPM, " +
					"RECORD_STATUS, " +
					"NOTES_UPDATE_TS, " +
					"SENT_TO_BPM_TS, " +
					"'Y' as PERSISTENT " +
				"from DEAL.EXPORT_TO_NOTESV2 " +
				"where " +
							"SUBMISSION_ID = ? and " +
							"REQUEST_ID = ? and " +
							"PROG_ID = ? ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {

		return "select" +
		"	SUBMISSION_ID, " +
		"REQUEST_ID, " +
		"PROG_ID, " +
		"PROCESSED_IN_BPM, " +
		"RECORD_STATUS, " +
		"NOTES_UPDATE_TS, " +
		"SENT_TO_BPM_TS, " +
		"'Y' as PERSISTENT " +
	"from DEAL.EXPORT_TO_NOTESV2 " +
	" order by " +
				"SUBMISSION_ID, REQUEST_ID, PROG_ID ";	
	}

	@Override
	protected String getSQL_INSERT() {
		return "insert into DEAL.EXPORT_TO_NOTESV2 (" +
					"	SUBMISSION_ID, " +
					"REQUEST_ID, " +
					"PROG_ID, " +
					"PROCESSED_IN_BPM, " +
					"RECORD_STATUS, " +
					"NOTES_UPDATE_TS, " +			
					"SENT_TO_BPM_TS" +
					"	" +
					") values (" +
					"	?" + 
					" ,	?" +
					" , ?" +
					", ?" +
					", ?" +
					", ?" +
					", ?" +	
					"	" +					
				") ";
			}

	@Override
	protected String getSQL_UPDATE() {
		// All four non-key columns are overwritten from the entity; the three key columns only
		// select the row.
		return "update DEAL.EXPORT_TO_NOTESV2" +
					"	set" +
					"	PROCESSED_IN_BPM = ?" +
					", RECORD_STATUS = ?" +
					", NOTES_UPDATE_TS = ?" + 
					", SENT_TO_BPM_TS = ?" +
					"	 where " +
							"SUBMISSION_ID = ? and " +
							"REQUEST_ID = ? and " +
							"PROG_ID = ? ";	
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.EXPORT_TO_NOTESV2 "+
					"where " +
					"SUBMISSION_ID = ? and " +
					"REQUEST_ID = ? and " +
					"PROG_ID = ? ";	
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		ExportToNotesv2 exportToNotesv2 = (ExportToNotesv2)vo;
		Object[] values = {
							exportToNotesv2.getSubmissionId(),
							exportToNotesv2.getRequestId(),
							exportToNotesv2.getProgId()
							};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		ExportToNotesv2 exportToNotesv2 = (ExportToNotesv2)vo;
		// The boolean flag goes to the column as 'Y' or 'N'; the three key values follow the four
		// SET values, seven in all.
		Object[] values = {
							exportToNotesv2.getProcessedInBpm()?"Y":"N",
							exportToNotesv2.getRecordStatus(),
							exportToNotesv2.getNotesUpdateTs(),
							exportToNotesv2.getSentToBpmTs(),
							exportToNotesv2.getSubmissionId(),
							exportToNotesv2.getRequestId(),
							exportToNotesv2.getProgId()
							};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		ExportToNotesv2 exportToNotesv2 = (ExportToNotesv2)vo;
		// Same flag encoding as the update, but here the key columns come first, matching the
		// insert column list.
		Object[] values = {
							exportToNotesv2.getSubmissionId(),
							exportToNotesv2.getRequestId(),
							exportToNotesv2.getProgId(),
							exportToNotesv2.getProcessedInBpm()?"Y":"N", 	
							exportToNotesv2.getRecordStatus(),
							exportToNotesv2.getNotesUpdateTs(), 
							exportToNotesv2.getSentToBpmTs()
							};
		return values;
	}

	@Override
	protected Object mapForSelect(ResultSet rs) throws SQLException {
		// getLong turns a NULL id into 0; the PERSISTENT literal is always 'Y', so loaded entities
		// are marked persistent.
		return new ExportToNotesv2(
				Long.valueOf(rs.getLong("SUBMISSION_ID")),
				rs.getString("REQUEST_ID"),
				Long.valueOf(rs.getLong("PROG_ID")),
				setNonNullableBoolean(rs, "PROCESSED_IN_BPM"),
				rs.getString("RECORD_STATUS"), 
				rs.getTimestamp("NOTES_UPDATE_TS"), 
				rs.getTimestamp("SENT_TO_BPM_TS"), 	
				rs.getString("persistent").equals("Y") 
				);
	}

	/**
	 * The same three-part key check guards both insert and update.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		ExportToNotesv2 exportToNotesv2 = (ExportToNotesv2)vo;
		if (exportToNotesv2.getSubmissionId() == null || exportToNotesv2.getRequestId() == null || exportToNotesv2.getProgId() == null) {					
			throw new IllegalArgumentException(
					"The SubmissionId, RequestId, or ProgId cannot be null");
		}
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		ExportToNotesv2 exportToNotesv2 = (ExportToNotesv2)vo;
		if (exportToNotesv2.getSubmissionId() == null || exportToNotesv2.getRequestId() == null || exportToNotesv2.getProgId() == null) {					
			throw new IllegalArgumentException(
					"The SubmissionId, RequestId, or ProgId cannot be null");
		}	
	}
	
	/**
	 * Targets every row with the given REQUEST_ID, whatever its SUBMISSION_ID or PROG_ID.
	 */
	public String getSQL_UPDATE_FOR_INCOMPLETE_EDIT()
	{
		return "UPDATE DEAL.EXPORT_TO_NOTESV2 SET NOTES_UPDATE_TS = null, SENT_TO_BPM_TS = null WHERE "  +
			   	"REQUEST_ID = ?" ;
	}
	
	
	/**
	 * Clears NOTES_UPDATE_TS and SENT_TO_BPM_TS in the EXPORT_TO_NOTESV2 table for the given request id.
	 * 
	 * @param requestId
	 * @return the number of updated rows
	 */
	public int updateSentoBpmTsField(String requestId) throws SQLException
	{
		
		int updateCount = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		
		try {
			// The connection is taken from the transaction for this connection name, and this
			// method closes only the statement, not the connection.
			conn = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
		  
			ps = prepareStatement( conn , getSQL_UPDATE_FOR_INCOMPLETE_EDIT() , false , new Object[]{
					requestId
			} );
			
			// Holds how many rows matched; for example a request exported under three programs
			// gives 3, and an unknown request id gives 0.
			updateCount = ps.executeUpdate();
			
		} finally {
		    // Runs even when the update throws, so the statement is released and the SQLException
		    // still reaches the caller.
		    close(ps);
		}
		
		return updateCount;
		
	}
	
}
