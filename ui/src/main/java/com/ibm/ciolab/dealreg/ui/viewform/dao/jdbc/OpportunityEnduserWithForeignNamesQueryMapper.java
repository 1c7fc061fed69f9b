/*
 * Reads the end-user section of one submission and builds a DealRegistrationForm from it. getQuery
 * supplies SQL with a single submission_id placeholder, and map copies each opportunity_enduser
 * column into an OpportunityEnduser. It also fills the form's display names for classification,
 * relationship type, state and country from the joined lookup tables.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityEnduserWithForeignNamesQueryMapper extends BasicDao implements IQueryMapper {
	private Logger logger = Logger.getLogger(OpportunityEnduserWithForeignNamesQueryMapper.class);
	public String getQuery() {

			// Left joins keep the end-user row even when a code has no lookup entry; the matching
			// name then reads as null.
			String query = "select * from deal.opportunity_enduser oeu " +
				"left join (select classification_id, classification_desc from deal.lu_enduser_classification) euc on oeu.enduser_classification_cde = euc.classification_id " +
				"left join (select type_id, type_desc from deal.lu_isr_ioem_relation) isr on oeu.isr_ioem_relationship_type_cde = isr.type_id " +
				"left join (select state_id, state_name from deal.lu_state) st on oeu.state_cde = st.state_id " +
				"left join (select country_id, country_name from deal.lu_country) cu on oeu.country_cde = cu.country_id " +
				"where submission_id = ? ";

		logger.debug(query);
		return query;
	}

	@Override
	public DealRegistrationForm map(ResultSet rs) throws SQLException {
		DealRegistrationForm result = new DealRegistrationForm();
		OpportunityEnduser enduser = new OpportunityEnduser();
		
		// getLong returns 0 for SQL NULL, so a missing code and a code of 0 look the same here.
		// Timestamps and Strings stay null instead.
		enduser.setSubmissionId(rs.getLong("submission_id"));
		enduser.setFullEnduserName(rs.getString("full_enduser_name"));
		enduser.setCompanyGovUrl(rs.getString("company_gov_url"));
		enduser.setEnduserClassificationCde(rs.getLong("enduser_classification_cde"));
		enduser.setEnduserIntegrator(rs.getString("enduser_integrator"));
		enduser.setFederalAgencyName(rs.getString("federal_agency_name"));
		enduser.setIsrIoemRelationshipTypeCde(rs.getLong("isr_ioem_relationship_type_cde"));
		// Uses the setNonNullableBoolean helper inherited from BasicDao rather than rs.getBoolean.
		enduser.setIbmRepFlag(setNonNullableBoolean(rs,"ibm_rep_flag"));
		enduser.setIbmRepName(rs.getString("ibm_rep_name"));
		enduser.setStreetAddress(rs.getString("street_address"));
		enduser.setCity(rs.getString("city"));
		enduser.setStateCde(rs.getLong("state_cde"));
		enduser.setCountryCde(rs.getLong("country_cde"));
		enduser.setZipcode(rs.getString("zipcode"));
		enduser.setFirstContactName(rs.getString("first_contact_name"));
		enduser.setFirstContactTitle(rs.getString("first_contact_title"));
		enduser.setFirstContactPhone(rs.getString("first_contact_phone"));
		enduser.setFirstContactEmail(rs.getString("first_contact_email"));
		enduser.setSecondContactName(rs.getString("second_contact_name"));
		enduser.setSecondContactTitle(rs.getString("second_contact_title"));
		enduser.setSecondContactPhone(rs.getString("second_contact_phone"));
		enduser.setSecondContactEmail(rs.getString("second_contact_email"));		
		enduser.setCreatedTs(rs.getTimestamp("created_ts"));
		enduser.setUpdatedTs(rs.getTimestamp("updated_ts"));
		
		// The form carries both the raw entity with its numeric codes and the resolved names, so
		// screens need no second lookup.
		result.setOpportunityEnduser(enduser);
		result.setEnduserClassificationName(rs.getString("classification_desc"));
		result.setIsrIoemRelationName(rs.getString("type_desc"));
		result.setEnduserStateName(rs.getString("state_name"));
		result.setEnduserCountryName(rs.getString("country_name"));

		return result;
	}
}
