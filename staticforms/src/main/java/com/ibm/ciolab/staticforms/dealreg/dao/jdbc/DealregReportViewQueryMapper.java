/*
 * Supplies the SQL and the row mapper for the deal registration report. getQuery returns one
 * SELECT over the report view, joined to the locale-specific lookup tables, and map turns each row
 * of its result into a DealregReport. The caller binds a single parameter, the locale id, runs the
 * query and calls map once per row. The labels that map reads must match the aliases in the
 * SELECT, such as SUBMISSION_STATUS, PROG_NAME and PROGRAM_STATUS. Subclasses reuse the inherited
 * helpers and bpCeidCondition but replace both getQuery and map for the template view.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.dao.QueryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.DealregReport;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DealregReportViewQueryMapper extends QueryDao implements IQueryMapper{
	
	public String getQuery() {
		// The program, opportunity status, state and distributor joins also match on K.LOCALE_ID,
		// so their descriptions come from the bound locale's lookup rows. K itself is reached
		// through LUSUB. A row with no submission-status lookup therefore has a null K.LOCALE_ID,
		// and the WHERE drops it. Rows come back newest-updated first; UPDATED_TS is used only for
		// ordering and is not selected.
		String query = "SELECT V.SUBMISSION_ID , V.PREV_REQUEST_NUMBER,V.DECISION_FINAL_DATE, V.COMMENTS, V.EXPIRE_TYPE , V.FORM_NAME ,V.LOCALE_ID , V.LOCALE_NAME , V.BP_CEID ,V.INTERMEDIATE_STATUS_CDE ,I.STATUS_DESC AS INTERMEDIATE_STATUS_DESC,V.OWNER ,  V.CREATED_BY , V.UPDATED_BY ,V.SUBMISSION_STATUS_CDE ,LUSUB.STATUS_DESC AS SUBMISSION_STATUS ,  V.PROGRAM_ID ,  PRG.PROGRAM_NAME AS PROG_NAME ,V.PROGRAM_REQUEST_ID , V.OPPORTUNITY_STATUS_CDE ,  B.STATUS_DESC AS PROGRAM_STATUS ,V.DEAL_REG_NUM , V.REG_APPROVED_DT , V.DAYS_FROM_REG , V.EXPIRED_DT , V.BP_LEGAL_NAME ,V.BP_CONTACT_EMAILS , V.OPPORTUNITY_NAME ,V.STREET_ADDRESS ,V.CITY , F.STATE_NAME , V.FULL_ENDUSER_NAME , V.OTHER_LOCATIONS ,V.SELL_EXCLUSIVE_FLAG , V.OPPORTUNITY_LIST_PRICE , J.DISTRIBUTOR_NAME , V.DISTRIBUTOR_CDE" +
						" FROM DEAL.V_DEALREG_REPORT  V  " +
						" LEFT OUTER JOIN DEAL.LU_SUBMISSION_STATUS LUSUB  ON LUSUB.PARENT_ID =  V.SUBMISSION_STATUS_CDE" +
						" LEFT OUTER JOIN DEAL.LU_LOCALE K                 ON K.LOCALE_ID  = LUSUB.LOCALE_ID "+
						" LEFT OUTER JOIN DEAL.LU_PROGRAM PRG              ON PRG.PARENT_ID =  V.PROGRAM_ID AND PRG.LOCALE_ID = K.LOCALE_ID" +
						" LEFT OUTER JOIN DEAL.LU_INTERMEDIATE_STATUS I    ON I.INTERMEDIATE_STATUS_ID =  V.INTERMEDIATE_STATUS_CDE" +
						" LEFT OUTER JOIN DEAL.LU_OPPORTUNITY_STATUS B     ON B.PARENT_ID =    V.OPPORTUNITY_STATUS_CDE AND B.LOCALE_ID = K.LOCALE_ID" +
						" LEFT OUTER JOIN DEAL.LU_STATE F                  ON F.PARENT_ID =    V.STATE_ID AND F.LOCALE_ID = K.LOCALE_ID" +
						" LEFT OUTER JOIN DEAL.LU_DISTRIBUTOR J            ON J.PARENT_ID =    V.DISTRIBUTOR_CDE AND J.LOCALE_ID = K.LOCALE_ID" +
						" WHERE K.LOCALE_ID = ?  ORDER BY V.UPDATED_TS DESC ";
		return query;	
	}

	@Override
	public DealregReport map (ResultSet rs) throws SQLException {
		// Every column is read by label, so the order of the setters does not matter. Each label
		// must be present in the result set, though, or the JDBC getter throws SQLException.
		DealregReport report = new DealregReport();
		report.setDecisionFinalDt(rs.getDate("DECISION_FINAL_DATE"));//decision final date
		report.setComments(rs.getString("COMMENTS"));
		// PREV_REQUEST_NUMBER and the two intermediate status columns appear only in this class's
		// SELECT, which is why the template mappers override map instead of inheriting it.
		report.setPrevRequestNumber(rs.getString("PREV_REQUEST_NUMBER"));
		report.setExpireType(rs.getString("EXPIRE_TYPE"));
		// Numeric ids go through the inherited setNullableLong and setNullableInteger helpers.
		// Strings, dates and BigDecimal use the plain JDBC getters, which return null for SQL
		// NULL.
		report.setProgramId(setNullableLong(rs,"PROGRAM_ID"));
		report.setLocaleId(setNullableLong(rs, "LOCALE_ID"));
		report.setSubmissionStatusCde(setNullableLong(rs, "SUBMISSION_STATUS_CDE"));
		report.setOpportunityStatusCde(setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"));
		report.setIntermediateStatusCde(setNullableLong(rs, "INTERMEDIATE_STATUS_CDE"));
		report.setIntermediateStatusDesc(rs.getString("INTERMEDIATE_STATUS_DESC"));
		report.setFormName(rs.getString("FORM_NAME"));
		report.setLocaleName(rs.getString("LOCALE_NAME"));
		report.setBpCeid(rs.getString("BP_CEID"));
		report.setBpContactEmails(rs.getString("BP_CONTACT_EMAILS"));
		report.setBpLegalName(rs.getString("BP_LEGAL_NAME"));
		report.setCity(rs.getString("CITY"));
		report.setDaysFromReg(setNullableInteger(rs, "DAYS_FROM_REG"));
		report.setDealRegNum(rs.getString("DEAL_REG_NUM"));
		report.setDistributorName(rs.getString("DISTRIBUTOR_NAME"));
		report.setExpiredDt(rs.getDate("EXPIRED_DT"));
		report.setFullEnduserName(rs.getString("FULL_ENDUSER_NAME"));
		report.setOpportunityListPrice(rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"));
		report.setOpportunityName(rs.getString("OPPORTUNITY_NAME"));
		report.setOtherLocations(rs.getString("OTHER_LOCATIONS"));
		report.setProgName(rs.getString("PROG_NAME"));
		report.setRegApprovedDt(rs.getDate("REG_APPROVED_DT"));
		report.setSellExclusiveFlag(setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"));
		report.setStateName(rs.getString("STATE_NAME"));
		report.setStreetAddress(rs.getString("STREET_ADDRESS"));
		report.setSubmissionStatus(rs.getString("SUBMISSION_STATUS"));
		report.setSubmissionId(setNullableLong(rs, "SUBMISSION_ID"));
		report.setProgramRequestId(rs.getString("PROGRAM_REQUEST_ID"));
		report.setProgramStatus(rs.getString("PROGRAM_STATUS"));
		report.setCreatedBy(rs.getString("CREATED_BY"));
		report.setUpdatedBy(rs.getString("UPDATED_BY"));
		report.setOwner(rs.getString("OWNER"));
		return report;
	}


	/**
	 * @return the BP_CEID condition of the by-owner reports' OR branch; an empty list matches no row
	 */
	protected static String bpCeidCondition(String bpCeidInClause) {
		// Example: "'A1','B2'" gives V.bp_ceid in ('A1','B2'), while "" gives 1 = 0.
		return bpCeidInClause.length() == 0 ? "1 = 0" : "V.bp_ceid in (" + bpCeidInClause + ")";
	}
}
