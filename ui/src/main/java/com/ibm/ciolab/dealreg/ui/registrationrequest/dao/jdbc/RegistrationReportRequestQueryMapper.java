/*
 * Builds the SQL for the deal registration report and turns each result row into a
 * RegistrationRequest. getQuery builds one select per product brand over that brand's own
 * opportunity and revision-outcome tables. Each select takes the brand's display name from the DAO
 * properties and ends with the superclass's appendRestOfQuery text. The selects chosen by the
 * brand set given to the constructor are joined with UNION and wrapped as the derived table
 * reg_temp; an outer select adds a computed flags column, and optional order-by and row-limit
 * fragments follow. map then reads the columns of that outer select by label, so any column
 * renamed in the selects must change there too.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

/**
 * Reuses the superclass's filter state through its constructor and its appendRestOfQuery text, and
 * overrides only getQuery and map.
 */
public class RegistrationReportRequestQueryMapper extends RegistrationRequestQueryMapper {

	/**
	 * Brand display names chosen by the caller. getQuery compares them with the name.* DAO
	 * properties to decide which brand selects enter the union; null or empty means all seven.
	 */
	private Set<String> brands;

	/**
	 * SQL text appended verbatim after reg_temp closes when not null, so it sorts the combined
	 * rows of every brand and must use reg_temp column names or aliases.
	 */
	private String orderByQueryPart;

	/**
	 * SQL text appended last, after any order-by fragment, when not null; because it sits outside
	 * the derived table, it limits the combined result rather than each brand's select.
	 */
	private String maxResultQueryPart;

	/**
	 * Maps sort keys to column names of the report query. It is static and filled once in the
	 * static block, so every instance shares the same entries.
	 */
	private static Map<String, String> sortColumnMap = new HashMap<String, String>();

	private static final Logger LOGGER = Logger.getLogger(RegistrationReportRequestQueryMapper.class);

	static {
		// Values name columns or aliases of the outer query; for example submission_id and
		// submitted_ts come straight from each brand select.
		sortColumnMap.put("submissionid", "submission_id");
		sortColumnMap.put("submitteddate", "submitted_ts");

		// Both submitteddate and submitteddatestr sort on the same timestamp column, so the string
		// form still orders chronologically rather than alphabetically.
		sortColumnMap.put("submitteddatestr", "submitted_ts");

		// The program key sorts on brand, which holds the display name inserted as a literal from
		// the name.* properties, so program order is alphabetical by that name.
		sortColumnMap.put("program", "brand");
		sortColumnMap.put("endusername", "enduser_name");
		sortColumnMap.put("location", "location");
		sortColumnMap.put("endUserClassification", "endUser_Classification");
		sortColumnMap.put("distributorName", "distributor_name");
		sortColumnMap.put("distributorContactName", "distributor_contact_name");
		sortColumnMap.put("distributorEmail", "distributor_contact_email");
		sortColumnMap.put("businesspartner", "business_partner");
		sortColumnMap.put("opportunity", "opportunity_name");
		sortColumnMap.put("status", "status");
		sortColumnMap.put("requestid", "request_id");
		// reasoncode and description sort on the email template columns reached through the latest
		// revision outcome; rows with no outcome have null in both.
		sortColumnMap.put("reasoncode", "code");
		sortColumnMap.put("description", "description");
		sortColumnMap.put("registrationid", "registration_id");

		// expireddate, expireddatestr and expiration all point at one date column, so any of them
		// produces the same order.
		sortColumnMap.put("expireddate", "reg_expired_dt");

		sortColumnMap.put("expireddatestr", "reg_expired_dt");

		sortColumnMap.put("expiration", "reg_expired_dt");
		sortColumnMap.put("cmrnumber", "cmr");

		// flags
		sortColumnMap.put("flags", "flags");
		// These single-flag keys sort on the raw flag columns, while the flags key above sorts on
		// the letter string computed in the outer select of getQuery.
		sortColumnMap.put("sellexclusive", "sell_exclusive");
		sortColumnMap.put("parity", "parity");
		sortColumnMap.put("ivr", "ivr");
		sortColumnMap.put("sectorflag", "sector_flag");

		sortColumnMap.put("senttobpmts", "sent_to_bpm_ts");
		sortColumnMap.put("accountchecks", "account_checks");
		// The key is spelled reveniew and must be matched exactly as written; it sorts on list
		// price, while opportunitydiscrevenue sorts on discounted revenue.
		sortColumnMap.put("reveniew", "opportunity_list_price");
		sortColumnMap.put("opportunitydiscrevenue", "opportunity_disc_revenue");

		// upgrade specific information.
		sortColumnMap.put("netnewproductdata", "net_new_product_data");
		// Each of these keys sorts on one text column that every brand select carries through
		// unchanged under the same alias.
		sortColumnMap.put("upgradedata", "upgrade_data");
		sortColumnMap.put("competitivedata", "competitive_data");
		sortColumnMap.put("techrefreshdata", "tech_refresh_data");
		sortColumnMap.put("hwconsolidationdata", "hw_consolidation_data");

		// requesttype sorts on reg_type, the registration type text from a left-joined lookup,
		// which is null when reg_type_cde has no match.
		sortColumnMap.put("requesttype", "reg_type");
	}

