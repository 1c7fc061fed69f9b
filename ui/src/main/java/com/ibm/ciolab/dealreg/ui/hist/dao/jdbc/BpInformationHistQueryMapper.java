/*
 * Maps business-partner history rows to BpInformationHist. It joins the history table, alias bp,
 * to the unioned opportunity table by submission id, so the base class's request-id and UPDATED_TS
 * filters can apply.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.BpInformationHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class BpInformationHistQueryMapper extends HistQueryMapper implements
		IQueryMapper {

	public BpInformationHistQueryMapper(String requestId, Timestamp earliestStartTs, Timestamp earliestCloseTs) {	
		super(requestId, earliestStartTs, earliestCloseTs);
		// Must match the bp alias used in the select and where parts, because the base timestamp
		// filter is built from this value.
		this.tableAbbrev = "bp"; 
	}
	
	@Override
	public BpInformationHist map(ResultSet resultSet) throws SQLException {
		// Columns are read by label, so their order in the select part does not matter, but each
		// label must be present. getLong returns 0 for an SQL NULL. The fifteenth constructor
		// argument is the constant true for every row.
		return new BpInformationHist(resultSet.getString("AUX_LOC_ID"),
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("BP_LEGAL_NAME"),
				resultSet.getString("BP_DBA_NAME"),
				resultSet.getString("BP_CONTACT_NAME"),
				resultSet.getString("BP_CONTACT_PHONE"),
				resultSet.getString("BP_CONTACT_EMAIL"),
				resultSet.getString("ALT_BP_CONTACT_NAME"),
				resultSet.getString("ALT_BP_CONTACT_PHONE"), 
				resultSet.getString("ALT_BP_CONTACT_EMAIL"),
				resultSet.getString("BP_LOCATIONID"),
				resultSet.getString("BP_CEID"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				true,
				resultSet.getLong("HIST_ID"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getTimestamp("HIST_CHANGE_TS")
				);
	}
	
	@Override
	protected String generateSelectClause() {
		return
			"select " +
					"bp.HIST_ID, " +
					"bp.UPDATED_BY, " +
					"bp.HIST_CHANGE_TS, " +
					"bp.SUBMISSION_ID, " +
					"bp.BP_LEGAL_NAME, " +
					" bp.BP_DBA_NAME, " +
					" bp.BP_CONTACT_NAME, " +
					" bp.BP_CONTACT_PHONE, " +
					" bp.BP_CONTACT_EMAIL, " +
					" bp.ALT_BP_CONTACT_NAME, " +
					" bp.ALT_BP_CONTACT_PHONE, " +
					" bp.ALT_BP_CONTACT_EMAIL," +
					" bp.BP_CEID, " +
					" bp.BP_LOCATIONID," +
					" bp.AUX_LOC_ID, " +
					" bp.CREATED_TS, " +
					" bp.UPDATED_TS ";
	}
	
	@Override
	protected String generateFromClause() {
		// Comma join with the unioned opp table; the join condition itself is in the where part.
		return 
			"from HIST.BP_INFORMATION_HIST bp, "
			+ generateUnionedOpportunityTable(); 
	}
	
	@Override
	protected String generateWhereClause() {
		return
			"where bp.SUBMISSION_ID = opp.SUBMISSION_ID ";
	}

}
