/*
 * Renders collections of five opportunity kinds as bordered HTML tables, one static method per
 * kind. Each method writes a title, the collection size and a header row, appends one row per
 * element in iteration order, then closes the table. The only shared state is the five static
 * markup strings every method joins with, so changing one reshapes all five tables at once. Text
 * fields pass through escapeHtml before insertion; the other getters are appended in their string
 * form.
 */
package com.ibm.ciolab.staticforms.dealreg.services.html;

import static org.apache.commons.lang.StringEscapeUtils.escapeHtml;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

import java.util.Collection;
import java.util.Iterator;

public class EntityTable {

	/**
	 * Opening tag written after the title and count. It carries the border, centring and spacing
	 * attributes for every table built here.
	 */
	private static String tableHeader = "<Table border=1 align=center cellpadding=1 cellspacing=1 >";
	private static String tableEnder = "</Table>";
	/**
	 * A row opens with rowHeader, separates its cells with cellMid and closes with rowEnder, so a
	 * row of n values holds n-1 cellMid separators. For example, the values a, b, c become <tr><td
	 * >a</td><td>b</td><td>c</td></tr>.
	 */
	private static String rowHeader = "<tr><td >";
	private static String rowEnder = "</td></tr>";
	private static String cellMid = "</td><td>";

	/**
	 * Builds the Power table from a collection the caller has already filtered to Power
	 * opportunities. An empty collection yields the title, a count of 0 and a table holding only
	 * the header row.
	 */
	public static String createPowerTable(Collection<OpportunityPower> pow) {
		// The size is appended right after the line break and right before the table tag, so two
		// items put the text 2 directly ahead of <Table.
		String table = "Opportunity Power <br/>" + pow.size() + tableHeader;

		// The header order must match the cell order in the loop below field for field. Adding,
		// removing or moving a column means editing both places, or values will sit under the
		// wrong heading.
		table = table + "<tr>" + "<th>REQUEST_ID</th>"
				+ "<th>SUBMISSION_ID</th>" + "<th>REG_TYPE_CDE</th>"
				+ "<th>PREV_REQUEST_NUMBER</th>" + "<th>IN_GPP_FLAG</th>"
				+ "<th>GPP_NUMBER</th>" + "<th>ISV_FLAG</th>"
				+ "<th>DATA_MANAGED_FLAG</th>" + "<th>DISTRIBUTOR_CDE</th>"
				+ "<th>DISTRIBUTOR_CONTACT_NAME</th>"
				 + "<th>DISTRIBUTOR_CONTACT_EMAIL</th>"
				+ "<th>OPPORTUNITY_TYPE_CDE</th>" + "<th>UPGRADE_DATA</th>"
				+ "<th>COMPETITIVE_DATA</th>" + "<th>PROPOSED_OS</th>"
				+ "<th>APPLICATIONS_TO_INSTALL</th>"
				+ "<th>OPPORTUNITY_LIST_PRICE</th>"
				+ "<th>OPPORTUNITY_DISC_REVENUE</th>"
				+ "<th>SELL_EXCLUSIVE_FLAG</th>"
				+ "<th>OPPORTUNITY_STATUS_CDE</th>" + "<th>DEAL_REG_NUMBER</th>"
				+ "<th>REG_EXPIRED_DT</th>" + "<th>CUST_ID</th>"
				+ "<th>ENDUSER_INSTALL_DT</th>" + "<th>PROPOSED_HW</th>"
				+ "<th>CMR</th>" + "<th>GPP_FOCALPOINT</th>"
				+ "<th>SENT_TO_BPM_TS</th>" + "<th>DECISION_FINAL_DT</th>"
				+ "<th>EXPIRE_TYPE</th>" + "<th>CREATED_TS</th>"
				+ "<th>UPDATED_TS</th>" + "<th>COMMENTS</th>" + "</tr>";

		// Rows follow the collection's iterator order; for the ArrayList built by
		// SubmissionTableServie that is insertion order.
		Iterator<OpportunityPower> iPow = pow.iterator();
		while (iPow.hasNext()) {
			OpportunityPower obj = iPow.next();
			// escapeHtml replaces HTML special characters, so A&B becomes A&amp;B. For a null text
			// field it returns null, which string concatenation writes as the word null. Getters
			// not wrapped in escapeHtml are inserted in their string form unchanged.
			table = table + rowHeader + escapeHtml(obj.getRequestId()) + cellMid
					+ obj.getSubmissionId() + cellMid + obj.getRegTypeCde()
					+ cellMid + escapeHtml(obj.getPrevRequestNumber()) + cellMid
					+ obj.getInGppFlag() + cellMid + escapeHtml(obj.getGppNumber())
					+ cellMid + obj.getIsvFlag() + cellMid
					+ obj.getDataManagedFlag() + cellMid
					+ obj.getDistributorCde() + cellMid
					+ escapeHtml(obj.getDistributorContactName()) + cellMid
					+ escapeHtml(obj.getDistributorContactEmail()) + cellMid
					+ obj.getOpportunityTypeCde() + cellMid
					+ escapeHtml(obj.getUpgradeData()) + cellMid + escapeHtml(obj.getCompetitiveData())
					+ cellMid + escapeHtml(obj.getProposedOs()) + cellMid
					+ escapeHtml(obj.getApplicationsToInstall()) + cellMid
					+ obj.getOpportunityListPrice() + cellMid
					+ obj.getOpportunityDiscRevenue() + cellMid
					+ obj.getSellExclusiveFlag() + cellMid
					+ obj.getOpportunityStatusCde() + cellMid
					+ escapeHtml(obj.getDealRegNumber()) + cellMid + obj.getRegExpiredDt()
					+ cellMid + obj.getCustId() + cellMid
					+ obj.getEnduserInstallDt() + cellMid + escapeHtml(obj.getProposedHw())
					+ cellMid + escapeHtml(obj.getCmr()) + cellMid + escapeHtml(obj.getGppFocalpoint())
					+ cellMid + obj.getSentToBpmTs() + cellMid
					+ obj.getDecisionFinalDt() + cellMid + escapeHtml(obj.getExpireType())
					+ cellMid + obj.getCreatedTs() + cellMid
					+ obj.getUpdatedTs() + cellMid + escapeHtml(obj.getComments())
					+ rowEnder;
		}
		// The closing tag is appended after the last row, including when the loop added no rows.
		table = table + tableEnder;
		return table;
	}

