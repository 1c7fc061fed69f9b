/*
 * Builds the template-view report for one locale and one owner, optionally widened to rows whose
 * BP_CEID is in a fixed list. The constructor turns the CEID array into a quoted, comma-separated
 * SQL list once and stores it. getQuery reads that stored list on each call to decide whether to
 * add an OR branch, so the number of ? placeholders depends on how the instance was built. Rows
 * are read by an override of map that takes only the columns this SELECT returns.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.DealregReport;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DealregTemplateReportViewByOwnerQueryMapper extends DealregReportViewQueryMapper implements IQueryMapper{

	private static Logger LOGGER = Logger.getLogger(DealregTemplateReportViewByOwnerQueryMapper.class);
	
	/**
	 * Null when the constructor got a null array, which drops the OR branch. An empty string when
	 * it got an empty array, which keeps the branch with a condition that is never true.
	 */
	private String bpCeidInClause;
	
	/**
	 * Example: {"A1","O'B"} gives 'A1','O''B'. A null element becomes the quoted text 'null'. An
	 * empty array gives an empty string rather than null, so getQuery still adds the branch, with
	 * a condition that matches no row.
	 */
	public DealregTemplateReportViewByOwnerQueryMapper(String[] bpCeidArray) {
		// With a null array nothing is built and the field stays null.
		if (bpCeidArray != null) {
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<bpCeidArray.length;i++){
			   // A comma goes before each element after the first, so three elements give
			   // 'a','b','c' with no trailing comma.
			   if(i>0 && i < bpCeidArray.length) {
				   sb = sb.append(",");
			   }
			   // quotes are doubled so a value cannot end the SQL literal
			   sb.append("'" + (bpCeidArray[i] == null ? null : bpCeidArray[i].replace("'", "''")) + "'");
			}
			bpCeidInClause = sb.toString();

		}
	}
	
	@Override
	public String getQuery() {
		// Same joins as the base report, but over the template view and without the intermediate
		// status join, so neither INTERMEDIATE_STATUS_DESC nor PREV_REQUEST_NUMBER is selected.
		// Parameters bind in order: the locale id, then the owner. The owner comparison lowercases
		// both sides, so ABC matches abc.
		String query = "SELECT V.DECISION_FINAL_DATE, V.COMMENTS, V.EXPIRE_TYPE , V.SUBMISSION_ID ,V.FORM_NAME ,V.LOCALE_ID , V.LOCALE_NAME , V.BP_CEID ,V.OWNER ,"+
						"  V.CREATED_BY , V.UPDATED_BY ,V.SUBMISSION_STATUS_CDE ,LUSUB.STATUS_DESC AS SUBMISSION_STATUS ,"+
						"  V.PROGRAM_ID ,  PRG.PROGRAM_NAME AS PROG_NAME ,V.PROGRAM_REQUEST_ID , V.OPPORTUNITY_STATUS_CDE ,"+
						"  B.STATUS_DESC AS PROGRAM_STATUS ,V.DEAL_REG_NUM , V.REG_APPROVED_DT , V.DAYS_FROM_REG , V.EXPIRED_DT ,"+ 
						" V.BP_LEGAL_NAME ,V.BP_CONTACT_EMAILS , V.OPPORTUNITY_NAME ,V.STREET_ADDRESS ,V.CITY , F.STATE_NAME , V.FULL_ENDUSER_NAME ,"+
						" V.OTHER_LOCATIONS ,V.SELL_EXCLUSIVE_FLAG , V.OPPORTUNITY_LIST_PRICE , J.DISTRIBUTOR_NAME , V.DISTRIBUTOR_CDE" +

						" FROM DEAL.V_DEALREG_TEMPLATE  V  " +
						" LEFT OUTER JOIN DEAL.LU_SUBMISSION_STATUS LUSUB  ON LUSUB.PARENT_ID =  V.SUBMISSION_STATUS_CDE" +
						" LEFT OUTER JOIN DEAL.LU_LOCALE K                 ON K.LOCALE_ID  = LUSUB.LOCALE_ID "+
						" LEFT OUTER JOIN DEAL.LU_PROGRAM PRG              ON PRG.PARENT_ID =  V.PROGRAM_ID AND PRG.LOCALE_ID = K.LOCALE_ID" +
						" LEFT OUTER JOIN DEAL.LU_OPPORTUNITY_STATUS B     ON B.PARENT_ID =    V.OPPORTUNITY_STATUS_CDE AND B.LOCALE_ID = K.LOCALE_ID" +
						" LEFT OUTER JOIN DEAL.LU_STATE F                  ON F.PARENT_ID =    V.STATE_ID AND F.LOCALE_ID = K.LOCALE_ID \t"+
						" LEFT OUTER JOIN DEAL.LU_DISTRIBUTOR J            ON J.PARENT_ID =    V.DISTRIBUTOR_CDE AND J.LOCALE_ID = K.LOCALE_ID"+
						" WHERE (K.LOCALE_ID = ? AND lcase(V.owner) = lcase(?)) ";
						
		// When the branch is added, a third parameter, the locale id again, must be bound after
		// the owner. The parentheses keep each branch's locale check with its own condition.
		// Example: 'A1' appends or (K.LOCALE_ID = ? AND V.bp_ceid in ('A1')).
		if(bpCeidInClause!=null){
			query = query + " or (K.LOCALE_ID = ? AND " + bpCeidCondition(bpCeidInClause) + ")";
		}
						
		// ORDER BY is appended after the optional branch so it stays the last clause.
		query = query + " ORDER BY V.UPDATED_TS DESC";
		
		// Logs the finished SQL at debug level. The CEIDs appear in it as literals, while the
		// locale and owner stay placeholders.
		LOGGER.debug(query);
		
		return query;		
	}

	@Override
	public DealregReport map (ResultSet rs) throws SQLException {
		// Mirrors the base map minus PREV_REQUEST_NUMBER and the intermediate status columns,
		// which this SELECT does not return. Reading them here would make the getter throw
		// SQLException.
		DealregReport report = new DealregReport();
		report.setDecisionFinalDt(rs.getDate("DECISION_FINAL_DATE"));//decision final date
		report.setComments(rs.getString("COMMENTS"));
		report.setExpireType(rs.getString("EXPIRE_TYPE"));
		report.setProgramId(setNullableLong(rs,"PROGRAM_ID"));
		report.setLocaleId(setNullableLong(rs, "LOCALE_ID"));
		report.setSubmissionStatusCde(setNullableLong(rs, "SUBMISSION_STATUS_CDE"));
		report.setOpportunityStatusCde(setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"));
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
}
