/*
 * Loads one opportunity_storage row for a submission and maps it into a DealRegistrationForm that
 * holds the entity and the display names of its codes. getQuery returns SQL with one placeholder
 * for the submission id, and map expects a row from that SQL. Compared with the other opportunity
 * mappers, this query adds a fourth left join for the opportunity type, and map fills three more
 * fields through setters after construction. map reads the labels reg_type, distributor_name,
 * opportunity_type_desc, status_desc and program_name, so it fails on rows that do not come from
 * this query.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public final class OpportunityStorageWithForeignNamesQueryMapper extends BasicDao implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(OpportunityStorageWithForeignNamesQueryMapper.class);
	private OpportunityStorageDao opportunityStorageDao = new OpportunityStorageDao();
	
	public String getQuery() {
	    // Each left-joined subquery projects only an id and its label, so the lookups add just
	    // those columns to select *. The comma-joined program subquery has no join condition, so
	    // one row comes back for each program whose name contains 'Storage'.
	    String query = "select * " +
			   "from deal.opportunity_storage o " +
		       "left join " +
			         "(select reg_type_id, reg_type from deal.lu_registration_type) rt " +
			   "on " + 
			         "rt.reg_type_id = o.reg_type_cde " +
		       "left join " +
			         "(select distributor_id, distributor_name from deal.lu_distributor) d " +
			   "on " +
			         "d.distributor_id = o.distributor_cde " +
		       "left join " +
			         "(select opportunity_type_id, opportunity_type_desc from deal.lu_opportunity_type) ot " +
			   "on " +
			         "ot.opportunity_type_id = o.opportunity_type_cde " +
		       "left join " +
			         "(select opportunity_status_id, status_desc from deal.lu_opportunity_status) os " +
			   "on " +
			         "os.opportunity_status_id = o.opportunity_status_cde, " +			   
		         "(select program_name from deal.lu_program) p " +
			   "where " +
			         "submission_id = ? and " +
			         "p.program_name like '%Storage%'";
		logger.debug(query);
		return query;
	}
	
	/**
	 * The entity is built first, then attached to the form together with the names. Any column
	 * name used here must exist in deal.opportunity_storage or be one of the subquery labels, or
	 * the getter throws SQLException.
	 */
	@Override
	public DealRegistrationForm map(ResultSet resultSet) throws SQLException {
	    
		DealRegistrationForm result = new DealRegistrationForm();
		
		// Arguments are positional and many are Strings, so a swapped pair compiles and silently
		// fills the wrong field; keep this order equal to the constructor's. OPPORTUNITY_TYPE_CDE,
		// like the other codes, is read through setNullableLong, so SQL NULL stays null.
		OpportunityStorage storage = new OpportunityStorage(
			resultSet.getString("COMMENTS"),
			resultSet.getTimestamp("SENT_TO_BPM_TS"),
			resultSet.getString("EXPIRE_TYPE"),
			resultSet.getString("GPP_FOCALPOINT"),
			resultSet.getString("PROPOSED_HW"),
		    this.setNullableLong(resultSet, "CUST_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getLong("SUBMISSION_ID"),
			this.setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
			this.setNonNullableBoolean(resultSet, "ISV_FLAG"),
			resultSet.getString("OPPORTUNITY_INCLUDE"),
			this.setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"),
			this.setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"),
			this.setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
			resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
			resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
			this.setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"),
			resultSet.getString("APPLICATIONS_TO_INSTALL"),
			resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
			this.setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
			this.setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
			resultSet.getString("DEAL_REG_NUMBER"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			true,
			resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
			resultSet.getString("GPP_NUMBER"),
			resultSet.getString("UPGRADE_DATA"),
			resultSet.getString("COMPETITIVE_DATA"),
			resultSet.getDate("DECISION_FINAL_DT"),
			resultSet.getDate("REG_EXPIRED_DT"),
			this.setNullableLong(resultSet, "REG_TYPE_CDE"),
			resultSet.getString("PREV_REQUEST_NUMBER"),
			resultSet.getString("PARENT_REQ_NUM"),
			resultSet.getDate("ENDUSER_INSTALL_DT"),
			resultSet.getString("CMR"),
			this.setNonNullableBoolean(resultSet, "ATTENTION"),
			this.setNonNullableBoolean(resultSet, "PARITY"),
			this.setNonNullableBoolean(resultSet, "IVR"),
			this.setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
			resultSet.getString("ACCOUNT_CHECKS"),
			resultSet.getString("UPDATED_BY"),
			resultSet.getString("DOCLINK"),
			resultSet.getBigDecimal("OPPORTUNITY_END_USER_PRICE"),
			resultSet.getString("NET_NEW_PRODUCT_DATA"),
		    resultSet.getString("TECH_REFRESH_DATA"),
			resultSet.getString("HW_CONSOLIDATION_DATA"),
			resultSet.getString("ANOTHER_BP_FLAG"),
			this.setNullableLong(resultSet, "ISV_TYPE_CDE"),
			resultSet.getString("ISV_NEW_DATA"),
			resultSet.getString("ISV_ADDITIONAL_DATA"),
			resultSet.getString("ISV_VERSION_DATA"),
			resultSet.getString("ISV_RELEASE_DATA"),
			resultSet.getString("PARENT_REQUEST_ID")		    
		);
		
		// PRIMARY_EMAIL, SUPPORT_DOC_CDE and DECISION_FINAL_TS are filled through setters after
		// construction. They are read from the same current row, so doing this after the
		// constructor call changes nothing about which values are read.
		storage.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
		
		storage.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
		// DECISION_FINAL_TS is read as a full timestamp, separately from DECISION_FINAL_DT, which
		// was passed to the constructor as a date.
		storage.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));
				
		result.setOpportunityStorage(storage);
		
		// These names are null whenever the left-joined lookup has no row for the code.
		// program_name is whichever matching program this row was paired with.
		result.setRegistrationTypeStorage(resultSet.getString("reg_type"));
	    result.setDistributorStorage(resultSet.getString("distributor_name"));
	    // opportunity_type_desc exists in the row only because of the extra opportunity-type join
	    // in getQuery.
	    result.setOpportunityTypeStorage(resultSet.getString("opportunity_type_desc"));	    
	    result.setOpportunityStatusStorage(resultSet.getString("status_desc"));
	    result.setBrandNameStorage(resultSet.getString("program_name"));
		
		return result;
	}

}