	/**
	 * Uses the same column list and order as createPowerTable but reads the getters of
	 * OpportunityLinuxone.
	 */
	public static String createLinuxoneTable(Collection<OpportunityLinuxone> linuxone) {
		String table = "Opportunity LinuxONE <br/>" + linuxone.size() + tableHeader;

		table = table + "<tr>" + "<th>REQUEST_ID</th>"
				+ "<th>SUBMISSION_ID</th>" + "<th>REG_TYPE_CDE</th>"
				+ "<th>PREV_REQUEST_NUMBER</th>" + "<th>IN_GPP_FLAG</th>"
				+ "<th>GPP_NUMBER</th>" + "<th>ISV_FLAG</th>"
				+ "<th>DATA_MANAGED_FLAG</th>" + "<th>DISTRIBUTOR_CDE</th>"
				+ "<th>DISTRIBUTOR_CONTACT_NAME</th>"
				 + "<th>DISTRIBUTOR_CONTACT_EMAIL</th>"
				+ "<th>OPPORTUNITY_TYPE_CDE</th>" + "<th>UPGRADE_DATA</th>"
				+ "<th>COMPETITIVE_DATA</th>" + "<th>PROPOSED_OS</th>"
				+ "<th>APPLICATIONS_TO_INSTALL</th>"
				+ "<th>OPPORTUNITY_LIST_PRICE</th>"
				+ "<th>OPPORTUNITY_DISC_REVENUE</th>"
				+ "<th>SELL_EXCLUSIVE_FLAG</th>"
				+ "<th>OPPORTUNITY_STATUS_CDE</th>" + "<th>DEAL_REG_NUMBER</th>"
				+ "<th>REG_EXPIRED_DT</th>" + "<th>CUST_ID</th>"
				+ "<th>ENDUSER_INSTALL_DT</th>" + "<th>PROPOSED_HW</th>"
				+ "<th>CMR</th>" + "<th>GPP_FOCALPOINT</th>"
				+ "<th>SENT_TO_BPM_TS</th>" + "<th>DECISION_FINAL_DT</th>"
				+ "<th>EXPIRE_TYPE</th>" + "<th>CREATED_TS</th>"
				+ "<th>UPDATED_TS</th>" + "<th>COMMENTS</th>" + "</tr>";

		Iterator<OpportunityLinuxone> iLinuxone = linuxone.iterator();
		while (iLinuxone.hasNext()) {
			OpportunityLinuxone obj = iLinuxone.next();
			// Each cell mirrors the Power row in position. For the same reason as there, this
			// sequence must stay in step with the header above.
			table = table + rowHeader + escapeHtml(obj.getRequestId()) + cellMid
					+ obj.getSubmissionId() + cellMid + obj.getRegTypeCde()
					+ cellMid + escapeHtml(obj.getPrevRequestNumber()) + cellMid
					+ obj.getInGppFlag() + cellMid + escapeHtml(obj.getGppNumber())
					+ cellMid + obj.getIsvFlag() + cellMid
					+ obj.getDataManagedFlag() + cellMid
					+ obj.getDistributorCde() + cellMid
					+ escapeHtml(obj.getDistributorContactName()) + cellMid
					+ escapeHtml(obj.getDistributorContactEmail()) + cellMid
					+ obj.getOpportunityTypeCde() + cellMid
					+ escapeHtml(obj.getUpgradeData()) + cellMid + escapeHtml(obj.getCompetitiveData())
					+ cellMid + escapeHtml(obj.getProposedOs()) + cellMid
					+ escapeHtml(obj.getApplicationsToInstall()) + cellMid
					+ obj.getOpportunityListPrice() + cellMid
					+ obj.getOpportunityDiscRevenue() + cellMid
					+ obj.getSellExclusiveFlag() + cellMid
					+ obj.getOpportunityStatusCde() + cellMid
					+ escapeHtml(obj.getDealRegNumber()) + cellMid + obj.getRegExpiredDt()
					+ cellMid + obj.getCustId() + cellMid
					+ obj.getEnduserInstallDt() + cellMid + escapeHtml(obj.getProposedHw())
					+ cellMid + escapeHtml(obj.getCmr()) + cellMid + escapeHtml(obj.getGppFocalpoint())
					+ cellMid + obj.getSentToBpmTs() + cellMid
					+ obj.getDecisionFinalDt() + cellMid + escapeHtml(obj.getExpireType())
					+ cellMid + obj.getCreatedTs() + cellMid
					+ obj.getUpdatedTs() + cellMid + escapeHtml(obj.getComments())
					+ rowEnder;
		}
		table = table + tableEnder;
		return table;
	}