	/**
	 * Takes the report's filter values and forwards them to the superclass in the same order.
	 */
	public RegistrationReportRequestQueryMapper(String businessPartner, Set<String> locations, Set<String> brands,
			Set<String> statuses, Set<String> endUserClassification, Set<String> distributorName,
			String distributorContactName, String distributorEmail, String enduserName,
			String registrationId, String submissionId, Timestamp startTs, Timestamp endTs,String fromWhichTab) {
		// The six arguments after endTs are passed as null, so this report never supplies those
		// superclass filters; fromWhichTab still goes through as the last argument.
		super(businessPartner, locations, brands, statuses, endUserClassification, distributorName,
				distributorContactName, distributorEmail, enduserName, registrationId, submissionId,
				startTs, endTs, null, null, null, null, null, null,fromWhichTab);
		// The brand set is also kept here because getQuery reads it directly to choose the unioned
		// selects; the field holds the same reference the caller passed.
		this.brands = brands;
	}

	/**
	 * Builds all seven brand selects before choosing which to union, so every call evaluates
	 * appendRestOfQuery seven times and reads each name.* property at least once, even when only
	 * one brand is requested. Any exception while building ends as a RuntimeErrorException.
	 */
	@Override
	public String getQuery() {

		// The instance returned here is not stored; the property lookups below go through the
		// static Transaction.getDAOProperties.
		Transaction.getInstance();

		// Declared before the try so the debug log and the return after the catch blocks can read
		// it.
		StringBuffer fullQuery = new StringBuffer();
		// Every brand select below has the same column list in the same order, because UNION needs
		// matching column counts and compatible types in each branch. The latest revision outcome
		// comes from grouping the brand's rev_outcome table by REQUEST_ID for max(UPDATED_TS) and
		// joining back on both columns. That row's reason_code picks the email template that
		// supplies code and description. If two outcome rows tie on the latest timestamp, the
		// request yields one row per tied outcome.
		try {
			// Get Power deals
			String opportunityPowerQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.power", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",op.isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append("inner join deal.opportunity_power op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_power_rev_outcome ").append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_power_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(", deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// Get PureFlex deals
			String opportunityPureflexQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.pureflex", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",op.isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							"inner join deal.opportunity_pureflex op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_pureflex_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_pureflex_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(",  deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// Get Storage deals
			String opportunityStorageQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.storage", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",op.isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							"inner join deal.opportunity_storage op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_storage_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_storage_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(",  deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// Only the table names and the brand property differ from the selects above. The inner
			// joins to end user, classification, global details and status drop any submission
			// lacking a match in those tables. The left joins for country, state, registration
			// type, ISR relation and distributor keep the row with nulls, and location takes the
			// state name first and falls back to the country name.
			String opportunityLenovooemQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.lenovooem", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",op.isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							"inner join deal.opportunity_lenovooem op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_lenovooem_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_lenovooem_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(",  deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// This select emits the literal 'N' as isv_flag instead of reading op.isv_flag, so the
			// column stays present for the union and for map.
			String opportunitySystemxQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.systemx", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",'N' as isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							"inner join deal.opportunity_systemx op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_systemx_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_systemx_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(",  deal.bp_information bpi ")
					.append("where s.submission_id = bpi.submission_id").append(appendRestOfQuery())
					.toString();

			// Like the systemx select, this one supplies isv_flag as the literal 'N'.
			// bp_information is joined through the comma in the from clause, and the where
			// condition on submission_id turns that cross product into a matching join before
			// appendRestOfQuery adds its text.
			String opportunityHvecQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.hvec", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",'N' as isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							" inner join deal.opportunity_hvec op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_hvec_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_hvec_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(",  deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// Built like the others; its rows carry the name.linuxone property value as brand,
			// which is also the value brands must contain for this select to be included.
			String opportunityLinuxoneQuery = new StringBuilder()
					.append("select op.doclink, s.submission_id,op.submitted_ts as submitted_ts,s.updated_ts as updated_ts,'")
					.append(Transaction.getDAOProperties().getProperty("name.linuxone", true))
					.append("' as brand").append(",oe.full_enduser_name as enduser_name")
					.append(",coalesce(lus.state_name, luc.country_name) as location")
					.append(",euc.CLASSIFICATION_DESC as endUser_Classification")
					.append(",bpi.bp_legal_name as business_partner").append(",ogd.opportunity_name")
					.append(", op.opportunity_status_cde, os.status_desc as status")
					.append(",op.request_id as request_id")
					.append(",et.code").append(",et.description")
					.append(",op.deal_reg_number as registration_id")
					.append(",op.reg_expired_dt as reg_expired_dt").append(",op.cmr as cmr")
					.append(",op.sell_exclusive_flag as sell_exclusive").append(",op.parity as parity")
					.append(",op.ivr as ivr").append(",op.sent_to_bpm_ts as sent_to_bpm_ts")
					.append(",op.sector_flag as sector_flag")
					.append(",op.account_checks as account_checks")
					.append(",op.opportunity_list_price as opportunity_list_price")
					.append(",op.opportunity_disc_revenue as opportunity_disc_revenue")
					.append(",op.net_new_product_data as net_new_product_data")
					.append(",op.upgrade_data as upgrade_data")
					.append(",op.competitive_data as competitive_data")
					.append(",op.tech_refresh_data as tech_refresh_data")
					.append(",op.hw_consolidation_data as hw_consolidation_data").append(",rt.reg_type")
					.append(",op.decision_final_dt").append(",op.isv_flag").append(",op.proposed_hw")
					.append(",bpi.bp_ceid").append(",isr.type_desc").append(",lud.distributor_name")
					.append(" from deal.submission s ")
					.append(
							"inner join deal.opportunity_linuxone op on s.submission_id = op.submission_id ")
					.append("left outer join (select REQUEST_ID, max(UPDATED_TS) as UPDATED_TS ")
					.append("from deal.opportunity_linuxone_rev_outcome ")
					.append("group by REQUEST_ID) oproin ")
					.append("on oproin.request_id = op.request_id ")
					.append("left outer join deal.opportunity_linuxone_rev_outcome oproout ")
					.append("on oproout.REQUEST_ID = oproin.REQUEST_ID ")
					.append("and oproout.UPDATED_TS = oproin.UPDATED_TS ")
					.append("left outer join deal.email_template et ")
					.append("on oproout.reason_code = et.template_id ")
					.append("left outer join deal.lu_registration_type rt ")
					.append("on op.reg_type_cde = rt.reg_type_id ")
					.append("inner join deal.opportunity_enduser oe on s.submission_id = oe.submission_id ")
					.append("left outer join deal.lu_country luc on oe.country_cde = luc.country_id ")
					.append("left outer join deal.lu_state lus on oe.state_cde = lus.state_id ")
					.append("inner join DEAL.LU_ENDUSER_CLASSIFICATION euc on ")
					.append("oe.ENDUSER_CLASSIFICATION_CDE = euc.CLASSIFICATION_ID ")
					.append("inner join deal.opportunity_global_details ogd ")
					.append("on s.submission_id = ogd.submission_id ")
					.append("inner join deal.lu_opportunity_status os on os.OPPORTUNITY_STATUS_ID = op.OPPORTUNITY_STATUS_CDE ")
					.append("left outer join deal.lu_isr_ioem_relation isr ")
					.append("on oe.isr_ioem_relationship_type_cde = isr.type_id ")
					.append("left outer join deal.lu_distributor lud ")
					.append("on op.distributor_cde = lud.distributor_id ")
					.append(", deal.bp_information bpi ").append("where s.submission_id = bpi.submission_id ")
					.append(appendRestOfQuery()).toString();

			// Collects the chosen selects joined by UNION; it starts empty so the separator checks
			// below can tell whether a select is already present.
			String unionQuery = "";

			// A null or empty brand set means no brand filter and falls to the else branch with
			// all seven selects.
			if ((brands != null) && (brands.size() > 0)) {
				// Each brand is tested by looking up its name.* property and asking the set
				// whether it contains that exact value.
				if (brands.contains(Transaction.getDAOProperties().getProperty("name.power", true))) {
					unionQuery += opportunityPowerQuery;
				}
				if (brands.contains(Transaction.getDAOProperties().getProperty("name.storage", true))) {
					// The separator is added only after a select is already present, so the text
					// never starts with union. Example: brands holding the storage and hvec names
					// gives the storage select, then union, then the hvec select.
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunityStorageQuery;
				}

				// Selects join in the fixed order power, storage, lenovooem, systemx, pureflex,
				// hvec, linuxone whatever the set's iteration order; without an order-by fragment
				// SQL promises no row order anyway.
				if (brands.contains(Transaction.getDAOProperties().getProperty("name.lenovooem", true))) {
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunityLenovooemQuery;
				}

				if (brands.contains(Transaction.getDAOProperties().getProperty("name.systemx", true))) {
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunitySystemxQuery;
				}
				if (brands.contains(Transaction.getDAOProperties().getProperty("name.pureflex", true))) {
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunityPureflexQuery;
				}

				if (brands.contains(Transaction.getDAOProperties().getProperty("name.hvec", true))) {
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunityHvecQuery;
				}
				if (brands.contains(Transaction.getDAOProperties().getProperty("name.linuxone", true))) {
					if (unionQuery.length() > 0) unionQuery += " union ";
					unionQuery += opportunityLinuxoneQuery;
				}

			} else {
				// All seven selects are unioned. UNION, not UNION ALL, removes rows that match in
				// every column; rows of different brands stay apart whenever their name.*
				// properties differ, because the brand literal differs.
				unionQuery = opportunityPowerQuery + " union " + opportunityPureflexQuery + " union "
						+ opportunityStorageQuery + " union " + opportunityLinuxoneQuery + " union "
						+ opportunityLenovooemQuery + " union " + opportunitySystemxQuery + " union "
						+ opportunityHvecQuery;
			}

			// reg_temp.* keeps every column of the brand selects under its alias so map can read
			// them, and flags is added alongside.
			fullQuery.append("select reg_temp.*, ");
			// flags concatenates one letter per flag equal to 'Y', in the order E, P, I, S. For
			// example sell_exclusive 'Y', parity 'N', ivr 'Y' and sector_flag null gives EI; any
			// value other than 'Y', including null, adds the empty string.
			fullQuery.append(
					"(( case when reg_temp.sell_exclusive = 'Y' then 'E' else '' end ) || ");
			fullQuery.append("( case when reg_temp.parity = 'Y' then 'P' else '' end ) || ");
			fullQuery.append("( case when reg_temp.ivr = 'Y' then 'I' else '' end ) || ");
			fullQuery.append(
					"( case when reg_temp.sector_flag = 'Y' then 'S' else '' end )) as flags ");

			// Wrapping the union as a derived table lets the computed flags and the trailing
			// fragments apply once to the combined rows of all chosen brands.
			fullQuery.append("from ( ");
			fullQuery.append(unionQuery);
			fullQuery.append(" ) as reg_temp ");

			// The order-by fragment goes before the row-limit fragment, matching the clause order
			// SQL expects.
			if (orderByQueryPart != null) fullQuery.append(orderByQueryPart);

			if (maxResultQueryPart != null) fullQuery.append(maxResultQueryPart);

		} catch (DAOConfigurationException e) {
			// Both catch blocks print the stack trace and throw the same unchecked
			// RuntimeErrorException with a null Error and a fixed message. Callers see only that
			// message, because the original exception is not set as its cause.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		} catch (Exception e) {
			// Any other failure while building the strings, such as one raised from
			// appendRestOfQuery, is reported the same way.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		}
		// The finished SQL is logged at debug level only on success; the throws above skip this
		// line.
		LOGGER.debug(fullQuery.toString());
		return fullQuery.toString();
	}

	/**
	 * Converts one row of the getQuery result into a RegistrationRequest, reading every column by
	 * its label. A label missing from the outer select makes the JDBC getter throw SQLException.
	 */
	@Override
	public RegistrationRequest map(ResultSet rs) throws SQLException {

		RegistrationRequest vo = new RegistrationRequest();
		vo.setCode(rs.getString("code"));
		vo.setDescription(rs.getString("description"));
		// brand holds the display name taken from the name.* property of the select that produced
		// the row, not a code from the opportunity table.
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
		// Per JDBC, getLong returns 0 when the column is SQL NULL.
		vo.setSubmissionId(rs.getLong("submission_id"));

		// The submitted time comes from the opportunity row. When that is null, the submission's
		// updated_ts is used, so a row with submitted_ts null and updated_ts set shows the update
		// time as its submitted time.
		if (rs.getTimestamp("submitted_ts") != null)
			vo.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		else
			vo.setSubmittedTs(rs.getTimestamp("updated_ts"));

		// Dates and timestamps are passed through as the driver returns them; a SQL NULL leaves
		// the field null.
		vo.setExpiredDt(rs.getDate("reg_expired_dt"));
		// The four flag columns are read one by one through the inherited setNonNullableBoolean
		// helper; the combined flags string is set separately at the end.
		vo.setSellExclusive(setNonNullableBoolean(rs, "sell_exclusive"));
		vo.setParity(setNonNullableBoolean(rs, "parity"));
		vo.setIvr(setNonNullableBoolean(rs, "ivr"));
		vo.setSentToBpmTs(rs.getTimestamp("sent_to_bpm_ts"));
		vo.setSectorFlag(setNonNullableBoolean(rs, "sector_flag"));
		vo.setAccountChecks(rs.getString("account_checks"));
		// List price and discounted revenue are read as BigDecimal, so the stored decimal value is
		// kept without floating-point rounding.
		vo.setListPrice(rs.getBigDecimal("opportunity_list_price"));
		vo.setDiscRevenue(rs.getBigDecimal("opportunity_disc_revenue"));
		vo.setNetNewProductData(rs.getString("net_new_product_data"));
		vo.setUpgradeData(rs.getString("upgrade_data"));
		vo.setCompetitiveData(rs.getString("competitive_data"));
		vo.setTechRefreshData(rs.getString("tech_refresh_data"));
		vo.setHwConsolidationData(rs.getString("hw_consolidation_data"));
		vo.setRequestType(rs.getString("reg_type"));
		vo.setDoclink(rs.getString("doclink"));
		vo.setDecisionFinalDt(rs.getDate("decision_final_dt"));
		// For systemx and hvec rows isv_flag is the literal 'N' from their selects, so the helper
		// sees the same value for every such row.
		vo.setIsv(setNonNullableBoolean(rs, "isv_flag"));
		vo.setProposedHw(rs.getString("proposed_hw"));
		vo.setBpCeid(rs.getString("bp_ceid"));
		// type_desc is the ISR relation description from a left join, null when the end user's
		// relationship type has no match.
		vo.setIsrTypeDesc(rs.getString("type_desc"));
		vo.setDistributorName(rs.getString("distributor_name"));
		// flags is the letter string built in the outer select of getQuery, such as EI. It exists
		// only because map reads the wrapped query rather than a single brand select.
		vo.setFlags(rs.getString("flags"));

		return vo;

	}

}
