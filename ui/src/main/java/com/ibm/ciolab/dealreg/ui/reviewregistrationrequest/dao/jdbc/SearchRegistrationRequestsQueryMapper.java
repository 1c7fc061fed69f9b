/*
 * Turns the filters in a SearchDetails into one SQL search over registration requests, and maps
 * each result row to a RegistrationRequest. getQuery assembles the statement from helper methods.
 * generateUnionedTable unions one sub-select per selected brand, and opportunityTable narrows each
 * one by location and installation address. generateStatusConditions and generateSearchConditions
 * add WHERE predicates, and getDynamicMaxRecords appends the ordering and an optional row cap.
 * Table and status names come from the DAO properties read through Transaction, and the framework
 * calls map for each row, which runs map_2 and map1 to fill the entity and derive its flag
 * letters.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.SearchDetails;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

/**
 * Implements IQueryMapper, so the framework takes the SQL from getQuery and converts rows through
 * map; the three text inputs are fixed when an instance is built.
 */
public class SearchRegistrationRequestsQueryMapper extends RegistrationRequestQueryHelper implements IQueryMapper {

	/**
	 * getQuery writes the full SQL text to this logger at debug level.
	 */
	private Logger logger = Logger.getLogger(SearchRegistrationRequestsQueryMapper.class);

	/**
	 * The three text inputs are copied from this object once, but every flag and list is read from
	 * it again each time the query is built.
	 */
	private SearchDetails details;
	/**
	 * Lowercased once so that comparing against lower(column) ignores case; "Smith" becomes
	 * "smith".
	 */
	private String searchTerm;
	private String endUserInput;
	private String companyUrlInput;

	/**
	 * Each of the three getters must return non-null, since toLowerCase is called on its result
	 * straight away.
	 */
	public SearchRegistrationRequestsQueryMapper(SearchDetails details) {
		this.details = details;
		this.searchTerm = details.getSearchTerm().toLowerCase();
		this.endUserInput = details.getEndUserNameInput().toLowerCase();
		this.companyUrlInput = details.getCompanyUrlInput().toLowerCase();
	}