	/**
	 * Pureflex table. Compared with Power it adds ISV_INSTALLED_FLAG, drops OPPORTUNITY_TYPE_CDE,
	 * UPGRADE_DATA, COMPETITIVE_DATA and PROPOSED_OS, moves ENDUSER_INSTALL_DT up next to
	 * APPLICATIONS_TO_INSTALL, and puts CMR before PROPOSED_HW.
	 */
	public static String createPureflexTable(Collection<OpportunityPureflex> flex) {
		String table = "Opportunity Pureflx <br/>" + flex.size()
				+ tableHeader;

		// This header sequence is the one the row built in the loop follows, field for field.
		table = table + "<tr>" + "<th>REQUEST_ID</th>"
				+ "<th>SUBMISSION_ID</th>" + "<th>REG_TYPE_CDE</th>"
				+ "<th>PREV_REQUEST_NUMBER</th>" + "<th>IN_GPP_FLAG</th>"
				+ "<th>GPP_NUMBER</th>" + "<th>ISV_FLAG</th>"
				+ "<th>ISV_INSTALLED_FLAG</th>"
				+ "<th>DATA_MANAGED_FLAG</th>" + "<th>DISTRIBUTOR_CDE</th>"
				+ "<th>DISTRIBUTOR_CONTACT_NAME</th>"
				+ "<th>DISTRIBUTOR_CONTACT_EMAIL</th>"
				+ "<th>APPLICATIONS_TO_INSTALL</th>"
				+ "<th>ENDUSER_INSTALL_DT</th>"
				+ "<th>OPPORTUNITY_LIST_PRICE</th>"
				+ "<th>OPPORTUNITY_DISC_REVENUE</th>"
				+ "<th>SELL_EXCLUSIVE_FLAG</th>"
				+ "<th>OPPORTUNITY_STATUS_CDE</th>" + "<th>DEAL_REG_NUMBER</th>"
				+ "<th>REG_EXPIRED_DT</th>" + "<th>CUST_ID</th>"
				+ "<th>CMR</th>" + "<th>PROPOSED_HW</th>"
				+ "<th>GPP_FOCALPOINT</th>" + "<th>SENT_TO_BPM_TS</th>"
				+ "<th>DECISION_FINAL_DT</th>" + "<th>EXPIRE_TYPE</th>"
				+ "<th>CREATED_TS</th>" + "<th>UPDATED_TS</th>"
				+ "<th>COMMENTS</th>" + "</tr>";

		Iterator<OpportunityPureflex> iFlex = flex.iterator();
		while (iFlex.hasNext()) {
			OpportunityPureflex obj = iFlex.next();
			// ENDUSER_INSTALL_DT comes after APPLICATIONS_TO_INSTALL here, and CMR before
			// PROPOSED_HW, matching this table's header rather than the Power layout.
			table = table + rowHeader + escapeHtml(obj.getRequestId()) + cellMid
					+ obj.getSubmissionId() + cellMid + obj.getRegTypeCde()
					+ cellMid + escapeHtml(obj.getPrevRequestNumber()) + cellMid
					+ obj.getInGppFlag() + cellMid + escapeHtml(obj.getGppNumber())
					+ cellMid + obj.getIsvFlag() + cellMid
					+ obj.getIsvInstalledFlag() + cellMid
					+ obj.getDataManagedFlag() + cellMid
					+ obj.getDistributorCde() + cellMid
					+ escapeHtml(obj.getDistributorContactName()) + cellMid
					+ escapeHtml(obj.getDistributorContactEmail()) + cellMid
					+ escapeHtml(obj.getApplicationsToInstall()) + cellMid
					+ obj.getEnduserInstallDt() + cellMid
					+ obj.getOpportunityListPrice() + cellMid
					+ obj.getOpportunityDiscRevenue() + cellMid
					+ obj.getSellExclusiveFlag() + cellMid
					+ obj.getOpportunityStatusCde() + cellMid
					+ escapeHtml(obj.getDealRegNumber()) + cellMid + obj.getRegExpiredDt()
					+ cellMid + obj.getCustId() + cellMid + escapeHtml(obj.getCmr())
					+ cellMid + escapeHtml(obj.getProposedHw()) + cellMid
					+ escapeHtml(obj.getGppFocalpoint()) + cellMid + obj.getSentToBpmTs()
					+ cellMid + obj.getDecisionFinalDt() + cellMid
					+ escapeHtml(obj.getExpireType()) + cellMid + obj.getCreatedTs()
					+ cellMid + obj.getUpdatedTs() + cellMid
					+ escapeHtml(obj.getComments()) + rowEnder;
		}
		table = table + tableEnder;
		return table;
	}

