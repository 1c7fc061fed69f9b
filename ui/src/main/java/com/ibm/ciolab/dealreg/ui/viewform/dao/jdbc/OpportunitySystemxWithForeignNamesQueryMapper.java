/*
 * Loads one opportunity_systemx row for a submission and maps it into a DealRegistrationForm that
 * holds the entity plus the display names of its registration type, distributor, status and
 * program. getQuery returns SQL with one placeholder for the submission id. map reads a row of
 * that result by column label, including the lookup labels the query adds. Because the lookups are
 * left joins, a code with no lookup row leaves its name null without dropping the opportunity.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunitySystemxWithForeignNamesQueryMapper extends BasicDao implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(OpportunitySystemxWithForeignNamesQueryMapper.class);
	
	public String getQuery() {
	    // The program subquery is joined by a comma with no condition, so the result holds one row
	    // per program whose name contains 'System x', and each row has a different program_name.
	    String query = "select * " +
			   "from deal.opportunity_systemx o " +
		       "left join " +
			         "(select reg_type_id, reg_type from deal.lu_registration_type) rt " +
			   "on " + 
			         "rt.reg_type_id = o.reg_type_cde " +
		       "left join " +
			         "(select distributor_id, distributor_name from deal.lu_distributor) d " +
			   "on " +
			         "d.distributor_id = o.distributor_cde " +
		       "left join " +
			         "(select opportunity_status_id, status_desc from deal.lu_opportunity_status) os " +
			   "on " +
			         "os.opportunity_status_id = o.opportunity_status_cde, " +
		         "(select program_name from deal.lu_program) p " +
			   "where " +
			         "submission_id = ? and " +
			         "p.program_name like '%System x%'";
		logger.debug(query);
		return query;
	}
	
	/**
	 * A label that is missing from the result set makes the JDBC getter throw SQLException. The
	 * arguments are matched by position only.
	 */
	@Override
	public DealRegistrationForm map(ResultSet resultSet) throws SQLException {
	    
		DealRegistrationForm result = new DealRegistrationForm();
		
		// This constructor takes PROPOSED_HW after VMWARE_FLAG and has no ISV or data-managed
		// columns, so its argument order cannot be copied from the other opportunity mappers. The
		// literal true is a fixed value, not read from the row.
		OpportunitySystemx systemx = new OpportunitySystemx(
			resultSet.getString("COMMENTS"),
			resultSet.getTimestamp("SENT_TO_BPM_TS"),
			resultSet.getString("EXPIRE_TYPE"),
			resultSet.getString("GPP_FOCALPOINT"),
			this.setNullableLong(resultSet, "CUST_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getLong("SUBMISSION_ID"),
			this.setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
			this.setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
			resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
			resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
			this.setNonNullableBoolean(resultSet, "VMWARE_FLAG"),
			resultSet.getString("PROPOSED_HW"),
			resultSet.getString("APPLICATIONS_TO_INSTALL"),
			resultSet.getDate("ENDUSER_INSTALL_DT"),
			resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
			this.setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
			this.setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
			resultSet.getString("DEAL_REG_NUMBER"),
		    resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			true,
		    resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
			resultSet.getString("GPP_NUMBER"),
	    	resultSet.getDate("DECISION_FINAL_DT"),
			resultSet.getDate("REG_EXPIRED_DT"),
			this.setNullableLong(resultSet, "REG_TYPE_CDE"),
			resultSet.getString("PREV_REQUEST_NUMBER"),
			resultSet.getString("CMR"),
			this.setNonNullableBoolean(resultSet, "ATTENTION"),
			this.setNonNullableBoolean(resultSet, "PARITY"),
		    this.setNonNullableBoolean(resultSet, "IVR"),
		    this.setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
		    resultSet.getString("ACCOUNT_CHECKS"),
		    resultSet.getString("UPDATED_BY"),
		    resultSet.getString("DOCLINK")
		);
		
		// PRIMARY_EMAIL is set through its setter after construction, from the same row.
		systemx.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
				
		result.setOpportunitySystemx(systemx);
		
		// Each name is null when its code has no matching lookup row. program_name comes from
		// whichever program this row was paired with by the comma join.
		result.setRegistrationTypeSystemx(resultSet.getString("reg_type"));
	    result.setDistributorSystemx(resultSet.getString("distributor_name"));
	    result.setOpportunityStatusSystemx(resultSet.getString("status_desc"));
	    result.setBrandNameSystemx(resultSet.getString("program_name"));
		
		return result;
	}
}
