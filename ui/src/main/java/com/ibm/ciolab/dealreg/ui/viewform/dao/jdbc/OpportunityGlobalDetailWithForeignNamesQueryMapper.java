/*
 * Reads the global opportunity details of one submission and builds a DealRegistrationForm from
 * them. The query binds one submission_id and left-joins the program, sales-stage and
 * winning-percentage lookups. map copies the row into an OpportunityGlobalDetail and sets the
 * three looked-up names on the form.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityGlobalDetailWithForeignNamesQueryMapper implements IQueryMapper {
	private Logger logger = Logger.getLogger(OpportunityGlobalDetailWithForeignNamesQueryMapper.class);
	public String getQuery() {

		// Left joins keep the detail row when a code has no lookup entry, and the matching name is
		// then null.
		String query = "select * from deal.opportunity_global_details ogd " +
				"left join (select program_id, program_name from deal.lu_program) p on ogd.leading_program_cde = p.program_id " +
				"left join (select sales_stage_id, sales_stage_desc from deal.lu_current_sales_stage) css on ogd.sales_stage_cde = css.sales_stage_id " +
				"left join (select percentage_id, winning_percentage from deal.lu_winning_percentage) wp on ogd.winning_percentage_cde = wp.percentage_id " +
				"where submission_id = ? ";

		logger.debug(query);
		return query;
	}

	@Override
	public DealRegistrationForm map(ResultSet rs) throws SQLException {
		DealRegistrationForm result = new DealRegistrationForm();
		OpportunityGlobalDetail detail = new OpportunityGlobalDetail();
		
		detail.setSubmissionId(rs.getLong("submission_id"));
		detail.setOpportunityName(rs.getString("opportunity_name"));
		detail.setOpportunityDesc(rs.getString("opportunity_desc"));
		// getDate returns null for a missing decision date, while the getLong codes below turn
		// NULL into 0.
		detail.setEnduserDecisionDt(rs.getDate("enduser_decision_dt"));
		detail.setSalesStageCde(rs.getLong("sales_stage_cde"));
		detail.setWinningPercentageCde(rs.getLong("winning_percentage_cde"));
		detail.setLeadingProgramCde(rs.getLong("leading_program_cde"));
		detail.setCreatedTs(rs.getTimestamp("created_ts"));
		detail.setUpdatedTs(rs.getTimestamp("updated_ts"));
		
		// The lead brand name comes from program_name, which is joined on leading_program_cde.
		result.setOpportunityGlobalDetail(detail);
		result.setLeadBrandName(rs.getString("program_name"));
		result.setCurrentSalesStageName(rs.getString("sales_stage_desc"));
		result.setWinningPercentageName(rs.getString("winning_percentage"));

		return result;
	}
}