	/**
	 * Storage table: the Power columns plus ISV_INSTALLED_FLAG, without PROPOSED_OS, and with CMR
	 * placed before PROPOSED_HW.
	 */
	public static String createStorageTable(Collection<OpportunityStorage> storage) {
		String table = "Opportunity Storage <br/>" + storage.size()
				+ tableHeader;

		table = table + "<tr>" + "<th>REQUEST_ID</th>"
				+ "<th>SUBMISSION_ID</th>" + "<th>REG_TYPE_CDE</th>"
				+ "<th>PREV_REQUEST_NUMBER</th>" + "<th>IN_GPP_FLAG</th>"
				+ "<th>GPP_NUMBER</th>" + "<th>ISV_FLAG</th>"
				+ "<th>ISV_INSTALLED_FLAG</th>"
				+ "<th>DATA_MANAGED_FLAG</th>" + "<th>DISTRIBUTOR_CDE</th>"
				+ "<th>DISTRIBUTOR_CONTACT_NAME</th>"
				+ "<th>DISTRIBUTOR_CONTACT_EMAIL</th>"
				+ "<th>OPPORTUNITY_TYPE_CDE</th>" + "<th>UPGRADE_DATA</th>"
				+ "<th>COMPETITIVE_DATA</th>"
				+ "<th>APPLICATIONS_TO_INSTALL</th>"
				+ "<th>OPPORTUNITY_LIST_PRICE</th>"
				+ "<th>OPPORTUNITY_DISC_REVENUE</th>"
				+ "<th>SELL_EXCLUSIVE_FLAG</th>"
				+ "<th>OPPORTUNITY_STATUS_CDE</th>" + "<th>DEAL_REG_NUMBER</th>"
				+ "<th>REG_EXPIRED_DT</th>" + "<th>CUST_ID</th>"
				+ "<th>ENDUSER_INSTALL_DT</th>" + "<th>CMR</th>"
				+ "<th>PROPOSED_HW</th>" + "<th>GPP_FOCALPOINT</th>"
				+ "<th>SENT_TO_BPM_TS</th>" + "<th>DECISION_FINAL_DT</th>"
				+ "<th>EXPIRE_TYPE</th>" + "<th>CREATED_TS</th>"
				+ "<th>UPDATED_TS</th>" + "<th>COMMENTS</th>" + "</tr>";

		Iterator<OpportunityStorage> iStorage = storage.iterator();
		while (iStorage.hasNext()) {
			OpportunityStorage obj = iStorage.next();
			// Cells follow the Storage header order. ISV_INSTALLED_FLAG sits between ISV_FLAG and
			// DATA_MANAGED_FLAG, and CMR comes before PROPOSED_HW.
			table = table + rowHeader + escapeHtml(obj.getRequestId()) + cellMid
					+ obj.getSubmissionId() + cellMid + obj.getRegTypeCde()
					+ cellMid + escapeHtml(obj.getPrevRequestNumber()) + cellMid
					+ obj.getInGppFlag() + cellMid + escapeHtml(obj.getGppNumber())
					+ cellMid + obj.getIsvFlag() + cellMid
					+ obj.getIsvInstalledFlag() + cellMid
					+ obj.getDataManagedFlag() + cellMid
					+ obj.getDistributorCde() + cellMid
					+ escapeHtml(obj.getDistributorContactName()) + cellMid
					+ escapeHtml(obj.getDistributorContactEmail()) + cellMid
					+ obj.getOpportunityTypeCde() + cellMid
					+ escapeHtml(obj.getUpgradeData()) + cellMid + escapeHtml(obj.getCompetitiveData())
					+ cellMid + escapeHtml(obj.getApplicationsToInstall()) + cellMid
					+ obj.getOpportunityListPrice() + cellMid
					+ obj.getOpportunityDiscRevenue() + cellMid
					+ obj.getSellExclusiveFlag() + cellMid
					+ obj.getOpportunityStatusCde() + cellMid
					+ escapeHtml(obj.getDealRegNumber()) + cellMid + obj.getRegExpiredDt()
					+ cellMid + obj.getCustId() + cellMid
					+ obj.getEnduserInstallDt() + cellMid + escapeHtml(obj.getCmr())
					+ cellMid + escapeHtml(obj.getProposedHw()) + cellMid
					+ escapeHtml(obj.getGppFocalpoint()) + cellMid + obj.getSentToBpmTs()
					+ cellMid + obj.getDecisionFinalDt() + cellMid
					+ escapeHtml(obj.getExpireType()) + cellMid + obj.getCreatedTs()
					+ cellMid + obj.getUpdatedTs() + cellMid
					+ escapeHtml(obj.getComments()) + rowEnder;
		}
		table = table + tableEnder;
		return table;
	}

