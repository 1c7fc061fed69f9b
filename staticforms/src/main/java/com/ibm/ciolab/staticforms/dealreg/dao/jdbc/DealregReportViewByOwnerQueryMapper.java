/*
 * Builds the report query over DEAL.V_DEALREG_REPORT for one owner, optionally widened to a fixed
 * set of BP_CEID values. The constructor turns the given ids into a quoted IN list once, and
 * getQuery appends an OR branch using that list on every call. The number of placeholders
 * therefore depends on how the object was built: two without ids, three with them.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import org.apache.log4j.Logger;

/**
 *
 * Retrieves records for deals registration summary/detail report: Dealreg View by owner
 */
public class DealregReportViewByOwnerQueryMapper extends DealregReportViewQueryMapper 
implements IQueryMapper {

	private static Logger LOGGER = Logger.getLogger(DealregTemplateReportViewByOwnerQueryMapper.class);
	
	private String bpCeidInClause;
	
	/**
	 * This builds a quoted, comma-separated list for the IN clause, e.g. {"A1", "O'B"} gives
	 * 'A1','O''B'. A null array leaves the owner-only query in place; an empty one keeps the OR
	 * branch, with a condition that matches no row.
	 */
	public DealregReportViewByOwnerQueryMapper(String[] bpCeidArray) {
		if(bpCeidArray != null) {
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<bpCeidArray.length; i++) {
				// Puts a comma before every element after the first; a null element becomes the
				// literal 'null' through String.valueOf.
				if(i > 0 && i < bpCeidArray.length) {
					sb = sb.append(",");
				}
				// quotes are doubled so a value cannot break out of its SQL literal
				sb.append("'" + String.valueOf(bpCeidArray[i]).replace("'", "''") + "'");
			}
			this.bpCeidInClause = sb.toString();		
		}
	}
	
	@Override
	public String getQuery() {
		
		// Each lookup table is joined on PARENT_ID and limited to the locale row K, which itself
		// is reached through the submission-status lookup; the WHERE test on K.LOCALE_ID then
		// keeps only the rows for the requested locale. The owner comparison lowercases both
		// sides, so 'Smith' matches 'SMITH', and rows with opportunity status 6, 14 or 25 are left
		// out of the owner branch.
		String query = 
				"SELECT V.SUBMISSION_ID , " +
						"V.PREV_REQUEST_NUMBER," +
						"V.DECISION_FINAL_DATE, " +
						"V.COMMENTS, "+
						"V.EXPIRE_TYPE , "+
						"V.FORM_NAME ,"+
						"V.LOCALE_ID , "+
						"V.LOCALE_NAME , "+
						"V.BP_CEID , "+
						"V.INTERMEDIATE_STATUS_CDE ," +
						"I.STATUS_DESC AS INTERMEDIATE_STATUS_DESC, "+
						"V.OWNER ,  "+
						"V.CREATED_BY , " +
						"V.UPDATED_BY ," +
						"V.SUBMISSION_STATUS_CDE ," +
						"LUSUB.STATUS_DESC AS SUBMISSION_STATUS , " +						
						" V.PROGRAM_ID , " +
						" PRG.PROGRAM_NAME AS PROG_NAME ," +
						"V.PROGRAM_REQUEST_ID , "+
						"V.OPPORTUNITY_STATUS_CDE , " +
						" B.STATUS_DESC AS PROGRAM_STATUS ," +
					    "V.DEAL_REG_NUM , " +
					    "V.REG_APPROVED_DT , " +	
					    "V.DAYS_FROM_REG , " +
					    "V.EXPIRED_DT , " +	
					    "V.BP_LEGAL_NAME ," +
					    "V.BP_CONTACT_EMAILS , " +	
					    "V.OPPORTUNITY_NAME ," +	
					    "V.STREET_ADDRESS ," +	
					    "V.CITY , " +	
					    "F.STATE_NAME , " +	
					    "V.FULL_ENDUSER_NAME , " +	
					    "V.OTHER_LOCATIONS ," +	
					    "V.SELL_EXCLUSIVE_FLAG , " +	
					    "V.OPPORTUNITY_LIST_PRICE , " +	
					    "J.DISTRIBUTOR_NAME , " +	
					    "V.DISTRIBUTOR_CDE " +
					    "FROM DEAL.V_DEALREG_REPORT  V   " +
					    "LEFT OUTER JOIN DEAL.LU_SUBMISSION_STATUS LUSUB  " + 
					   "ON LUSUB.PARENT_ID =  V.SUBMISSION_STATUS_CDE "+
					    "LEFT OUTER JOIN DEAL.LU_LOCALE K                 " +
					   "ON K.LOCALE_ID  = LUSUB.LOCALE_ID  " +
					   "LEFT OUTER JOIN DEAL.LU_PROGRAM PRG              " +
					    "ON PRG.PARENT_ID =  V.PROGRAM_ID AND PRG.LOCALE_ID = K.LOCALE_ID " +
					    "LEFT OUTER JOIN DEAL.LU_INTERMEDIATE_STATUS I              " +
					    "ON I.PARENT_ID = V.INTERMEDIATE_STATUS_CDE AND I.LOCALE_ID=K.LOCALE_ID  " +			 
					    "LEFT OUTER JOIN DEAL.LU_OPPORTUNITY_STATUS B     " +
					    "ON B.PARENT_ID =    V.OPPORTUNITY_STATUS_CDE AND B.LOCALE_ID = K.LOCALE_ID "+
					    "LEFT OUTER JOIN DEAL.LU_STATE F                  " +
					    "ON F.PARENT_ID =    V.STATE_ID AND F.LOCALE_ID = K.LOCALE_ID " +
					    "LEFT OUTER JOIN DEAL.LU_DISTRIBUTOR J            " +
					    "ON J.PARENT_ID =    V.DISTRIBUTOR_CDE AND J.LOCALE_ID = K.LOCALE_ID " +
					   "WHERE (K.LOCALE_ID = ? AND lcase(V.owner) = lcase(?) AND V.OPPORTUNITY_STATUS_CDE !=6 AND V.OPPORTUNITY_STATUS_CDE !=14 AND V.OPPORTUNITY_STATUS_CDE !=25)" +
					   " ";
		
		if(bpCeidInClause != null) {
			// The owner branch is in parentheses, so this OR adds a second, independent branch.
			// Its locale placeholder is bound third, after the owner branch's locale and owner,
			// and the status exclusions do not apply to rows matched here.
			query += " or (K.LOCALE_ID = ? AND " + bpCeidCondition(bpCeidInClause) + ")";
		}
			// Puts the most recently updated rows first.
			query += " ORDER BY V.UPDATED_TS DESC";
		
			LOGGER.debug(query);
		
		return query;
	}	
}
