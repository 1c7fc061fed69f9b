/*
 * Selects export records that are flagged as processed in BPM but have not yet been sent, and
 * turns each row into an ExportToNotesv2.
 */
package com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RequestsIdsForBpmQueryMapper extends DaoService implements IQueryMapper {
	private Logger logger = Logger.getLogger(RequestsIdsForBpmQueryMapper.class);

	public String getQuery() {
		// The comma join with the WHERE equality acts as an inner join, dropping export rows
		// without a submission; results come oldest submission first, then by program id.
		String query = "SELECT n.SUBMISSION_ID, n.REQUEST_ID, n.PROG_ID, n.PROCESSED_IN_BPM, n.RECORD_STATUS, n.NOTES_UPDATE_TS, n.SENT_TO_BPM_TS "
				+ ", s.UPDATED_TS AS SUBMITTED_TS"
				+ " FROM DEAL.EXPORT_TO_NOTESV2 n, DEAL.SUBMISSION s "
				+ "WHERE n.SUBMISSION_ID = s.SUBMISSION_ID and n.PROCESSED_IN_BPM = 'Y' and n.SENT_TO_BPM_TS IS NULL "
				+ "ORDER BY s.UPDATED_TS, n.PROG_ID ";
		logger.debug(query);
		return query;
	}

	@Override
	public ExportToNotesv2 map(ResultSet resultSet) throws SQLException {
		// The query's filter makes PROCESSED_IN_BPM 'Y' and SENT_TO_BPM_TS NULL on every row, so
		// the flag passed is true and the sent timestamp null.
		return new ExportToNotesv2(resultSet.getLong("SUBMISSION_ID"), resultSet.getString("REQUEST_ID"),
				   resultSet.getLong("PROG_ID"), resultSet.getString("PROCESSED_IN_BPM").equals("Y"), 
				   resultSet.getString("RECORD_STATUS"), resultSet.getTimestamp("NOTES_UPDATE_TS"), 
				   resultSet.getTimestamp("SENT_TO_BPM_TS"), true);
	}

}