	/**
	 * System x table. It drops ISV_FLAG, ISV_INSTALLED_FLAG, DATA_MANAGED_FLAG,
	 * OPPORTUNITY_TYPE_CDE, UPGRADE_DATA, COMPETITIVE_DATA and PROPOSED_OS, adds VMWARE_FLAG, and
	 * moves PROPOSED_HW, APPLICATIONS_TO_INSTALL and ENDUSER_INSTALL_DT ahead of the price
	 * columns.
	 */
	public static String createSystemxTable(Collection<OpportunitySystemx> systemX) {
		String table = "Opportunity SystemX <br/>" + systemX.size()
				+ tableHeader;

		table = table
				+ "<tr>"
				+ "<th>REQUEST_ID</th>"
				+ "<th>SUBMISSION_ID</th>"
				+ "<th>REG_TYPE_CDE</th>"
				+ "<th>PREV_REQUEST_NUMBER</th>"
				+ "<th>IN_GPP_FLAG</th>"
				+ "<th>GPP_NUMBER</th>"
				+ "<th>DISTRIBUTOR_CDE</th>"
				+ "<th>DISTRIBUTOR_CONTACT_NAME</th>"
				+ "<th>DISTRIBUTOR_CONTACT_EMAIL</th>"
				+ "<th>VMWARE_FLAG</th>"
				+ "<th>PROPOSED_HW</th>"
				+ "<th>APPLICATIONS_TO_INSTALL</th>"
				+ "<th>ENDUSER_INSTALL_DT</th>"
				+ "<th>OPPORTUNITY_LIST_PRICE</th>"
				+ "<th>OPPORTUNITY_DISC_REVENUE</th>"
				+ "<th>SELL_EXCLUSIVE_FLAG</th>"
				+ "<th>OPPORTUNITY_STATUS_CDE</th>" + "<th>DEAL_REG_NUMBER</th>"
				+ "<th>REG_EXPIRED_DT</th>" + "<th>CUST_ID</th>"
				+ "<th>CMR</th>" + "<th>GPP_FOCALPOINT</th>"
				+ "<th>SENT_TO_BPM_TS</th>" + "<th>DECISION_FINAL_DT</th>"
				+ "<th>EXPIRE_TYPE</th>" + "<th>CREATED_TS</th>"
				+ "<th>UPDATED_TS</th>" + "<th>COMMENTS</th>" + "</tr>";

		Iterator<OpportunitySystemx> iSys = systemX.iterator();
		while (iSys.hasNext()) {
			OpportunitySystemx obj = iSys.next();
			// VMWARE_FLAG follows the distributor contact fields, and PROPOSED_HW,
			// APPLICATIONS_TO_INSTALL and ENDUSER_INSTALL_DT come before the list price, as in
			// this table's header.
			table = table
					+ rowHeader
					+ escapeHtml(obj.getRequestId())
					+ cellMid
					+ obj.getSubmissionId()
					+ cellMid
					+ obj.getRegTypeCde()
					+ cellMid
					+ escapeHtml(obj.getPrevRequestNumber())
					+ cellMid
					+ obj.getInGppFlag()
					+ cellMid
					+ escapeHtml(obj.getGppNumber())
					+ cellMid
					+ obj.getDistributorCde() + cellMid
					+ escapeHtml(obj.getDistributorContactName()) + cellMid
					+ escapeHtml(obj.getDistributorContactEmail()) + cellMid
					+ obj.getVmwareFlag() + cellMid + escapeHtml(obj.getProposedHw())
					+ cellMid + escapeHtml(obj.getApplicationsToInstall()) + cellMid
					+ obj.getEnduserInstallDt() + cellMid
					+ obj.getOpportunityListPrice() + cellMid
					+ obj.getOpportunityDiscRevenue() + cellMid
					+ obj.getSellExclusiveFlag() + cellMid
					+ obj.getOpportunityStatusCde() + cellMid
					+ escapeHtml(obj.getDealRegNumber()) + cellMid + obj.getRegExpiredDt()
					+ cellMid + obj.getCustId() + cellMid + escapeHtml(obj.getCmr())
					+ cellMid + escapeHtml(obj.getGppFocalpoint()) + cellMid
					+ obj.getSentToBpmTs() + cellMid + obj.getDecisionFinalDt()
					+ cellMid + escapeHtml(obj.getExpireType()) + cellMid
					+ obj.getCreatedTs() + cellMid + obj.getUpdatedTs()
					+ cellMid + escapeHtml(obj.getComments()) + rowEnder;
		}
		// Closes the table after the last row; an empty collection leaves just the header row
		// inside.
		table = table + tableEnder;
		return table;
	}

}
