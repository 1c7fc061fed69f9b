/*
 * Maps attachment history rows into OpportunityRevAttachmentHist entities, joining each attachment
 * table to its matching outcome table. The caller supplies the attachment table name, and the
 * constructor derives the outcome table name from it. The from and where fragments join the two
 * tables on REVIEW_OUTCOME_ID = REVIEW_ID. The select lists only attachment columns, and those are
 * the only columns map reads.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityRevAttachmentHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityRevAttachmentHistQueryMapper extends HistQueryMapper implements IQueryMapper {
	
	private String tableName;
	private String outcomeTableName;
	
	public OpportunityRevAttachmentHistQueryMapper(String requestId, Timestamp lowerTs, Timestamp upperTs, String tableName) {
		super(requestId, lowerTs, upperTs);
		this.tableAbbrev = "a";
		this.tableName = tableName;
		// String.replace substitutes every occurrence, so X_ATTACHMENT_HIST becomes
		// X_OUTCOME_HIST. A name without ATTACHMENT is left unchanged, and a null tableName throws
		// NullPointerException here.
		this.outcomeTableName = tableName.replace("ATTACHMENT", "OUTCOME");
	}

	@Override
	protected String generateSelectClause() {
		return "select a.HIST_ID, a.UPDATED_BY, a.HIST_CHANGE_TS, a.REV_ATTACHMENT_ID, a.REVIEW_OUTCOME_ID, a.FILENAME, a.ATTACHMENT, a.CREATED_BY, a.CREATED_TS, a.UPDATED_TS ";
	}

	@Override
	protected String generateFromClause() {
		// Both names are concatenated into the SQL text as given, and the outcome table takes the
		// alias "opp".
		return "from HIST." + tableName + " a, HIST." + outcomeTableName + " opp ";
	}	
	
	@Override
	protected String generateWhereClause() {
		return "where a.REVIEW_OUTCOME_ID = opp.REVIEW_ID ";
	}

	@Override
	public OpportunityRevAttachmentHist map(ResultSet rs) throws SQLException {
		
		byte[] bytes = null;
		Blob blob = rs.getBlob("ATTACHMENT");
		if (blob != null) {
			// Blob positions are 1-based in JDBC, so this reads from the first byte for the blob's
			// full length. A null ATTACHMENT leaves bytes null.
			bytes = blob.getBytes(1, (int)blob.length());
		}
		
		OpportunityRevAttachmentHist h = new OpportunityRevAttachmentHist(
				rs.getLong("REV_ATTACHMENT_ID"), 
				rs.getLong("REVIEW_OUTCOME_ID"), 
				rs.getString("FILENAME"), 
				bytes, 
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 
				rs.getString("CREATED_BY"), 
				rs.getString("UPDATED_BY"), 
				true, 
				rs.getLong("HIST_ID"), 
				rs.getTimestamp("HIST_CHANGE_TS") 
			);
		return h;
	}

}