	public String getQuery() {
		// The brand sub-selects become alias o, which is left-joined to the lookups, while eu, bp,
		// gd and lurt are comma-joined with their conditions in WHERE. Fragment order matters:
		// generateEnduserTable ends with the comma before bp_information, and the status fragment
		// and any non-empty search fragment both begin with "and". The expiry test keeps rows with
		// no expiry date or one less than 90 days past: 89 days ago passes, 90 days ago does not,
		// and a future date gives a negative difference and passes.
		String query = "\n" + "select\n"
				+ " s.submission_id, \n"
				+ "s.updated_ts as updated_ts,o.submitted_ts as submitted_ts,  \n"
				+ "o.request_id, \n"
				+ "o.sent_to_bpm_ts, \n"
				+ "eu.full_enduser_name,\n" 
				+ "eu.company_gov_url,\n"
				+ "bp.bp_legal_name,\n" 
				+ "gd.opportunity_name,\n"
				+ "o.brand,\n" 
				+ "lurt.reg_type,\n"
				+ "eu.location,\n" 
				+ "luos.status_desc,\n" 
				+ "o.cmr,\n"
				+ "cbp.expiration_ts,\n" 
				+ "o.deal_reg_number as reg_number,\n"
				+ "o.sell_exclusive_flag,\n"
				+ "o.parity,\n" 
				+ "o.ivr,\n" 
				+ "o.sector_flag,\n"
				+ "o.account_checks,\n" 
				+ "o.opportunity_list_price,\n" 
				+ "o.opportunity_disc_revenue,\n" 
				+ "o.reg_expired_dt, o.doclink " 
				+ "from ("
				+ "select * from\n" 
				+ generateUnionedTable()
				+ " ) o\n"
				+ "\n"
				+ "left join "
				+ "\n(select opportunity_status_id, status_desc from"
				+ "\ndeal.lu_opportunity_status ) luos"
				+ "\non o.opportunity_status_cde = luos.opportunity_status_id "
				+ "\nleft join " 
				+ "\n(select reg_type_id, reg_type from deal.lu_registration_type) rt "
				+ "\non o.reg_type_cde = rt.reg_type_id "
				+ "left join " 
				+ "\n(select submission_id, updated_ts from deal.submission) s "
				+ "\non o.submission_id = s.submission_id"
				+ "\nleft join" 
				+ "\n(select cust_id, expiration_ts, prog_id from deal.customer_by_program) cbp"
				+ "\n on cbp.cust_id = o.cust_id"
				+ "\nleft join"
				+ "\n(select program_id, program_name as brand from deal.lu_program ) p"
				+ "\n on p.program_id = cbp.prog_id"
				+ "\n left join"
				+ "\n(select address_id, submission_id,request_id from deal.prog_inst_address) pia"
				+ "\non pia.request_id = o.request_id" 
				+ "\nleft join "
				+ "\n" + generateInstallationAddressTable() + "\n on a.address_id = pia.address_id, " + "\n"
				+ generateEnduserTable() + "deal.bp_information bp,\n" + "deal.opportunity_global_details gd,\n"
				+ "deal.lu_registration_type lurt \n" 
				+ "\nwhere eu.submission_id = s.submission_id\n"
				+ "and bp.submission_id = s.submission_id\n" 
				+ "and o.opportunity_status_cde = luos.opportunity_status_id\n"
				+ "and gd.submission_id = s.submission_id\n" 
				+ "and lurt.reg_type_id = o.reg_type_cde\n"
				+ generateStatusConditions()
				+ " and (o.reg_expired_dt is null or ((DAYS(CURRENT_DATE) - DAYS (o.reg_expired_dt)) < 90) ) \n"
				+ generateSearchConditions() 
				+ "group by\n"
				+ "s.submission_id, \n" 
				+ "s.updated_ts, o.submitted_ts, \n" 
				+ "o.request_id, \n"
				+ "eu.full_enduser_name,\n" 
				+ "eu.company_gov_url,\n" 
				+ "bp.bp_legal_name,\n"
				+ "gd.opportunity_name,\n" 
				+ "o.brand,\n" 
				+ "lurt.reg_type,\n" 
				+ "eu.location,\n"
				+ "luos.status_desc,\n" 
				+ "o.cmr,\n" 
				+ "cbp.expiration_ts,\n" 
				+ "o.deal_reg_number,\n" 
				+ "o.sell_exclusive_flag,\n" 
				+ "o.parity,\n" 
				+ "o.ivr,\n" 
				+ "o.sent_to_bpm_ts,\n" 
				+ "o.sector_flag,\n"
				+ "o.account_checks,\n" 
				+ "o.opportunity_list_price,\n" 
				+ "o.opportunity_disc_revenue,\n" 
				+ "o.reg_expired_dt, o.doclink " 
				+ getDynamicMaxRecords();
		// Logging here records the exact text sent to the database, which changes with every
		// combination of search settings.
		logger.debug(query);
		return query;
	}

	/**
	 * Both branches sort newest first, using updated_ts when submitted_ts is null; a row with no
	 * submitted_ts and an updated_ts of noon sorts as noon.
	 */
	protected String getDynamicMaxRecords() {
		String maxRecords = "";
		// With neither the search-for nor the end-user text box in use, only the newest 500 rows
		// are fetched; a text-box search returns every match.
		if (!details.isSearchForTextBox() && !details.isEndUserTextBox())
			maxRecords = " order by COALESCE(SUBMITTED_TS,UPDATED_TS) desc fetch first 500 rows only ";
		else
			maxRecords = " order by COALESCE(SUBMITTED_TS,UPDATED_TS) desc";
		return maxRecords;
	}

	/**
	 * Derived table eu gives each end-user row a readable location from the combined lookup,
	 * matched by state code against state rows or by country code against country rows. The
	 * trailing comma is part of the returned text, so getQuery places bp_information right after
	 * it.
	 */
	protected String generateEnduserTable() {
		return "(select * from deal.opportunity_enduser eu0 left join " + generateLocationTable() + ""
				+ "\t\ton (eu0.state_cde = loc.pk and loc.source_table = 'lu_state') "
				+ "\t\tor (eu0.country_cde = loc.pk and loc.source_table = 'lu_country') " + "\t\t) eu,\n";
	}

