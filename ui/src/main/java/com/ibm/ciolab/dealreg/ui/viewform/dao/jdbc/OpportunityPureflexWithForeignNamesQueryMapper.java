/*
 * Loads one opportunity_pureflex row for a submission and turns it into a DealRegistrationForm
 * that holds both the stored codes and their display names. getQuery returns SQL with a single
 * placeholder for the submission id, and map is then applied to a row of that query's result. map
 * reads the lookup labels reg_type, distributor_name, status_desc and program_name, so it only
 * works on rows produced by this SQL. The registration type, distributor and status names come
 * from left joins, so an opportunity whose code has no lookup row is still returned, with that
 * name null.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityPureflexWithForeignNamesQueryMapper extends BasicDao implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(OpportunityPureflexWithForeignNamesQueryMapper.class);
	
	public String getQuery() {
	    // The program subquery is joined by a bare comma with no condition, so the opportunity row
	    // is returned once for every program whose name contains 'Pure', and each copy carries a
	    // different program_name.
	    String query = "select * " +
			   "from deal.opportunity_pureflex o " +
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
			         "p.program_name like '%Pure%'";
		logger.debug(query);
		return query;
	}
	
	/**
	 * Columns are read by label from select *, so a label that is absent from the result set makes
	 * the JDBC getter throw SQLException at run time. Constructor arguments are matched by
	 * position alone, so this order must follow the OpportunityPureflex constructor.
	 */
	@Override
	public DealRegistrationForm map(ResultSet resultSet) throws SQLException {
	    
		DealRegistrationForm result = new DealRegistrationForm();
		
		// The literal true is a fixed argument, not read from the row, and SUBMISSION_ID is read
		// with getLong, which returns 0 for SQL NULL.
		OpportunityPureflex pureflex = new OpportunityPureflex(
			resultSet.getString("COMMENTS"),
			resultSet.getTimestamp("SENT_TO_BPM_TS"),
			resultSet.getString("EXPIRE_TYPE"),
			resultSet.getString("GPP_FOCALPOINT"),
			resultSet.getString("PROPOSED_HW"),
			this.setNullableLong(resultSet, "CUST_ID"),
			resultSet.getString("REQUEST_ID"),
			resultSet.getLong("SUBMISSION_ID"),
			this.setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
			resultSet.getString("GPP_NUMBER"),
			this.setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
			resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
			resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
			resultSet.getString("APPLICATIONS_TO_INSTALL"),
			resultSet.getDate("ENDUSER_INSTALL_DT"),
			resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
			resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
			this.setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
			this.setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
			resultSet.getString("DEAL_REG_NUMBER"),
			this.setNonNullableBoolean(resultSet, "ISV_FLAG"),
			this.setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"),
			this.setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			true,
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
		// PRIMARY_EMAIL is read from the same row but is passed through a setter rather than the
		// constructor.
		pureflex.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
		result.setOpportunityPureflex(pureflex);
		
		// Each name is null when its code is null or has no matching lookup row, because all three
		// lookups are left joins.
		result.setRegistrationTypePureflex(resultSet.getString("reg_type"));
	    result.setDistributorPureflex(resultSet.getString("distributor_name"));
	    result.setOpportunityStatusPureflex(resultSet.getString("status_desc"));
	    // program_name is the name of whichever matching program this particular row was paired
	    // with by the comma join.
	    result.setBrandNamePureflex(resultSet.getString("program_name"));
		
		return result;
	}
}
