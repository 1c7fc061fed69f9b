/*
 * Builds one SQL query string for searching registration requests and turns each row it returns
 * into a RegistrationRequest. The constructor turns every given filter into an SQL condition
 * fragment held in a field, and also builds a sort fragment and a row-limit fragment. getQuery
 * then builds one select per brand, each ending in the same where clause from appendDynamicJoins
 * and appendRestOfQuery. It unions the chosen brands, wraps the union to add a flags column, and
 * appends the sort and the limit. map reads one row of that query by its column aliases, and
 * because every fragment is fixed in the constructor, different filters need a new instance.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

/**
 * Supplies both the SQL text (getQuery) and the row mapping (map) for one query, so the column
 * aliases written in the brand selects must stay in step with the names map reads and with the
 * values in sortColumnMap. The helper map uses for flag columns is inherited from BasicDao.
 */
public class RegistrationRequestQueryMapper extends BasicDao implements
		IQueryMapper {

	/**
	 * Condition on the business partner legal name; it is built only when fromWhichTab is
	 * adminTab, and appendRestOfQuery adds it only for that tab too.
	 */
	private String businessPartnerQueryPart;
	/**
	 * Condition on the end user full name, under the same adminTab rule as the business partner
	 * condition.
	 */
	private String enduserNameQueryPart;
	/**
	 * Parenthesised OR condition that matches either the deal registration number or the previous
	 * request number.
	 */
	private String registrationIdQueryPart;
	/**
	 * Condition on either the request id or the submission id, chosen by whether the search text
	 * holds a letter.
	 */
	private String submissionIdQueryPart;
	/**
	 * IN condition on the state name, or on the country name when the end user has no state.
	 */
	private String locationQueryPart;
	/**
	 * Brand names chosen by the caller, kept as given so getQuery can test each brand's configured
	 * label against them; null or empty means every brand.
	 */
	private Set<String> brands;
	/**
	 * Installation locations kept as given, because appendDynamicJoins and appendRestOfQuery test
	 * this set itself, not its query part, to decide whether to add the address tables and their
	 * condition.
	 */
	private Set<String> installationAddr;
	/**
	 * IN condition on the status description text.
	 */
	private String statusQueryPart;
	private String endUserClassificationQueryPart;
	private String distributorNameQueryPart;
	private String distributorContactNameQueryPart;
	private String distributorEmailQueryPart;
	/**
	 * Range on s.updated_ts with exclusive bounds; either bound may be given alone.
	 */
	private String timestampQueryPart;
	private String installationAddrQueryPart;
	private String companyURLQueryPart;
	/**
	 * NOT IN condition on the numeric opportunity status code, or null when no codes are given.
	 */
	private String excludeStatusQueryPart;
	/**
	 * Never null after construction; it holds the default ordering when no sort column is given.
	 */
	private String orderByQueryPart;
	/**
	 * Null means no row limit; it stays null whenever fromWhichTab is null.
	 */
	private String maxResultQueryPart;
	/**
	 * Tab name that switches behaviour: adminTab enables the partner and end user name filters,
	 * and regTab drops the row limit when either of those names is given.
	 */
	private String fromWhichTab;

	/** The distributor columns of each brand select, which the distributor sort names use. */
	private static final String DISTRIBUTOR_COLUMNS = "lud.distributor_name as distributor_name, "
			+ "op.distributor_contact_name as distributor_contact_name, op.distributor_contact_email as distributor_contact_email,";

	/**
	 * Maps lower-case sort names to column aliases of the wrapped union reg_temp, because the
	 * order-by is applied outside the union. Several names share one column; for example,
	 * expireddate, expireddatestr and expiration all sort on reg_expired_dt. The flags alias is
	 * computed by the outer select itself.
	 */
	private static Map<String, String> sortColumnMap = new HashMap<String,String>();
	static {
		sortColumnMap.put("submissionid", "submission_id"); 
		sortColumnMap.put("submitteddate", "submitted_ts"); 
		sortColumnMap.put("submitteddatestr", "submitted_ts");
		sortColumnMap.put("program", "brand"); 
		sortColumnMap.put("endusername", "enduser_name"); 
		sortColumnMap.put("location", "location"); 
		sortColumnMap.put("companyURL", "companyURL"); 
		sortColumnMap.put("InstallationAddr", "InstallationAddr"); 
		sortColumnMap.put("enduserclassification", "endUser_Classification");
		sortColumnMap.put("distributorname", "distributor_name");
		sortColumnMap.put("distributorcontactname", "distributor_contact_name");
		sortColumnMap.put("distributoremail", "distributor_contact_email");
		sortColumnMap.put("businesspartner", "business_partner");
		sortColumnMap.put("opportunity", "opportunity_name"); 
		sortColumnMap.put("status", "status"); 
		sortColumnMap.put("requestid", "request_id"); 
		sortColumnMap.put("reasoncode", "code"); 
		sortColumnMap.put("description", "description");
		sortColumnMap.put("registrationid", "registration_id"); 
		sortColumnMap.put("expireddate", "reg_expired_dt");
		sortColumnMap.put("expireddatestr", "reg_expired_dt");
		sortColumnMap.put("expiration", "reg_expired_dt");
		sortColumnMap.put("cmrnumber", "cmr");
		sortColumnMap.put("flags", "flags");
		sortColumnMap.put("sellexclusive", "sell_exclusive");
		sortColumnMap.put("parity", "parity");
		sortColumnMap.put("ivr", "ivr");
		sortColumnMap.put("sectorflag", "sector_flag");
		sortColumnMap.put("senttobpmts", "sent_to_bpm_ts");
		sortColumnMap.put("accountchecks", "account_checks");
		sortColumnMap.put("reveniew", "opportunity_list_price");
		sortColumnMap.put("opportunitydiscrevenue", "opportunity_disc_revenue");
		sortColumnMap.put("netnewproductdata", "net_new_product_data");
		sortColumnMap.put("upgradedata", "upgrade_data");
		sortColumnMap.put("competitivedata", "competitive_data");
		sortColumnMap.put("techrefreshdata", "tech_refresh_data");
		sortColumnMap.put("hwconsolidationdata", "hw_consolidation_data");
		sortColumnMap.put("requesttype", "reg_type");
	}
	
	/**
	 * Logs each built query at debug level.
	 */
	private static final Logger LOGGER = Logger.getLogger(RegistrationRequestQueryMapper.class);
	/**
	 * Shorter form that passes null for the exclusion list, sort column, sort direction, row
	 * limit, installation addresses, company URL and tab. With no tab, the end user and business
	 * partner arguments build no condition and no row limit is set. Results sort by submission_id,
	 * then brand.
	 */
	public RegistrationRequestQueryMapper(String businessPartner,
			Set<String> locations, Set<String> brands, Set<String> statuses,
			Set<String> endUserClassification, Set<String> distributorName, String distributorContactName,
			String distributorEmail, String enduserName,
			String registrationId, String submissionId, Timestamp startTs,
			Timestamp endTs) {

		this(businessPartner, locations, brands, statuses,
				endUserClassification, distributorName, distributorContactName,
				distributorEmail, enduserName, registrationId, submissionId,
				startTs, endTs, null, null, null, null, null, null, null);
	}

	/**
	 * Set the query parts for each attribute of registration request on which
	 * the query should be filtered on
	 * 
	 * @param businessPartner
	 * @param locations
	 * @param brands
	 * @param statuses
	 * @param endUserClassification
	 * @param distributorName
	 * @param distributorContactName 
	 * @param distributorEmail 
	 * @param enduserName
	 * @param registrationId
	 * @param submissionId
	 * @param startTs
	 * @param endTs
	 * @param excludeStatus
	 *            : exclude List of status code that are to ignore
	 * @param sortByColumn
	 *            : column (as defined on the UI that a query result is to be
	 *            sorted by); it is set to submission_id in case of a null or
	 *            empty value
	 * @param sortDesc
	 *            : set to true if sorting order is to be desc, the default
	 *            value is asc as the defaul value of this boolean if false
	 * @param maxResults
	 *            : the maximum number of results which are allowed for return
	 * @param installationAddr
	 * @param companyURL
	 */
	public RegistrationRequestQueryMapper(String businessPartner,
			Set<String> locations, Set<String> brands, Set<String> statuses,
			Set<String> endUserClassification, Set<String> distributorName, String distributorContactName,
			String distributorEmail, String enduserName,
			String registrationId, String submissionId, Timestamp startTs,
			Timestamp endTs, List<Integer> excludeStatus, String sortByColumn,
			Boolean sortDesc, Integer maxResults, Set<String> installationAddr, String companyURL, String fromWhichTab ) {

		Long submissionIdLong;
		Matcher matcher;

		// Matches any ASCII letter. find() succeeds if one appears anywhere, so "R12" is searched
		// as a request id while "1234" is not.
		final Pattern pattern = Pattern.compile("[a-zA-Z]");
		this.brands = brands;
		this.installationAddr =installationAddr;
		this.fromWhichTab=fromWhichTab;
		/*
		 * query part corresponding to Submission Id is added only if it is not
		 * blank
		 */
		if (submissionId != null) {
			matcher = pattern.matcher(submissionId);
			if (matcher.find()) {
				// Request id search: the text is escaped, wrapped in % wildcards and upper-cased
				// by the database. For example, "abc" becomes op.request_id like ucase('%abc%').
				this.submissionIdQueryPart = " op.request_id like ucase('%" + escapeQuotes(submissionId) +"%'"+")"; 
			} else {
		//if alphabets found search with the request id else with submission id
				submissionIdLong = Long.parseLong(submissionId);
				// Parsing to long drops leading zeros before the value is put back into the
				// pattern, so "00123" searches '%123%'. Text that has no letter and is not a plain
				// whole number, such as "12-3" or " 12", makes parseLong throw
				// NumberFormatException out of the constructor.
				this.submissionIdQueryPart = " s.submission_id like '%" + submissionIdLong + "%'";
			}
		}
		/*
		 * query part corresponding to Registration Id is added only if it is
		 * not blank
		 */
		if (registrationId != null) {
			// Both the columns and the value are upper-cased, so the match ignores case. The outer
			// parentheses keep the OR from mixing with the and-joined conditions that
			// appendRestOfQuery places around it.
			this.registrationIdQueryPart = " ( " + "ucase(op.deal_reg_number)"
					+  " like (ucase('%" + escapeQuotes(registrationId) + "%'))" +" OR " + " ucase(op.prev_request_number) "
					+  "like (ucase('%" + escapeQuotes(registrationId) + "%')) )";
		}
		// The end user and business partner name conditions are built only for the admin tab. For
		// any other tab, or a null tab, these two arguments add no filter, although the regTab
		// case below still uses them to decide whether to drop the row limit.
		if (fromWhichTab!=null  && fromWhichTab.equalsIgnoreCase("adminTab")){
			
			/*
			 * query part corresponding to endUserName is added only if it is not
			 * blank
			 */
			if (enduserName != null) {
				// Doubles single quotes inline, the same way escapeQuotes does, then does a
				// case-insensitive substring match on the full end user name.
				this.enduserNameQueryPart = " ucase("+"oe.full_enduser_name" + ") like (ucase('%" + enduserName.replace("'", "''")
						+ "%'))";
			}
			/*
			 * query part corresponding to businessPartner name is added only if
			 * it is not blank
			 */
			if (businessPartner != null) {
				// Case-insensitive substring match on the legal name; for example, "part" matches
				// any name containing PART in any case.
				this.businessPartnerQueryPart = " ucase(bp_legal_name) " + "like (ucase('%" + escapeQuotes(businessPartner)
						+ "%'))";
			}
		}

		/*
		 * query part corresponding to Location is added only if it is not blank
		 */
		if (locations != null && locations.size() > 0) {

			// Builds a comma-separated list of quoted, escaped values, adding a comma only once
			// the buffer already holds an entry. For example, {"Ohio","O'Neill"} gives
			// 'Ohio','O''Neill'. The set's iteration order decides the order of the values, which
			// does not change the IN result.
			Iterator<String> i = locations.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuotes(i.next()) + "'");
			}
			// coalesce takes the state name when the end user has one and the country name
			// otherwise, so a single location set can mix state and country names.
			this.locationQueryPart = " coalesce("
					+ "lus.state_name, luc.country_name"
					+ ") in ("+ inClause +")";
		}
		/*
		 * query part corresponding to Statuses is added only if it is not blank
		 */
		if (statuses != null && statuses.size() > 0) {

			// Same quoted-list construction as for locations.
			Iterator<String> i = statuses.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuotes(i.next()) + "'");
			}
			// Compares against the status description text, not the numeric code that the
			// exclusion list uses.
			this.statusQueryPart = " os.status_desc in ("
					+ inClause +")";
		}
		/*
		 * query part corresponding to endUserClassification is added only if it is not blank
		 */
		if (endUserClassification != null && endUserClassification.size() > 0) {

			Iterator<String> i = endUserClassification.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuotes(i.next()) + "'");
			}
			// Matches the classification description from the end user classification lookup,
			// which every brand select inner-joins.
			this.endUserClassificationQueryPart = "euc.CLASSIFICATION_DESC"
					+ " in ("+ inClause +")";
		}
		
		/*
		 * query part corresponding to DistributorName is added only if it is not blank
		 */
		if (distributorName != null && distributorName.size() > 0) {

			Iterator<String> i = distributorName.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuotes(i.next()) + "'");
			}
			
			// Matches the distributor name from the left-joined distributor lookup, so rows with
			// no distributor never satisfy this IN.
			this.distributorNameQueryPart = "lud.distributor_name"
					+ " in ("+ inClause +")";
		}
		
		/*
		 * query part corresponding to the installation address is added only if it is not blank
		 */
		if (installationAddr != null && installationAddr.size() > 0) {
			
			// Same list construction; the one list is used twice in the condition below.
			Iterator<String> i = installationAddr.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuotes(i.next()) + "'");
			}
			// A row matches when its installation address has a state, or a country, whose name is
			// in the list. addr is in the from clause only when this set is non-empty, and
			// appendDynamicJoins checks the set the same way.
			this.installationAddrQueryPart = " (addr.state_cde in (select state_id from deal.lu_state where state_name in ("+ inClause +")) " 
				+ "or addr.country_cde in (select country_id from deal.lu_country where country_name in ("+ inClause +"))) ";
		}

		/*
		 * query part corresponding to CompanyURL is added only if it is not blank
		 */
		if (companyURL != null) {
			// Case-insensitive substring match on the end user company URL; unlike the name
			// filters, it applies on every tab.
			this.companyURLQueryPart = " ucase("+"oe.company_gov_url" + ") like (ucase('%" + escapeQuotes(companyURL)
					+ "%'))";
		}
		
		/*
		 * query part corresponding to distributorContactName is added only if it is not blank
		 */
		if (distributorContactName != null) {
			// Case-insensitive substring match on the distributor contact name stored on the
			// opportunity.
			this.distributorContactNameQueryPart = " ucase("+"op.distributor_contact_name" + ") like (ucase('%" + escapeQuotes(distributorContactName)
					+ "%'))";
		}
		
		/*
		 * query part corresponding to distributorEmail is added only if it is not blank
		 */
		if (distributorEmail != null) {
			// Case-insensitive substring match on the distributor contact email stored on the
			// opportunity.
			this.distributorEmailQueryPart = " ucase("+"op.distributor_contact_email" + ") like (ucase('%" + escapeQuotes(distributorEmail)
					+ "%'))";
		}
		
		/* query part corresponding to start and end timestamps is set */
		if (startTs != null)
			this.timestampQueryPart = " s.updated_ts > '" + startTs + "' ";

		// When both bounds are given they are joined with and, giving s.updated_ts > 'start' and
		// s.updated_ts < 'end'. Each literal is the Timestamp's toString text, and both bounds are
		// exclusive.
		if (endTs != null) {
			if (this.timestampQueryPart == null)
				this.timestampQueryPart = " s.updated_ts < '" + endTs + "' ";
			else
				this.timestampQueryPart += " and s.updated_ts < '" + endTs
						+ "' ";
		}

		/*
		 * Collect defined query parts into the class variables that would be
		 * used in the query
		 */
		this.excludeStatusQueryPart = createExcludeStatusQueryPart(excludeStatus);
		// Always returns a non-null order-by, so getQuery always sorts.
		this.orderByQueryPart = createOrderByQueryPart(sortByColumn, sortDesc);
		// A null tab leaves the limit null, so the query returns all matching rows.
		if (this.fromWhichTab != null) {
			// On the registration tab, a business partner or end user name argument removes the
			// limit, even though that tab builds no condition for those names. Every other
			// non-null tab takes its limit from maxResults.
			if ((businessPartner!=null||enduserName!=null) && this.fromWhichTab.equalsIgnoreCase("regTab")){
				this.maxResultQueryPart =null;
			}else{
				this.maxResultQueryPart =createMaxResultQueryPart(maxResults);
			}
		}
		
	}

	/**
	 * Turns status codes into one NOT IN condition, or returns null for null or empty input so
	 * that appendRestOfQuery skips it. For example, [3, 7] gives " op.opportunity_status_cde not
	 * in ( 3, 7 ) ". The counter i puts a comma after every code except the last, and a null
	 * element is appended as the text null.
	 */
	private String createExcludeStatusQueryPart(List<Integer> excludeStatus) {
		if (excludeStatus == null || excludeStatus.isEmpty())
			return null;

		StringBuffer excludeStatusBuffer = new StringBuffer();
		excludeStatusBuffer.append(" op.opportunity_status_cde not in ( ");
		int i = 1;
		for (Integer status : excludeStatus) {
			excludeStatusBuffer.append(status);
			if (i < excludeStatus.size()) {
				excludeStatusBuffer.append(", ");
			}
			i++;
		}
		excludeStatusBuffer.append(" ) ");
		return excludeStatusBuffer.toString();
	}

	/**
	 * Picks the ordering for the outer query. A null or blank name gives submission_id, then
	 * brand. taskName, in any case, gives status code ascending and then newest submission first.
	 * Any other name is trimmed, lower-cased and looked up in sortColumnMap. Only a sortDesc of
	 * TRUE gives desc; false or null gives asc.
	 */
	private String createOrderByQueryPart(String sortByColumn, Boolean sortDesc) {
		// order by submission_id in case if no sort column is given
		if (sortByColumn == null || sortByColumn.trim().isEmpty())
			return " order by submission_id, brand";
		// order by status code, then newest submission first, when sorting by taskName
		else if ("taskName".equalsIgnoreCase(sortByColumn))
			return " order by opportunity_status_cde asc, submitted_ts desc";

		// otherwise sort by the mapped column and sort order
		String column = sortColumnMap.get(sortByColumn.trim().toLowerCase());
		
		// Fallback for names missing from the map; for example, "foo" sorts by submitted_ts.
		if (column == null || column.trim().isEmpty())
			column = "submitted_ts";

		// Example: "ExpiredDate" with sortDesc true gives " order by reg_expired_dt desc".
		StringBuffer orderByBuffer = new StringBuffer();
		orderByBuffer.append(" order by ");
		orderByBuffer.append(column);
		if (Boolean.TRUE.equals(sortDesc)) {
			orderByBuffer.append(" desc");
		} else {
			orderByBuffer.append(" asc");
		}
		
		// For submitted_ts, use COALESCE(SUBMITTED_TS,UPDATED_TS)
		if (column == "submitted_ts") {
			// Reached for submitteddate, submitteddatestr and every unknown name, because the map
			// values and the fallback are the same interned string constant. The buffer built
			// above is then dropped, and rows with no submitted_ts sort by updated_ts, matching
			// the fallback in map. For example, "submitteddate" with null sortDesc gives " order
			// by COALESCE(SUBMITTED_TS,UPDATED_TS)  asc".
			StringBuffer orderByBufferForSubmittedTS = new StringBuffer();
			orderByBufferForSubmittedTS
					.append(" order by COALESCE(SUBMITTED_TS,UPDATED_TS) ");
			if (Boolean.TRUE.equals(sortDesc)) {
				orderByBufferForSubmittedTS.append(" desc");
			} else {
				orderByBufferForSubmittedTS.append(" asc");
			}
			return orderByBufferForSubmittedTS.toString();
		}
		
		return orderByBuffer.toString();
	}

	/**
	 * Returns null for a null, zero or negative limit, so no limit is added; 25 gives " fetch
	 * first 25 row only".
	 */
	private String createMaxResultQueryPart(Integer maxResults) {
		if (maxResults == null || maxResults < 1)
			return null;

		StringBuffer maxResultBuffer = new StringBuffer();
		maxResultBuffer.append(" fetch first ");
		maxResultBuffer.append(maxResults);
		maxResultBuffer.append(" row only");

		return maxResultBuffer.toString();
	}

	/*
	 * doubles single quotes so a value can be placed inside an SQL string literal
	 */
	private static String escapeQuotes(String value) {
		// Example: O'Neill becomes O''Neill; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the filter tail that follows each brand's where clause. It returns "" when no
	 * condition exists, which leaves only the join condition. Otherwise it returns " and (", then
	 * the conditions joined with and, then ")".
	 */
	protected String appendRestOfQuery() {
		// installationAddrQueryPart is non-null exactly when installationAddr is non-empty, so
		// this check agrees with the set test used further down.
		if (this.businessPartnerQueryPart == null
				&& this.submissionIdQueryPart == null
				&& this.registrationIdQueryPart == null
				&& this.endUserClassificationQueryPart == null
				&& this.distributorNameQueryPart == null
				&& this.distributorContactNameQueryPart == null
				&& this.distributorEmailQueryPart == null
				&& this.enduserNameQueryPart == null
				&& this.locationQueryPart == null
				&& this.statusQueryPart == null
				&& this.timestampQueryPart == null
				&& this.excludeStatusQueryPart == null
				&& this.installationAddrQueryPart == null 
				&& this.companyURLQueryPart == null)
			return "";

		StringBuffer restOfQuery = new StringBuffer();
		// This prefix is six characters long, so a buffer longer than 6 already holds a condition,
		// and the next condition needs " and " first.
		restOfQuery.append(" and (");
		// Same tab rule as in the constructor; on other tabs the field is null anyway.
		if(fromWhichTab!=null  && fromWhichTab.equalsIgnoreCase("adminTab")){
			
			if (this.businessPartnerQueryPart != null)
				restOfQuery.append(this.businessPartnerQueryPart);
		}
		if (this.submissionIdQueryPart != null) {
			// Example: with only a submission id and a status, the result is " and (
			// s.submission_id like '%123%' and  os.status_desc in ('Open'))". The order of appends
			// does not change which rows match.
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.submissionIdQueryPart);
		}
		if (this.registrationIdQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.registrationIdQueryPart);
		}
		if(fromWhichTab!=null  && fromWhichTab.equalsIgnoreCase("adminTab")){
			if (this.enduserNameQueryPart != null) {
				if (restOfQuery.length() > 6)
					restOfQuery.append(" and ");

				restOfQuery.append(this.enduserNameQueryPart);
			}
		}
		if (this.locationQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.locationQueryPart);
		}
		if (this.companyURLQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.companyURLQueryPart);
		}
		// Tests the set rather than the query part; the constructor sets both together.
		if (this.installationAddr != null && this.installationAddr.size() > 0) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.installationAddrQueryPart);
		}
		if (this.endUserClassificationQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.endUserClassificationQueryPart);
		}
		if (this.distributorNameQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.distributorNameQueryPart);
		}
		if (this.distributorContactNameQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.distributorContactNameQueryPart);
		}
		if (this.distributorEmailQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.distributorEmailQueryPart);
		}
		if (this.excludeStatusQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.excludeStatusQueryPart);
		}
		if (this.statusQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.statusQueryPart);
		}
		if (this.timestampQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");

			restOfQuery.append(this.timestampQueryPart);
		}

		// The closing parenthesis keeps all the filters as one group that is and-ed onto the where
		// clause's join condition.
		restOfQuery.append(")");
		return restOfQuery.toString();
	}
	
	/**
	 * Builds the whole statement on each call. The seven brand selects differ only in the brand
	 * label, the opportunity table and its review-outcome table, and they share one column list so
	 * that union lines them up by position. Brand labels come from the DAO properties named
	 * name.<brand>, and both catch blocks turn any failure into a RuntimeErrorException.
	 */
	public String getQuery() {
		// The Transaction instance supplies the DAO properties used for brand labels, which are
		// read once in each select and again in each brand test.
		Transaction t = Transaction.getInstance();
		StringBuffer fullQuery = new StringBuffer();
		String unionQuery;
		try {

			// The inner subquery finds the latest UPDATED_TS for each request, and joining the
			// outcome table back on request and that timestamp keeps only the latest outcome,
			// whose reason code selects the template code and description. Requests with no
			// outcome keep a null code and description. bp_information follows a comma and is tied
			// to the submission only by the where clause from appendDynamicJoins, which must come
			// before appendRestOfQuery because that tail starts with and.
			String opportunityPowerQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.power", true)
					+ "' as brand," 
					+"oe.full_enduser_name as enduser_name," +

					"coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+

					"bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name,"
					+ " op.opportunity_status_cde, os.status_desc as status,"
					+ "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+
					// registration id
					"op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"
					+ "rt.reg_type"

					+ " from deal.submission s "

					+ "inner join deal.opportunity_power op on s.submission_id = op.submission_id "

					+

					"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_power_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_power_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "

					// registration code and description
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+

					// registration Type
					"left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id "
					+

					// location
					"inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+

					// End user classification
					"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+

					// END OF LOCATION

					"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+

					", " + "deal.bp_information bpi "
					+

					appendDynamicJoins() + appendRestOfQuery();

			// Same shape as the select above, over this brand's own opportunity and outcome
			// tables, with the label read from its own property.
			String opportunityPureflexQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.pureflex", true)
					+ "' as brand,"
					+"oe.full_enduser_name as enduser_name,"
					+ "coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+ "bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name,"
					+ " op.opportunity_status_cde, os.status_desc as status,"
					+ "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+
					// registration id
					"op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"

					+ "rt.reg_type"
					+

					" from deal.submission s "

					+ "inner join deal.opportunity_pureflex op on s.submission_id = op.submission_id "
					+

					"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_pureflex_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_pureflex_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "

					// registration code and description
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+

					// registration Type
					"left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id "
					+

					// location
					"inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+

					// End user classification
					"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+

					// END OF LOCATION

					"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+

					",  " + "deal.bp_information bpi "

					+

					appendDynamicJoins() + appendRestOfQuery();

			// Inner joins to end user, classification, global details and status lookup drop any
			// opportunity missing one of those rows. Country, state, distributor, registration
			// type and outcome are left joins and may be null.
			String opportunityStorageQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.storage", true)
					+ "' as brand,"
					+"oe.full_enduser_name as enduser_name,"
					+ "coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+ "bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name,"
					+ " op.opportunity_status_cde, os.status_desc as status,"
					+ "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+ "op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"

					+

					"rt.reg_type"
					+

					" from deal.submission s "
					+

					"inner join deal.opportunity_storage op on s.submission_id = op.submission_id "
					+

					"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_storage_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_storage_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "

					// registration code and description
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+

					// registration Type
					"left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id "
					+

					// location
					"inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+

					// End user classification
					"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+

					// END OF LOCATION

					"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+

					", " + " deal.bp_information bpi "
					+

					appendDynamicJoins() + appendRestOfQuery();

			// The column list must match the other selects in count and order, because union pairs
			// columns by position and the outer select and map read them by the first select's
			// aliases.
			String opportunityLenovooemQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.lenovooem", true)
					+ "' as brand,"
					+"oe.full_enduser_name as enduser_name,"
					+ "coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+
					"bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name,"
					+ " op.opportunity_status_cde, os.status_desc as status,"
					+ "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+ "op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"

					+

					"rt.reg_type"
					+

					" from deal.submission s "
					+

					"inner join deal.opportunity_lenovooem op on s.submission_id = op.submission_id "
					+

					"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_lenovooem_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_lenovooem_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "

					// registration code and description
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+

					// registration Type
					"left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id "
					+

					// location
					"inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+

					// End user classification
					"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+

					// END OF LOCATION
					"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+

					", "
					+ " deal.bp_information bpi "
					+

					appendDynamicJoins() + appendRestOfQuery();

			// appendDynamicJoins and appendRestOfQuery are called again for each select, but they
			// read only fields set in the constructor, so every brand gets the same where clause.
			String opportunitySystemxQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.systemx", true)
					+ "' as brand,"
					+"oe.full_enduser_name as enduser_name,"
					+ "coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+
					"bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name," + " op.opportunity_status_cde,"
					+ " os.status_desc as status," + "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+ "op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"

					+

					"rt.reg_type"
					+

					" from deal.submission s "
					+

					"inner join deal.opportunity_systemx op on s.submission_id = op.submission_id "
					+

					"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_systemx_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_systemx_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "

					// registration code and description
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+ "left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id"
					+

					// location
					" inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+

					// End user classification
					"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+

					// END OF LOCATION
					"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+

					", "
					+ " deal.bp_information bpi "
					+
					// deal.prog_inst_address pia and deal.address addr are joined only if installation addresses are given
					appendDynamicJoins() + appendRestOfQuery();
			
			// The registration type join ends without a trailing space, and the next fragment
			// starts with one, so the two joins stay separate words.
			String opportunityHvecQuery = "select "
					+ "op.doclink, "
					+ "s.submission_id,"
					+ "op.submitted_ts as submitted_ts,"
					+ "s.updated_ts as updated_ts,"
					+ "'"
					+ t.getDAOProperties().getProperty("name.hvec", true)
					+ "' as brand,"
					+"oe.full_enduser_name as enduser_name,"
					+ "coalesce(" + "lus.state_name, luc.country_name"
					+ ") as location,"
					+ "euc.CLASSIFICATION_DESC as endUser_Classification,"
					+ DISTRIBUTOR_COLUMNS
					+ "bpi.bp_legal_name as business_partner,"
					+ "ogd.opportunity_name," + " op.opportunity_status_cde,"
					+ " os.status_desc as status," + "op.request_id as request_id," + "et.code,"
					+ "et.description,"
					+ "op.deal_reg_number as registration_id,"
					+ "op.reg_expired_dt as reg_expired_dt,"
					+ "op.cmr as cmr,"
					+ "op.sell_exclusive_flag as sell_exclusive,"
					+ "op.parity as parity," + "op.ivr as ivr,"
					+ "op.sent_to_bpm_ts as sent_to_bpm_ts,"
					+ "op.sector_flag as sector_flag,"
					+ "op.account_checks as account_checks,"
					+ "op.opportunity_list_price as opportunity_list_price,"
					+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
					+ "op.net_new_product_data as net_new_product_data,"
					+ "op.upgrade_data as upgrade_data,"
					+ "op.competitive_data as competitive_data,"
					+ "op.tech_refresh_data as tech_refresh_data,"
					+ "op.hw_consolidation_data as hw_consolidation_data,"
					+ "rt.reg_type"
					+ " from deal.submission s "
					+ " inner join deal.opportunity_hvec op on s.submission_id = op.submission_id "
					+ "left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS "
					+ "from deal.opportunity_hvec_rev_outcome "
					+ "group by REQUEST_ID) oproin on oproin.request_id = op.request_id "
					+ "left outer join deal.opportunity_hvec_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID "
					+ "and oproout.UPDATED_TS = oproin.UPDATED_TS "
					+ "left outer join deal.email_template et on oproout.reason_code = et.template_id "
					+ "left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id"
					+ " inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id "
					+ "left outer join deal.lu_country luc on oe.country_cde = luc.country_id "
					+ "left outer join deal.lu_state lus on oe.state_cde = lus.state_id "
					+ "inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "
					+ "inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id "
					+ "inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE "
					+ "left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id "
					+", "
					+ " deal.bp_information bpi "
					+ appendDynamicJoins() + appendRestOfQuery();

			// As in every select, location is the state name when the end user has a state and the
			// country name otherwise, the same expression the location filter tests.
			String opportunityLinuxoneQuery =
			"select "
			+"op.doclink, "
			+"s.submission_id,"
			+"op.submitted_ts as submitted_ts,"
			+"s.updated_ts as updated_ts,"
			+ "'"
			+ t.getDAOProperties().getProperty("name.linuxone", true)
			+ "' as brand,"
			+"oe.full_enduser_name as enduser_name,"
			+ "coalesce("
			+"lus.state_name, luc.country_name"
			+") as location,"+"euc.CLASSIFICATION_DESC as endUser_Classification,"
			+ DISTRIBUTOR_COLUMNS
			+"bpi.bp_legal_name as business_partner,"
			+"ogd.opportunity_name," +
					" op.opportunity_status_cde," +
					" os.status_desc as status," +
					"op.request_id as request_id," +
					"et.code," +
					"et.description,"
			+"op.deal_reg_number as registration_id,"
			+"op.reg_expired_dt as reg_expired_dt,"
			+"op.cmr as cmr,"
			+"op.sell_exclusive_flag as sell_exclusive,"
			+"op.parity as parity,"
			+"op.ivr as ivr,"
			+"op.sent_to_bpm_ts as sent_to_bpm_ts,"
			+"op.sector_flag as sector_flag,"
			+
			"op.account_checks as account_checks,"
			+ "op.opportunity_list_price as opportunity_list_price,"
			+ "op.opportunity_disc_revenue as opportunity_disc_revenue,"
			+ "op.net_new_product_data as net_new_product_data,"
			+ "op.upgrade_data as upgrade_data,"
			+ "op.competitive_data as competitive_data,"
			+ "op.tech_refresh_data as tech_refresh_data,"
			+ "op.hw_consolidation_data as hw_consolidation_data,"

			+"rt.reg_type" +

			" from deal.submission s "

			+"inner join deal.opportunity_linuxone op on s.submission_id = op.submission_id " +

			"left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS " +
			"from deal.opportunity_linuxone_rev_outcome " +
			"group by REQUEST_ID) oproin on oproin.request_id = op.request_id " +
			"left outer join deal.opportunity_linuxone_rev_outcome oproout on oproout.REQUEST_ID = oproin.REQUEST_ID " +
			"and oproout.UPDATED_TS = oproin.UPDATED_TS " +

			//registration code and description
			"left outer join deal.email_template et on oproout.reason_code = et.template_id " +
			"left outer join deal.lu_registration_type rt on op.reg_type_cde = rt.reg_type_id " +

			//location
			"inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id " +
			"left outer join deal.lu_country luc on oe.country_cde = luc.country_id " +
			"left outer join deal.lu_state lus on oe.state_cde = lus.state_id " +

			//End user classification
			"inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID "+
			//END OF LOCATION
			"inner join deal.opportunity_global_details ogd on s.submission_id = ogd.submission_id " +
			"inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE " +
			"left outer join deal.lu_distributor lud on op.distributor_cde = lud.distributor_id " +
			", "

			+"deal.bp_information bpi "
			// deal.prog_inst_address pia and deal.address addr are joined only if installation addresses are given
			+ appendDynamicJoins()
			+appendRestOfQuery();


			// When brands are given, only the brands whose configured label is in the set are
			// unioned, in a fixed order. A name that matches no configured label adds nothing.
			if (brands != null && brands.size() > 0) {

				/*
				 * Create a union query of the queries corresponding to each brand
				 * selected by the user
				 */
				unionQuery = "";
				// Each test reads the configured label again and checks whether the caller's set
				// contains it.
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.power", true))) {
					unionQuery += opportunityPowerQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.storage", true))) {
					// " union " is added only once unionQuery already holds a select, so two
					// chosen brands give "select A union select B". A plain union also removes
					// identical rows.
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunityStorageQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.lenovooem", true))) {
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunityLenovooemQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.systemx", true))) {
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunitySystemxQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.pureflex", true))) {
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunityPureflexQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.hvec", true))) {
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunityHvecQuery;
				}
				if (brands.contains(t.getDAOProperties().getProperty(
						"name.linuxone", true))) {
					if (unionQuery.length() > 0)
						unionQuery += " union ";
					unionQuery += opportunityLinuxoneQuery;
				}
			} else {
				/*
				 * No brand selected: union the queries of all brands
				 */
				unionQuery = opportunityPowerQuery + " union "
						+ opportunityPureflexQuery + " union "
						+ opportunityStorageQuery + " union "
						+ opportunityLinuxoneQuery + " union "
						+ opportunityLenovooemQuery + " union "
						+ opportunitySystemxQuery + " union "
						+ opportunityHvecQuery;
			}

			/* Create full query form the union query */
			fullQuery.append("select reg_temp.*, ");
			// Builds flags from four Y/N columns in the fixed order E, P, I, S. For example,
			// sell_exclusive 'Y', parity 'N', ivr 'Y' and a null sector_flag give 'EI', and none
			// set gives an empty string.
			fullQuery.append("(( case when reg_temp.sell_exclusive = 'Y' then 'E' else '' end ) || ");
			fullQuery.append("( case when reg_temp.parity = 'Y' then 'P' else '' end ) || ");
			fullQuery.append("( case when reg_temp.ivr = 'Y' then 'I' else '' end ) || ");
			fullQuery.append("( case when reg_temp.sector_flag = 'Y' then 'S' else '' end )) as flags ");
			// Wrapping the union in reg_temp lets the order-by and row limit apply to the combined
			// rows and refer to its aliases, including flags.
			fullQuery.append("from ( ");
			fullQuery.append(unionQuery);
			fullQuery.append(" ) as reg_temp ");

			// orderByQueryPart is never null after the constructor, so this always appends.
			if (this.orderByQueryPart != null) {
				fullQuery.append(this.orderByQueryPart);
			}
			
			// The limit follows the order-by, so it keeps the first rows of the sorted result.
			if (this.maxResultQueryPart != null) {
				fullQuery.append(this.maxResultQueryPart);
			}
			
		} catch (DAOConfigurationException e) {
			// Both handlers print the stack trace and rethrow as an unchecked
			// RuntimeErrorException with a null Error and the same message, whatever the cause.
			e.printStackTrace();
			throw new RuntimeErrorException(null,
					"Exception thrown while retrieiving brand names.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null,
					"Exception thrown while retrieiving brand names.");
		}
		// The query is logged before it is returned, including every literal filter value.
		LOGGER.debug(fullQuery.toString());
		return fullQuery.toString();
	}

	/**
	 * Builds one RegistrationRequest from the current row, reading each column by the alias that
	 * the brand selects or the outer query give it. getLong returns 0 for an SQL NULL, while
	 * getString, getDate and getTimestamp return null. The Y/N columns go through the inherited
	 * setNonNullableBoolean helper.
	 */
	@Override
	public RegistrationRequest map(ResultSet rs) throws SQLException {

		RegistrationRequest vo = new RegistrationRequest();
		vo.setCode(rs.getString("code"));
		vo.setDescription(rs.getString("description"));
		vo.setBrand(rs.getString("brand"));
		vo.setEndUserClassification(rs.getString("endUser_Classification"));
		vo.setBusinessPartner(rs.getString("business_partner"));
		vo.setCmr(rs.getString("cmr"));
		vo.setEndUserName(rs.getString("enduser_name"));
		vo.setLocation(rs.getString("location"));
		vo.setOpportunityName(rs.getString("opportunity_name"));
		vo.setRegistrationId(rs.getString("registration_id"));
		vo.setRequestId(rs.getString("request_id"));
		vo.setStatus(rs.getString("status"));
		vo.setSubmissionId(rs.getLong("submission_id"));
		// Falls back to updated_ts when there is no submitted_ts, the same fallback the
		// submitted_ts ordering uses, so the date shown matches the sort key.
		if (rs.getTimestamp("submitted_ts") != null) {
			vo.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		} else {
			// When submitted_ts is NULL, use updated_ts
			vo.setSubmittedTs(rs.getTimestamp("updated_ts"));
		}
		
		vo.setExpiredDt(rs.getDate("reg_expired_dt"));

		vo.setSellExclusive(setNonNullableBoolean(rs, "sell_exclusive"));
		vo.setParity(setNonNullableBoolean(rs, "parity"));
		vo.setIvr(setNonNullableBoolean(rs, "ivr"));
		vo.setSentToBpmTs(rs.getTimestamp("sent_to_bpm_ts"));
		vo.setSectorFlag(setNonNullableBoolean(rs, "sector_flag"));
		vo.setAccountChecks(rs.getString("account_checks"));
		vo.setListPrice(rs.getBigDecimal("opportunity_list_price"));
		vo.setDiscRevenue(rs.getBigDecimal("opportunity_disc_revenue"));
		vo.setNetNewProductData(rs.getString("net_new_product_data"));
		vo.setUpgradeData(rs.getString("upgrade_data"));
		vo.setCompetitiveData(rs.getString("competitive_data"));
		vo.setTechRefreshData(rs.getString("tech_refresh_data"));
		vo.setHwConsolidationData(rs.getString("hw_consolidation_data"));
		vo.setRequestType(rs.getString("reg_type"));
		vo.setDoclink(rs.getString("doclink"));
		// flags is the column computed by the outer select in getQuery, not by the brand selects.
		vo.setFlags(rs.getString("flags"));

		return vo;
	}

	/**
	 * Supplies the rest of each select's from list and the start of its where clause. With
	 * installation addresses, it adds prog_inst_address and address, joined on the opportunity
	 * request id and the address id, so the installation condition can refer to addr; a request
	 * with no installation address row then drops out. Otherwise it adds only the submission link
	 * to bp_information.
	 */
	private String appendDynamicJoins() {
		String dynamicQuery;
		if (this.installationAddr != null && this.installationAddr.size() > 0) {
			dynamicQuery = ", deal.prog_inst_address pia, deal.address addr where s.submission_id = bpi.submission_id and pia.request_id = op.request_id and addr.address_id = pia.address_id ";
		} else {
			dynamicQuery = " where s.submission_id = bpi.submission_id "; 
		}
		return dynamicQuery;
	}
}
