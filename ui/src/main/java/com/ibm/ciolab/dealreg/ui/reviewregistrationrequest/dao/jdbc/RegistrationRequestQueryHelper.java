/*
 * Builds the three parts of a select query that lists registration requests from seven per-brand
 * opportunity tables, and turns each result row into a RegistrationRequest. The select, from and
 * where fragments are meant to be joined in that order: the select list uses the aliases s, o, eu,
 * lus, luc, bp, gd, os and rt that buildFromClause defines, and the where fragment links the
 * comma-joined tables to s. Brand labels and the draft status name are read from the DAO
 * properties of Transaction.getInstance(). Any failure while reading them is printed and rethrown
 * unchecked as RuntimeErrorException. map_2 reads back exactly the column names the select list
 * produces.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

/**
 * Abstract, so it is used only through subclasses; it supplies query fragments and one row mapper
 * but runs no query itself.
 */
public abstract class RegistrationRequestQueryHelper extends BasicDao  {
	
	/**
	 * Every column or alias listed here is read by name in map_2, so renaming one means changing
	 * both. location takes the state name when the end user's state code matched lu_state and
	 * falls back to the country name otherwise: with state_cde null, lus.state_name is null and
	 * coalesce returns luc.country_name.
	 */
	protected String buildSelectClause() {
		return "select s.submission_id, s.updated_ts,o.submitted_ts, o.brand, eu.full_enduser_name, "
				+ "coalesce(lus.state_name, luc.country_name) as location, bp.bp_legal_name, "
				+ "gd.opportunity_name, os.status_desc, o.request_id, o.reg_number, o.cmr, rt.reg_type, o.reg_expired_dt, "
				+ "o.decision_final_dt, o.sell_exclusive_flag, o.parity, o.ivr, o.sent_to_bpm_ts, o.sector_flag, o.account_checks, "
				+ "o.opportunity_list_price, o.opportunity_disc_revenue, o.doclink, o.parent_req_num "	;
	}
	
	/**
	 * The derived table o unions the seven brand tables, each tagged with a brand label read from
	 * a property and placed inside single quotes as a string literal. Plain union drops rows that
	 * are identical in every column. Status, registration type and submission are left-joined, so
	 * requests without a match still appear with nulls. eu, bp and gd are joined by comma with no
	 * condition here, so the where fragment must be appended or every request row pairs with every
	 * end user, partner and detail row.
	 */
	protected String buildFromClause() {
		String query = null;
		Transaction tx = Transaction.getInstance();
		try {
			query = "\nfrom (select * from \n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.power", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue,doclink, parent_req_num "
					+ "\nfrom deal.opportunity_power) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.pureflex", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue, doclink, parent_req_num    "
					+ "\nfrom deal.opportunity_pureflex) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.storage", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue, doclink, parent_req_num    "
					+ "\nfrom deal.opportunity_storage) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.linuxone", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue,doclink, parent_req_num "
					+ "\nfrom deal.opportunity_linuxone) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.lenovooem", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue, doclink, parent_req_num    "
					+ "\nfrom deal.opportunity_lenovooem) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.systemx", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue, doclink, parent_req_num    "
					+ "\nfrom deal.opportunity_systemx) "
					+ "\n"
					+ "union "
					+ "\n(select submission_id,submitted_ts, '"
					+ tx.getDAOProperties().getProperty("name.hvec", true)
					+ "' as brand, reg_type_cde, opportunity_status_cde, request_id, cmr, cust_id, "
					+ "sell_exclusive_flag, parity, ivr, reg_expired_dt, decision_final_dt, sent_to_bpm_ts, deal_reg_number as reg_number, sector_flag, "
					+ "account_checks, opportunity_list_price, opportunity_disc_revenue, doclink, parent_req_num    "
					+ "\nfrom deal.opportunity_hvec) ) o "
					+ "\nleft join "
					+ "\n(select opportunity_status_id, status_desc from deal.lu_opportunity_status) os "
					+ "\non o.opportunity_status_cde = opportunity_status_id "
					+ "\nleft join "
					+ "\n(select reg_type_id, reg_type from deal.lu_registration_type) rt "
					+ "\non o.reg_type_cde = rt.reg_type_id "
					+ "left join "
					+ "\n(select submission_id, updated_ts from deal.submission) s "
					+ "\non o.submission_id = s.submission_id, "
					+ "\ndeal.opportunity_enduser eu "
					+ "left join "
					+ "\n(select state_id, state_name from deal.lu_state) lus "
					+ "\non lus.state_id = eu.state_cde "
					+ "left join "
					+ "\n(select country_id, country_name from deal.lu_country) luc "
					+ "\non luc.country_id = eu.country_cde, "
					+ "\ndeal.bp_information bp, "
					+ "\ndeal.opportunity_global_details gd "	;
		} catch (DAOConfigurationException dce) {
			// Both catch blocks behave the same; the stack trace is printed here because the
			// thrown RuntimeErrorException is built with a null Error and carries no cause.
			dce.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		}
		// Reached only when every property read succeeded, so the returned string is never null.
		return query;			
	}
	

