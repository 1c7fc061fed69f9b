/*
 * Reads the common part of a deal registration for one submission: the submission itself, its end
 * user, its business partner information and its global opportunity details, plus the display
 * names of their codes. getQuery returns SQL with one placeholder for the submission id, joining
 * the four tables on submission_id and decoding codes through left-joined lookup subqueries. map
 * turns one row of that result into four entities and seven names stored on a single
 * DealRegistrationForm. The aliased timestamp columns in the select list are what let map give
 * each child entity its own created and updated times.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ViewFormQueryMapper extends BasicDao implements IQueryMapper {

	private Logger logger = Logger.getLogger(ViewFormQueryMapper.class);
	
	public String getQuery() {
		// Each block of left joins directly follows the table it decodes, because an explicit JOIN
		// binds tighter than a comma, so an ON clause may only name tables in its own join chain.
		// That ties the first four lookups to oeu and the last three to ogd. The where clause acts
		// as an inner join on submission_id, so a submission missing its enduser, bp_information
		// or global-details row returns no row at all. A missing lookup only nulls that one name.
		String query = "select s.*, oeu.*, euc.*, isr.*, st.*, cu.*, bp.*, ogd.*, p.*, css.*, wp.*, " +
				   		"oeu.created_ts as oeu_created_ts, oeu.updated_ts as oeu_updated_ts, " +
				   		"bp.created_ts as bp_created_ts, bp.updated_ts as bp_updated_ts, " +
				   		"ogd.created_ts as ogd_created_ts, ogd.updated_ts as ogd_updated_ts " +
				   "from deal.submission s, " +
				   		"deal.opportunity_enduser oeu " +
				   "left join " +
				   		"(select classification_id, classification_desc from deal.lu_enduser_classification) euc " +
				   "on " +
				   		"oeu.enduser_classification_cde = euc.classification_id " +
				   "left join " +
				   		"(select type_id, type_desc from deal.lu_isr_ioem_relation) isr " +
				   "on " +
				   		"oeu.isr_ioem_relationship_type_cde = isr.type_id " +
				   "left join " +
				   		"(select state_id, state_name from deal.lu_state) st " +
				   "on " +
				   		"oeu.state_cde = st.state_id " +
				   "left join " +
				   		"(select country_id, country_name from deal.lu_country) cu " +
				   "on " +
				   		"oeu.country_cde = cu.country_id, " +
				   		"deal.bp_information bp, " +
				   		"deal.opportunity_global_details ogd " +
				   "left join " +
				   		"(select program_id, program_name from deal.lu_program) p " + 
				   "on " +
				   		"ogd.leading_program_cde = p.program_id " +
				   "left join " +
				   		"(select sales_stage_id, sales_stage_desc from deal.lu_current_sales_stage) css " +
				   "on " +
				   		"ogd.sales_stage_cde = css.sales_stage_id " +
				   "left join " +
				   		"(select percentage_id, winning_percentage from deal.lu_winning_percentage) wp " +
				   "on " +
				   		"ogd.winning_percentage_cde = wp.percentage_id " +
				   "where " +
				   		"s.submission_id = ? and " +		   		
				   		"oeu.submission_id = s.submission_id and " +
				   		"bp.submission_id = s.submission_id and " +		   
				   		"ogd.submission_id = s.submission_id";
		
		logger.debug(query);	
		return query;
	}

	/**
	 * Builds everything from the single current row, so the caller must already have positioned
	 * the result set on it.
	 */
	@Override
	public DealRegistrationForm map(ResultSet rs) throws SQLException {
		
		DealRegistrationForm result = new DealRegistrationForm();
		
		// Several tables supply submission_id, created_ts and updated_ts. JDBC returns the first
		// matching column, so the submission gets the timestamps of deal.submission, which is
		// listed first; the child entities read their own timestamps through the aliased columns.
		Submission submission = new Submission(
			rs.getLong("submission_id"), 
			rs.getLong("submission_status_cde"), 
			rs.getTimestamp("created_ts"), 
			rs.getTimestamp("updated_ts"), 
			rs.getString("created_by"), 
			rs.getString("updated_by"), 
			rs.getString("owner"), 
			rs.getLong("locale_id"),			
			rs.getString("form_name"),			
			true
		);		
		result.setSubmission(submission);
		
		// Every copy of submission_id is equal because of the where clause, so reading the shared
		// label gives the same value whichever table it resolves to. The code columns use getLong,
		// which returns 0 for SQL NULL. For example, a null state_cde yields 0 in the entity,
		// while state_name below is null from its left join.
		OpportunityEnduser enduser = new OpportunityEnduser(
			rs.getLong("submission_id"),
			rs.getString("full_enduser_name"),
			rs.getString("company_gov_url"),
			rs.getLong("enduser_classification_cde"),
			rs.getString("enduser_integrator"),
			rs.getString("federal_agency_name"), 
		    rs.getLong("isr_ioem_relationship_type_cde"), 
		    this.setNonNullableBoolean(rs, "ibm_rep_flag"), 
		    rs.getString("ibm_rep_name"), 
		    rs.getString("street_address"), 
		    rs.getString("city"), 
		    rs.getLong("state_cde"), 
		    rs.getLong("country_cde"),
		    rs.getString("zipcode"),
		    rs.getString("first_contact_name"),
			rs.getString("first_contact_title"),
			rs.getString("first_contact_phone"),
			rs.getString("first_contact_email"),
        	rs.getString("second_contact_name"),
			rs.getString("second_contact_title"),
			rs.getString("second_contact_phone"),
			rs.getString("second_contact_email"),
			rs.getTimestamp("oeu_created_ts"),
			rs.getTimestamp("oeu_updated_ts"),
			true			
		);
		result.setOpportunityEnduser(enduser);
		// classification_desc, type_desc, state_name and country_name each appear in only one
		// lookup, so no alias is needed to read them.
		result.setEnduserClassificationName(rs.getString("classification_desc"));
		result.setIsrIoemRelationName(rs.getString("type_desc"));
		result.setEnduserStateName(rs.getString("state_name"));
		result.setEnduserCountryName(rs.getString("country_name"));
		
		// The business-partner columns other than the timestamps are read unaliased, so their
		// values depend on no other selected table having columns with the same names. The
		// timestamps use the bp_ aliases.
		BpInformation bpInformation = new BpInformation(
			rs.getString("aux_loc_id"),
			rs.getLong("submission_id"),
			rs.getString("bp_legal_name"),
			rs.getString("bp_dba_name"),
			rs.getString("bp_contact_name"),
			rs.getString("bp_contact_phone"),
			rs.getString("bp_contact_email"),
			rs.getString("alt_bp_contact_name"),
			rs.getString("alt_bp_contact_phone"),
			rs.getString("alt_bp_contact_email"),
			rs.getString("bp_locationid"),
			rs.getString("bp_ceid"),
			rs.getTimestamp("bp_created_ts"),
		    rs.getTimestamp("bp_updated_ts"),
		    true
		);
		result.setBpInformation(bpInformation);
		
		// leading_program_cde is the last argument, after the literal true. It is the code that
		// the program join decodes into the lead brand name set below.
		OpportunityGlobalDetail detail = new OpportunityGlobalDetail(
			rs.getLong("submission_id"),
			rs.getString("opportunity_name"),
			rs.getString("opportunity_desc"),
			rs.getDate("enduser_decision_dt"),
			rs.getLong("sales_stage_cde"),
			rs.getLong("winning_percentage_cde"),
			rs.getTimestamp("ogd_created_ts"), 
			rs.getTimestamp("ogd_updated_ts"), 
			true,
			rs.getLong("leading_program_cde")
		);		
		result.setOpportunityGlobalDetail(detail);
		// program_name here comes from ogd's own conditioned join, so each row has at most one
		// program name. Like the other names, it is null when the lookup has no row.
		result.setLeadBrandName(rs.getString("program_name"));
		result.setCurrentSalesStageName(rs.getString("sales_stage_desc"));
		result.setWinningPercentageName(rs.getString("winning_percentage"));
		
		return result;
	}
}