	/**
	 * Derived table a uses the same location lookup as eu, but ends without a comma because
	 * getQuery appends its ON clause against pia next.
	 */
	protected String generateInstallationAddressTable() {
		return "\n(select * from deal.address a0 left join " + generateLocationTable() + ""
				+ "\t\ton (a0.state_cde = loc.pk and loc.source_table = 'lu_state') "
				+ "\t\tor (a0.country_cde = loc.pk and loc.source_table = 'lu_country') " + "\t\t) a";
	}

	/**
	 * source_table tags each row so the joins know which lookup a pk came from, since both state
	 * and country codes are compared with the same pk column. Countries that appear in lu_state
	 * are left out, so an address in such a country gets only its state name and the OR join
	 * yields one location row instead of two.
	 */
	protected String generateLocationTable() {
		return "( " + "select luc.country_name as location, 'lu_country' as source_table, luc.country_id as pk "
				+ "from deal.lu_country luc "
				+ "where luc.country_id not in (select country_cde from deal.lu_state) "
				+ "union " + "select lus.state_name as location, 'lu_state' as source_table, lus.state_id as pk "
				+ "from deal.lu_state lus " + ") loc  ";
	}

	/**
	 * The text starts as "(", so a length above 1 means a sub-select is already present and "
	 * union " must come first. With power and storage selected the result is "(" + power select +
	 * " union " + storage select + ") ". UNION also drops rows repeated across brands, and the
	 * fixed order of the checks fixes the order of branches in the SQL.
	 */
	protected String generateUnionedTable() {
		String result = "(";
		try {
			// Each brand needs two DAO properties: a display name written into the brand column
			// and the suffix of its deal.opportunity_ table.
			if (details.getPower()) {
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.power", true),
						Transaction.getDAOProperties().getProperty("name.power.table", true));
			}
			if (details.getPureflex()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.pureflex", true),
						Transaction.getDAOProperties().getProperty("name.pureflex.table", true));
			}
			if (details.getStorage()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.storage", true),
						Transaction.getDAOProperties().getProperty("name.storage.table", true));
			}
			if (details.getLenovooem()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.lenovooem", true),
						Transaction.getDAOProperties().getProperty("name.lenovooem.table", true));
			}
			if (details.getSystemx()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.systemx", true),
						Transaction.getDAOProperties().getProperty("name.systemx.table", true));
			}
			if (details.getHvec()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.hvec", true),
						Transaction.getDAOProperties().getProperty("name.hvec.table", true));
			}
			if (details.getLinuxone()) {
				if (result.length() > 1) {
					result += " union ";
				}
				result += opportunityTable(Transaction.getDAOProperties().getProperty("name.linuxone", true),
						Transaction.getDAOProperties().getProperty("name.linuxone.table", true));
			}
		} catch (DAOConfigurationException e) {
			// A property failure prints its stack trace and stops query building with an unchecked
			// RuntimeErrorException, which carries a null Error and a fixed message.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
		}
		result += ") ";
		return result;
	}

	/**
	 * Picks one of four SELECTs from the two "all" flags in details. Each branch yields the same
	 * twenty columns in the same order, so the results of different brands can be unioned; the
	 * brand name is written in as a quoted literal.
	 */
	protected String opportunityTable(String name, String table) {
		String result = null;

		try {
			// Both "all" flags set: every row of deal.opportunity_<table>, unfiltered.
			if (details.isAllLocations() && details.isAllInstallationAddr()) {
				result = "select doclink, submitted_ts, \n" 
						+ "request_id,\n" 
						+ "submission_id,\n" 
						+ "'" + name + "' as brand,\n"
						+ "applications_to_install,\n" 
						+ "opportunity_status_cde,\n" 
						+ "reg_type_cde,\n" 
						+ "cmr,\n"
						+ "cust_id,\n"
						+ "sell_exclusive_flag,\n"
						+ "parity,\n" 
						+ "sent_to_bpm_ts,\n"
						+ "deal_reg_number,\n"
						+ "ivr,\n"
						+ "sector_flag,\n" 
						+ "account_checks,\n" 
						+ "opportunity_list_price,\n" 
						+ "opportunity_disc_revenue,\n" 
						+ "reg_expired_dt " + "from\n" 
						+ "deal.opportunity_" + table + "\n";
			} else if (!details.isAllLocations() && details.isAllInstallationAddr()) {
				// The table suffix doubles as the alias so that shared column names can be
				// qualified. The text from getLocationStates is appended right after "and" with no
				// space, so it must bring its own leading space or bracket; it can refer to the
				// oe, luc and lus aliases joined here.
				result = "select\n" 
						+ "doclink,\n" 
						+ "submitted_ts,\n" 
						+ "request_id,\n" 
						+ table
						+ ".submission_id,\n" 
						+ "'" + name + "' as brand,\n" 
						+ "applications_to_install,\n"
						+ "opportunity_status_cde,\n" 
						+ "reg_type_cde,\n" 
						+ "cmr,\n" 
						+ "cust_id,\n"
						+ "sell_exclusive_flag,\n" 
						+ "parity,\n" 
						+ "sent_to_bpm_ts,\n" 
						+ "deal_reg_number,\n" 
						+ "ivr,\n"
						+ "sector_flag,\n" 
						+ "account_checks,\n" 
						+ "opportunity_list_price,\n"
						+ "opportunity_disc_revenue,\n" 
						+ "reg_expired_dt\n" 
						+ "from\n" 
						+ "deal.opportunity_" + table
						+ "\n"
						+ table
						+ "\n" 
						+ "left outer join\n" 
						+ "deal.opportunity_enduser oe\n" 
						+ "on\n"
						+ table 
						+ ".submission_id = oe.submission_id\n" 
						+ "left outer join\n" 
						+ "deal.lu_country luc "
						+ "on\n" 
						+ "oe.country_cde = luc.country_id\n" 
						+ "left outer join\n"
						+ "deal.lu_state lus\n" 
						+ "on\n"
						+ "oe.state_cde = lus.state_id,\n" 
						+ "deal.bp_information bpinf\n" 
						+ "where "
						+ table 
						+ ".submission_id = bpinf.submission_id\n" 
						+ "and" + details.getLocationStates();
			} else if (!details.isAllInstallationAddr() && details.isAllLocations()) {
				// Keeps requests whose installation address has a state or country name that
				// satisfies getInstallationAddr. That text follows state_name and country_name
				// directly, so it must be a complete predicate tail such as a comparison or an IN
				// list. Because addr is tested in WHERE, requests with no installation address
				// drop out despite the outer joins.
				result = "select\n" 
							+ "doclink,\n" 
							+ "submitted_ts,\n" 
							+ table
							+ ".request_id,\n" 
							+ table
							+ ".submission_id,\n" 
							+ "'" + name + "' as brand,\n" 
							+ "applications_to_install,\n"
							+ "opportunity_status_cde,\n" 
							+ "reg_type_cde,\n" 
							+ "cmr,\n" 
							+ "cust_id,\n"
							+ "sell_exclusive_flag,\n" 
							+ "parity,\n" 
							+ "sent_to_bpm_ts,\n" 
							+ "deal_reg_number,\n"
							+ "ivr,\n" 
							+ "sector_flag,\n" 
							+ "account_checks,\n"
							+ "opportunity_list_price,\n" 
							+ "opportunity_disc_revenue,\n" 
							+ "reg_expired_dt\n" 
							+ "from\n" 
							+ "deal.opportunity_" 
							+ table
							+ "\n"
							+ table
							+ "\n" 
							+ "left outer join\n"
							+ "deal.prog_inst_address pia\n" 
							+ "on\n" 
							+ table 
							+ ".request_id = pia.request_id\n"
							+ "left outer join\n" 
							+ "deal.address addr " 
							+ "on\n" 
							+ "addr.address_id = pia.address_id\n" 
							+ "where (addr.state_cde in (select state_id from deal.lu_state "
							+ "where state_name " + details.getInstallationAddr() 
							+ ") or addr.country_cde in (select country_id "
							+ " from deal.lu_country where country_name " + details.getInstallationAddr() + "))";
			} else if (!details.isAllInstallationAddr() && !details.isAllLocations()) {
				// Both filters active: a UNION ALL of the installation-address select and the
				// end-user location select, so a request passing either test is kept. One passing
				// both appears twice here and is merged by the outer group by in getQuery.
				result = "select\n" 
						+ "doclink,\n" 
						+ "submitted_ts,\n" 
						+ table
						+ ".request_id,\n" 
						+ table
						+ ".submission_id,\n" 
						+ "'" + name + "' as brand,\n" 
						+ "applications_to_install,\n"
						+ "opportunity_status_cde,\n" 
						+ "reg_type_cde,\n" 
						+ "cmr,\n" 
						+ "cust_id,\n"
						+ "sell_exclusive_flag,\n" 
						+ "parity,\n" 
						+ "sent_to_bpm_ts,\n" 
						+ "deal_reg_number,\n" 
						+ "ivr,\n"
						+ "sector_flag,\n" 
						+ "account_checks,\n" 
						+ "opportunity_list_price,\n"
						+ "opportunity_disc_revenue,\n" 
						+ "reg_expired_dt\n" 
						+ "from\n" 
						+ "deal.opportunity_" + table
						+ "\n"
						+ table
						+ "\n" 
						+ "left outer join\n" 
						+ "deal.prog_inst_address pia\n" 
						+ "on\n" 
						+ table 
						+ ".request_id = pia.request_id\n"
						+ "left outer join\n" 
						+ "deal.address addr " 
						+ "on\n" 
						+ "addr.address_id = pia.address_id\n" 
						+ "where (addr.state_cde in (select state_id from deal.lu_state "
						+ "where state_name " 
						+ details.getInstallationAddr() 
						+ ") or addr.country_cde in (select country_id "
						+ " from deal.lu_country where country_name " 
						+ details.getInstallationAddr() + "))" 
						+ "\n" 
						+ "union all\n" 
						+ "select\n"
						+ "doclink,\n" 
						+ "submitted_ts,\n" 
						+ "request_id,\n" 
						+ table
						+ ".submission_id,\n" 
						+ "'" + name + "' as brand,\n" 
						+ "applications_to_install,\n"
						+ "opportunity_status_cde,\n" 
						+ "reg_type_cde,\n" 
						+ "cmr,\n" 
						+ "cust_id,\n"
						+ "sell_exclusive_flag,\n" 
						+ "parity,\n" 
						+ "sent_to_bpm_ts,\n" 
						+ "deal_reg_number,\n"
						+ "ivr,\n" 
						+ "sector_flag,\n" 
						+ "account_checks,\n"
						+ "opportunity_list_price,\n" 
						+ "opportunity_disc_revenue,\n" 
						+ "reg_expired_dt\n" 
						+ "from\n" 
						+ "deal.opportunity_"
						+ table
						+ "\n"
						+ table
						+ "\n"
						+ "left outer join\n" 
						+ "deal.opportunity_enduser oe\n" 
						+ "on\n"
						+ table 
						+ ".submission_id = oe.submission_id\n" 
						+ "left outer join\n" 
						+ "deal.lu_country luc " 
						+ "on\n" 
						+ "oe.country_cde = luc.country_id\n" 
						+ "left outer join\n"
						+ "deal.lu_state lus\n" 
						+ "on\n"
						+ "oe.state_cde = lus.state_id,\n" 
						+ "deal.bp_information bpinf\n" 
						+ "where "
						+ table 
						+ ".submission_id = bpinf.submission_id\n" 
						+ "and" + details.getLocationStates();
			}

		}

		catch (Exception ex) {
			// On a failure while the text is built, result is never assigned, so after the error
			// is logged and printed the method returns null instead of a SELECT.
			logger.error(ex.getMessage());
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * The four DAO-property statuses are matched exactly, inside quotes. When a status list
	 * applies, for [Approved, Closed] the method adds " and ( lower(luos.status_desc) like
	 * lower('%Approved%')", then "or", then the same test for Closed, and finally ") ".
	 */
	private String generateStatusConditions() {
		// these are always excluded
		String result = null;
		try {
			result = " and ( luos.status_desc not in ('"
					+ Transaction.getDAOProperties().getProperty("status.draft", true) + "'"
					+ ",'" + Transaction.getDAOProperties().getProperty("status.resubmission", true) + "'"
					+ ",'" + Transaction.getDAOProperties().getProperty("status.extended", true) + "'"
					+ ",'" + Transaction.getDAOProperties().getProperty("status.updated", true) + "')) ";
		} 
		catch (DAOConfigurationException e) {
			// Same failure handling as generateUnionedTable: stack trace, then
			// RuntimeErrorException.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
		}		
		// With all statuses wanted, only the exclusion fragment is returned.
		if (details.getAllStatuses()) {
			return result;
		}

		// restrict to the selected statuses
		result += " and ( ";
		// "or" goes before every term but the first, so the terms read a OR b OR c inside the
		// brackets.
		for (int i = 0; i < details.getStatusList().size(); i++) {
			if (i > 0) {
				result += "or\n";
			}
			// Each status is quote-escaped before it enters the literal, and lower on both sides
			// makes this a case-insensitive substring match.
			result += "lower(luos.status_desc) like " + "lower('%"
					+ escapeLiteral((String) details.getStatusList().get(i)) + "%')\n";
		}
		// close the status group
		result += ") ";
		return result;
	}

	/**
	 * Adds the opening "and (" and the closing ") " under the same test: company-URL text box set,
	 * and neither the search-for nor the end-user text box set. When that test fails, the built
	 * text is replaced by an empty string, so only that case restricts the query. With the
	 * entire-record flag and input "Abc", the result is "and (lower(eu.company_gov_url) like
	 * '%abc%'\n) ".
	 */
	private String generateSearchConditions() {
		String result = "";
		if (!details.isSearchForTextBox() && !details.isEndUserTextBox() && details.isCompanyUrlTextBox())
			result = "and (";
		else
			result = "";  

		// Records whether a term is already present, so each later group gets a leading connector
		// and the first one does not.
		boolean firstTermAdded = false;

		// searching the entire record
		// therefore, ignore the search terms
		if (details.getEntireRecord()) {
			// In entire-record mode the only possible term is the company URL match, added when
			// its text box is in use.
			if (details.isCompanyUrlTextBox()) {
				if (firstTermAdded) {
					result += "and ";
				} else {
					firstTermAdded = true;
				}
				result += companyUrlWhereClause("eu.company_gov_url");
			}
		} else {

			// End-user name matching uses the dedicated end-user input when its text box is in
			// use, and the general search term otherwise.
			if (details.getEnduserName() || details.getEntireRecord()) {
				if (details.isEndUserTextBox()) {
					result += endUserNameWhereClause("eu.full_enduser_name");
				} else {
					result += singleWhereClause("eu.full_enduser_name");
				}
				firstTermAdded = true;
			}
			if (details.getCompanyURL() || details.getEntireRecord()) {
				if (firstTermAdded) {
					result += "or ";
				} else {
					firstTermAdded = true;
				}
				if (details.isCompanyUrlTextBox()) {
					result += companyUrlWhereClause("eu.company_gov_url");
				} else {
					result += singleWhereClause("eu.company_gov_url");
				}
			}
			// One selected group contributes several columns joined by "or", so a match in any of
			// street, city, zip code or location is enough.
			if (details.getEnduserAddress() || details.getEntireRecord()) {
				if (firstTermAdded) {
					result += "or ";
				} else {
					firstTermAdded = true;
				}
				result += singleWhereClause("eu.street_address");
				result += "or ";
				result += singleWhereClause("eu.city");
				result += "or ";
				result += singleWhereClause("eu.zipcode");
				result += "or ";
				result += singleWhereClause("eu.location");
			}
			// Alias a is left-joined in getQuery, so for requests without an installation address
			// these columns are null and the tests do not match.
			if (details.getInstallationAddresses() || details.getEntireRecord()) {
				if (firstTermAdded) {
					result += "or ";
				} else {
					firstTermAdded = true;
				}
				result += singleWhereClause("a.install_dept_name");
				result += "or ";
				result += singleWhereClause("a.street_address");
				result += "or ";
				result += singleWhereClause("a.city");
				result += "or ";
				result += singleWhereClause("a.zipcode");
				result += "or ";
				result += singleWhereClause("a.location");
			}
			if (details.getOpportunityName() || details.getEntireRecord()) {
				if (firstTermAdded) {
					result += "or ";
				} else {
					firstTermAdded = true;
				}
				result += singleWhereClause("gd.opportunity_name");
			}
			if (details.getOpportunityDescription() || details.getEntireRecord()) {
				if (firstTermAdded) {
					result += "or ";
				} else {
					firstTermAdded = true;
				}
				result += singleWhereClause("gd.opportunity_desc");
			}

		}
		if (!details.isSearchForTextBox() && !details.isEndUserTextBox() && details.isCompanyUrlTextBox()) {
			result += ") ";
		} else {
			result = "";
		}

		return result;
	}

	// doubles single quotes so a value cannot terminate the SQL string literal
	private static String escapeLiteral(String value) {
		// A null input stays null; otherwise "it's" becomes "it''s", which SQL reads back as it's.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Matches anywhere in the column: the term "smith" yields lower(col) like '%smith%', which
	 * matches "Smithson". Each clause ends with a newline, so callers can append "or " directly.
	 */
	protected String singleWhereClause(String columnName) {
		return "lower(" + columnName + ") like " + "'%" + escapeLiteral(searchTerm) + "%'\n";
	}

	/**
	 * Same pattern, using the company URL input taken at construction.
	 */
	protected String companyUrlWhereClause(String columnName) {
		return "lower(" + columnName + ") like " + "'%" + escapeLiteral(companyUrlInput) + "%'\n";
	}

	/**
	 * Same pattern, using the end-user name input taken at construction.
	 */
	protected String endUserNameWhereClause(String columnName) {
		return "lower(" + columnName + ") like " + "'%" + escapeLiteral(endUserInput) + "%'\n";
	}

	/**
	 * Column labels follow the select list in getQuery: reg_number is the alias of
	 * o.deal_reg_number, and brand is the literal name written by opportunityTable. The timestamp
	 * falls back to updated_ts when submitted_ts is null, matching the ordering in
	 * getDynamicMaxRecords. The four flag columns go through setNonNullableBoolean from the parent
	 * helper.
	 */
	protected RegistrationRequest map1(ResultSet rs) throws SQLException {
		
		RegistrationRequest result = new RegistrationRequest();
		result.setSubmissionId(rs.getLong("submission_id"));
		
		if(rs.getTimestamp("submitted_ts") != null)
			result.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		else
			result.setSubmittedTs(rs.getTimestamp("updated_ts"));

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
		result.setExpiredDt(rs.getDate("reg_expired_dt"));
		result.setSellExclusive(setNonNullableBoolean(rs, "sell_exclusive_flag"));
		result.setParity(setNonNullableBoolean(rs, "parity"));
		result.setIvr(setNonNullableBoolean(rs, "ivr"));
		result.setSentToBpmTs(rs.getTimestamp("sent_to_bpm_ts"));
		result.setSectorFlag(setNonNullableBoolean(rs, "sector_flag"));
		result.setAccountChecks(rs.getString("account_checks"));
		result.setListPrice(rs.getBigDecimal("opportunity_list_price"));
		result.setDiscRevenue(rs.getBigDecimal("opportunity_disc_revenue"));
		result.setDoclink(rs.getString("doclink"));
		return result;
	}

	/**
	 * Builds on map1, then derives a flag code from the four booleans in the fixed order E, P, I,
	 * S, for sell-exclusive, parity, IVR and sector; a null counts as false. Sell-exclusive and
	 * IVR true with the rest false or null gives "EI", and none true gives "".
	 */
	@Override
	public RegistrationRequest map_2(ResultSet rs) throws SQLException {
		RegistrationRequest result = new RegistrationRequest();
		String flag = "";
		
		result = map1(rs);
		result.setDoclink(rs.getString("doclink"));
		
		if(rs.getTimestamp("submitted_ts") != null)
			result.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		else
			result.setSubmittedTs(rs.getTimestamp("updated_ts"));

		if (result.getSellExclusive() != null && result.getSellExclusive()) {
			flag += "E";
		}
		if (result.getParity() != null && result.getParity()) {
			flag += "P";
		}
		if (result.getIvr() != null && result.getIvr()) {
			flag += "I";
		}
		if (result.getSectorFlag() != null && result.getSectorFlag()) {
			flag += "S";
		}
		result.setFlags(flag);
		return result;
	}

	/**
	 * Framework entry point for each row; although the declared type is Object, the value returned
	 * is the RegistrationRequest built by map_2.
	 */
	@Override
	public Object map(ResultSet rs) throws SQLException {
		return map_2(rs);
	}
}