	/**
	 * Joins eu, gd and bp to s on submission_id and drops drafts. Because os is left-joined, a
	 * request with no matching status has a null status_desc, and null <> 'x' is not true in SQL,
	 * so such rows are dropped as well.
	 */
	protected String buildWhereClause() {
		Transaction tx = Transaction.getInstance();
		String query = null;
		try {
			query = "\nwhere eu.submission_id = s.submission_id "
					+ "\nand gd.submission_id = s.submission_id "
					+ "\nand bp.submission_id = s.submission_id "
					+ "\nand os.status_desc <> '"
					+ tx.getDAOProperties().getProperty("status.draft", true)
					+ "' "	;
		} catch (DAOConfigurationException dce) {
			dce.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'draft' name.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'draft' name.");
		}
		return query;
	}
	
	/**
	 * With true this returns the same text as buildWhereClause(); with false the status filter is
	 * left out, which keeps drafts and rows without a status, and the draft property is not read
	 * at all.
	 */
	protected String buildWhereClause(boolean dontGetDrafts) {
		Transaction tx = Transaction.getInstance();
		String query = null;
		try {
			query = "\nwhere eu.submission_id = s.submission_id "
					+ "\nand gd.submission_id = s.submission_id "
					+ "\nand bp.submission_id = s.submission_id "
					+ (dontGetDrafts ?
							"\nand os.status_desc <> '"
									+ tx.getDAOProperties().getProperty("status.draft", true)
									+ "' " : "")
					;
		} catch (DAOConfigurationException dce) {
			dce.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'draft' name.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'draft' name.");
		}
		return query;
	}
	
	/**
	 * Reads the columns named in buildSelectClause by name, so it expects a row from a query built
	 * from these fragments.
	 */
	protected RegistrationRequest map_2(ResultSet rs) throws SQLException {
		RegistrationRequest result = new RegistrationRequest();
		// getLong returns 0 when submission_id is SQL NULL.
		result.setSubmissionId(rs.getLong("submission_id"));
		/*
		 * Fall back to updated_ts when submitted_ts is not set.
		 */
		if (rs.getTimestamp("submitted_ts") != null) {
			result.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		} else {
			result.setSubmittedTs(rs.getTimestamp("updated_ts"));
		}
		result.setBrand(rs.getString("brand"));
		result.setEndUserName(rs.getString("full_enduser_name"));
		result.setLocation(rs.getString("location"));
		result.setBusinessPartner(rs.getString("bp_legal_name"));
		result.setOpportunityName(rs.getString("opportunity_name"));
		result.setStatus(rs.getString("status_desc"));
		result.setRequestId(rs.getString("request_id"));
		result.setRegistrationId(rs.getString("reg_number"));
		result.setCmr(rs.getString("cmr"));
		result.setRequestType(rs.getString("reg_type"));
		// reg_expired_dt and decision_final_dt are read as java.sql.Date, while the *_ts columns
		// are read as timestamps.
		result.setExpiredDt(rs.getDate("reg_expired_dt"));
		// The four flag columns go through setNonNullableBoolean from the base class instead of a
		// plain getter.
		result.setSellExclusive(setNonNullableBoolean(rs, "sell_exclusive_flag"));
		result.setParity(setNonNullableBoolean(rs, "parity"));
		result.setIvr(setNonNullableBoolean(rs, "ivr"));
		result.setSentToBpmTs(rs.getTimestamp("sent_to_bpm_ts"));
		result.setSectorFlag(setNonNullableBoolean(rs, "sector_flag"));
		result.setAccountChecks(rs.getString("account_checks"));
		// getBigDecimal returns null for an SQL NULL, so list price and discounted revenue may be
		// null.
		result.setListPrice(rs.getBigDecimal("opportunity_list_price"));
		result.setDiscRevenue(rs.getBigDecimal("opportunity_disc_revenue"));
		result.setDoclink(rs.getString("doclink"));
		result.setDecisionFinalDt(rs.getDate("decision_final_dt"));
		result.setParentReqNumber(rs.getString("parent_req_num"));
		
		return result;
	}
}
