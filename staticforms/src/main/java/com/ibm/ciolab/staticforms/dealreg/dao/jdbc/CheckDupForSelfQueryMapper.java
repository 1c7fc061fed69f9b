/*
 * Finds DEAL.V_DEALREG_REPORT rows whose FULL_ENDUSER_NAME matches a pattern, that carry the given
 * BP_CEID and whose OPPORTUNITY_STATUS_CDE is 2 or 3, with lookup descriptions in one locale.
 * getQuery returns the SQL with three placeholders, and map builds one DealregReport per result
 * row by column label. It shares its select list, joins and mapping with
 * CheckDupForOthersQueryMapper, which instead excludes the given BP_CEID and accepts only code 3.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.dao.QueryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.DealregReport;

import java.sql.ResultSet;
import java.sql.SQLException;

public  class CheckDupForSelfQueryMapper extends QueryDao implements IQueryMapper {
	
	//custom sql 
	public String getQuery(){
		// The query takes three values in order. The first is a LIKE pattern matched with lcase on
		// both sides, so 'acme%' also matches 'Acme Ltd'. The second is the BP_CEID that rows must
		// equal, and the third is the locale id.
		StringBuffer query = new StringBuffer();
		
		// LUSUB is joined by PARENT_ID only, giving one row per locale of a status. The
		// K.LOCALE_ID = ? filter keeps the requested locale, and the other lookups join on that
		// locale too. A row whose status has no lookup entry ends with a null K.LOCALE_ID and
		// fails the filter.
		query.append(" SELECT " +
				"V.DECISION_FINAL_DATE, " +
				"V.COMMENTS, " +
				"V.EXPIRE_TYPE , "+
				"V.SUBMISSION_ID ,"+
				"V.FORM_NAME ,"+
				"V.LOCALE_ID , "+
				"V.LOCALE_NAME , "+
				"V.BP_CEID ,"+
				"V.OWNER ,  "+
				"V.CREATED_BY , "+
				"V.UPDATED_BY ,"+
				"V.SUBMISSION_STATUS_CDE ," +
				"LUSUB.STATUS_DESC AS SUBMISSION_STATUS ,  "+
				"V.PROGRAM_ID ,  "+
				"PRG.PROGRAM_NAME AS PROG_NAME ,"+
				"V.PROGRAM_REQUEST_ID , "+
				"V.OPPORTUNITY_STATUS_CDE ,  " +
				"B.STATUS_DESC AS PROGRAM_STATUS ,"+
				"V.DEAL_REG_NUM , "+
				"V.REG_APPROVED_DT , "+
				"V.DAYS_FROM_REG , "+
				"V.EXPIRED_DT , "+
				"V.BP_LEGAL_NAME ,"+
				"V.BP_CONTACT_EMAILS , "+
				"V.OPPORTUNITY_NAME ," +
				"V.STREET_ADDRESS ," +
				"V.CITY , " +
				"F.STATE_NAME , " +
				"V.FULL_ENDUSER_NAME , "+
				"V.OTHER_LOCATIONS ,"+
				"V.SELL_EXCLUSIVE_FLAG , "+
				"V.OPPORTUNITY_LIST_PRICE , " +
				"J.DISTRIBUTOR_NAME , "+
				"V.DISTRIBUTOR_CDE "+			
			  	"FROM DEAL.V_DEALREG_REPORT  V   "+
			  	
			    "LEFT OUTER JOIN DEAL.LU_SUBMISSION_STATUS LUSUB  ON LUSUB.PARENT_ID =  V.SUBMISSION_STATUS_CDE "+
			    "LEFT OUTER JOIN DEAL.LU_LOCALE K                 ON K.LOCALE_ID  = LUSUB.LOCALE_ID  "+
			    "LEFT OUTER JOIN DEAL.LU_PROGRAM PRG              ON PRG.PARENT_ID =  V.PROGRAM_ID AND PRG.LOCALE_ID = K.LOCALE_ID "+
			    "LEFT OUTER JOIN DEAL.LU_OPPORTUNITY_STATUS B     ON B.PARENT_ID =    V.OPPORTUNITY_STATUS_CDE AND B.LOCALE_ID = K.LOCALE_ID "+
			    "LEFT OUTER JOIN DEAL.LU_STATE F                  ON F.PARENT_ID =    V.STATE_ID AND F.LOCALE_ID = K.LOCALE_ID "+
			    "LEFT OUTER JOIN DEAL.LU_DISTRIBUTOR J            ON J.PARENT_ID =    V.DISTRIBUTOR_CDE AND J.LOCALE_ID = K.LOCALE_ID "+				    
			    "WHERE OPPORTUNITY_STATUS_CDE in (2, 3) "+
			    "and lcase(FULL_ENDUSER_NAME) like lcase(?) and BP_CEID = ? and K.LOCALE_ID = ?");
		    
		return (query.toString());
	}

    @Override
    public DealregReport map(ResultSet rs)
    	throws SQLException {
    	
    	// Columns are read by label, so any alias renamed in getQuery, such as SUBMISSION_STATUS,
    	// PROG_NAME or PROGRAM_STATUS, has to be renamed here as well.
    	DealregReport entity = new DealregReport();
    	
    	entity.setDecisionFinalDt(rs.getDate("DECISION_FINAL_DATE"));
    	entity.setComments(rs.getString("COMMENTS"));
    	entity.setExpireType(rs.getString("EXPIRE_TYPE"));
    	// Ids use setNullableLong and DAYS_FROM_REG uses setNullableInteger, not getLong or
    	// getInt, which return 0 for SQL NULL.
    	entity.setProgramId(setNullableLong(rs, "PROGRAM_ID"));
    	entity.setLocaleId(setNullableLong(rs, "LOCALE_ID"));
    	entity.setSubmissionStatusCde(setNullableLong(rs, "SUBMISSION_STATUS_CDE"));
    	entity.setOpportunityStatusCde(setNullableLong(rs,"OPPORTUNITY_STATUS_CDE"));
    	entity.setFormName(rs.getString("FORM_NAME"));
    	entity.setLocaleName(rs.getString("LOCALE_NAME"));
    	entity.setBpCeid(rs.getString("BP_CEID"));
    	entity.setBpContactEmails(rs.getString("BP_CONTACT_EMAILS"));
    	entity.setBpLegalName(rs.getString("BP_LEGAL_NAME"));
    	entity.setCity(rs.getString("CITY"));
    	entity.setDaysFromReg(setNullableInteger(rs, "DAYS_FROM_REG"));
    	entity.setDealRegNum(rs.getString("DEAL_REG_NUM"));
    	entity.setDistributorName(rs.getString("DISTRIBUTOR_NAME"));
    	entity.setExpiredDt(rs.getDate("EXPIRED_DT"));
    	entity.setFullEnduserName(rs.getString("FULL_ENDUSER_NAME"));
    	entity.setOpportunityListPrice(rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"));
    	entity.setOpportunityName(rs.getString("OPPORTUNITY_NAME"));
    	entity.setOtherLocations(rs.getString("OTHER_LOCATIONS"));
    	entity.setProgName(rs.getString("PROG_NAME"));
    	entity.setRegApprovedDt(rs.getDate("REG_APPROVED_DT"));
    	entity.setSellExclusiveFlag(setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"));
    	entity.setStateName(rs.getString("STATE_NAME"));
    	entity.setStreetAddress(rs.getString("STREET_ADDRESS"));	
    	entity.setSubmissionStatus(rs.getString("SUBMISSION_STATUS"));
    	entity.setSubmissionId(setNullableLong(rs, "SUBMISSION_ID"));
    	entity.setProgramRequestId(rs.getString("PROGRAM_REQUEST_ID"));
    	// PROGRAM_STATUS is B.STATUS_DESC from LU_OPPORTUNITY_STATUS, so programStatus receives
    	// that lookup's description.
    	entity.setProgramStatus(rs.getString("PROGRAM_STATUS"));
    	
    	entity.setCreatedBy(rs.getString("CREATED_BY"));
    	entity.setUpdatedBy(rs.getString("UPDATED_BY"));
    	entity.setOwner(rs.getString("OWNER"));
    	
    	return (entity);
    }
}
