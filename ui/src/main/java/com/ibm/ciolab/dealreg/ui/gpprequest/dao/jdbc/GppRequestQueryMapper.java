/*
 * Builds the SQL text that lists GPP request rows from deal.GPP_INFORMATION_DETAILS, and turns
 * each result row into a GppRequest. The constructor turns each optional filter into a WHERE
 * fragment held in a field, and also builds an order-by fragment and a row-limit fragment.
 * getQuery puts the non-null fragments after three selects, one per opportunity table, and joins
 * those selects with union. When the status filter starts with Erred and holds more than one
 * value, getQuery adds three more selects for visible Erred rows. map reads columns by the aliases
 * those selects define, so the select list and map must change together.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class GppRequestQueryMapper extends BasicDao implements
		IQueryMapper {
	/**
	 * Set by the constructor when Erred is the first of several status values; tells getQuery to
	 * add the Erred union selects.
	 */
	boolean gppErrorFleg;
	/**
	 * Status test for the Erred selects, used only when gppErrorFleg is true.
	 */
	String extraErrorQueryPart;
	/**
	 * The five characters after the first status value's opening quote, kept from the
	 * constructor's Erred check.
	 */
	String valuebfr;
	String defaultGppStatus = "Erred";

	/**
	 * Each ...QueryPart field holds one WHERE fragment, or null when that filter is absent;
	 * appendRestOfQuery and appendErrorRestQuery join the non-null ones.
	 */
	private String businessPartnerQueryPart;
	private String brandsQueryPart;
	private String endUserClassificationQueryPart;
	private String enduserNameQueryPart;
	private String timestampQueryPart;



	private String submissionIdQueryPart;
	private String gppStatusQueryPart;
	private String gppErrorMessageQueryPart;
	private String fromWhichTab;
	private String orderByQueryPart;
	private String maxResultQueryPart;

	/**
	 * Joins the fragments the same way as appendRestOfQuery but leaves out gppStatusQueryPart,
	 * because the Erred selects carry their own status test in extraErrorQueryPart. It returns ""
	 * when every other fragment is null.
	 */
	private String appendErrorRestQuery() {
		if (businessPartnerQueryPart == null
				&& submissionIdQueryPart == null
				&& endUserClassificationQueryPart == null
				&& enduserNameQueryPart == null
				&& submissionIdQueryPart == null
				&& timestampQueryPart == null
				&& gppErrorMessageQueryPart == null
				&& brandsQueryPart == null)
			return "";

		StringBuffer restOfQuery = new StringBuffer();
		restOfQuery.append(" and (");
		if (businessPartnerQueryPart != null)
			restOfQuery.append(businessPartnerQueryPart);
		if (endUserClassificationQueryPart != null) {
			// The buffer starts as the 6-character " and (", so a length above 6 means a fragment
			// is already in and the next one needs a leading and.
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(endUserClassificationQueryPart);
		}
		if (enduserNameQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(enduserNameQueryPart);
		}


		if (brandsQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(brandsQueryPart);
		}


		if (submissionIdQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(submissionIdQueryPart);
		}

		if (gppErrorMessageQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(gppErrorMessageQueryPart);
		}

		if (timestampQueryPart != null) {
			if (restOfQuery.length() > 6)
				restOfQuery.append(" and ");
			restOfQuery.append(timestampQueryPart);
		}

		restOfQuery.append(")");
		return restOfQuery.toString();
	}
	
	/**
	 * Joins every non-null fragment with and, inside one group in brackets that starts with and,
	 * so it can follow the fixed where clause. With no fragments it returns "", leaving the where
	 * clause alone; a partner filter plus a brand filter give " and (ucase(gid.bp_name) like ...
	 * and gid.BRAND_NAME in ('X'))".
	 */
	protected String appendRestOfQuery() {
		if (businessPartnerQueryPart == null && submissionIdQueryPart == null && gppStatusQueryPart == null  
				&& endUserClassificationQueryPart == null && enduserNameQueryPart == null 
			    && submissionIdQueryPart == null  && timestampQueryPart == null  && gppErrorMessageQueryPart == null  
			    && brandsQueryPart == null)
			return "";

		StringBuffer restOfQuery = new StringBuffer();
		restOfQuery.append(" and (");
		if (businessPartnerQueryPart != null)
			restOfQuery.append(businessPartnerQueryPart);
		if(endUserClassificationQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(endUserClassificationQueryPart);
		}
		if(gppStatusQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(gppStatusQueryPart);
		}
		if(enduserNameQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(enduserNameQueryPart);
		}
		if(brandsQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(brandsQueryPart);
		}
		
		if(submissionIdQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(submissionIdQueryPart);
		}
		
		if(gppErrorMessageQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(gppErrorMessageQueryPart);
		}
		
		if(timestampQueryPart!=null){
			if (restOfQuery.length()>6)
				restOfQuery.append(" and ");
			restOfQuery.append(timestampQueryPart);
		}
		
		restOfQuery.append(")");
		return restOfQuery.toString();
	}

	// Field name to actual DB column name mapping
	private static Map<String, String> sortColumnMap = new HashMap<String, String>();

	// populate the sort column map
	static {
		// ui field name to DB column name mapping
		sortColumnMap.put("program", "brand_name");
		sortColumnMap.put("endusername", "enduser_name");
		sortColumnMap.put("endUserClassification", "endUser_Classification");
		sortColumnMap.put("businesspartner", "business_partner");
		sortColumnMap.put("requestid", "request_id");
		sortColumnMap.put("gppstatus", "gpp_status");
		sortColumnMap.put("gpperrormessage", "gpp_error_message");
	}

	private static final Logger LOGGER = Logger
			.getLogger(GppRequestQueryMapper.class);

	// doubles single quotes so a value cannot end the SQL string literal
	private static String escapeQuote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * A null or empty argument leaves its fragment null, so that filter is dropped. Text filters
	 * match anywhere in the column through like '%value%', with single quotes doubled, and sets
	 * become in-lists of quoted values.
	 */
	public GppRequestQueryMapper(String businessPartner, Set<String> brands,
			Set<String> gppErrorStatus, Set<String> endUserClassification,
			String enduserName, String registrationId,
			String gppErrorMessage,
			Timestamp startTs,
			Timestamp endTs,			
			String sortByColumn,
			Boolean sortDesc, Integer maxResults) {

		
		if (businessPartner != null) {
			// Both the column and the pattern are upper-cased, so the partner match ignores case.
			this.businessPartnerQueryPart = "ucase(gid.bp_name) like ucase(ucase('%"
					+ escapeQuote(businessPartner)+"%'))";
					
		}
	
		
		if (enduserName != null) {
			// Doubles quotes inline, as escapeQuote does.
			this.enduserNameQueryPart = " ucase(gid.full_enduser_name) like (ucase('%"
					+ enduserName.replace("'", "''") + "%'))";
		}
		
		// Values follow the set's iteration order, so {A, B} may give gid.BRAND_NAME in ('A','B').
		if (brands != null && brands.size() > 0) {
			Iterator<String> ii = brands.iterator();
			StringBuffer inClauses = new StringBuffer();
			while (ii.hasNext()) {
				if (inClauses.length() > 0)
					inClauses.append(",");
				inClauses.append("'" + escapeQuote(ii.next()) + "'");
			}
			brandsQueryPart = "gid.BRAND_NAME in (" + inClauses + ")";
		}


		// When 'Erred' leads the status list, it is queried separately (visible rows only)
		// and joined by union in getQuery; the remaining statuses stay in the main filter.
		if (gppErrorStatus != null && gppErrorStatus.size() > 0) {
			Iterator<String> ii = gppErrorStatus.iterator();
			StringBuffer inClauses = new StringBuffer();
			StringBuffer erstatus = new StringBuffer("Erred");
			while (ii.hasNext()) {
				if (inClauses.length() > 0)
					inClauses.append(",");
				inClauses.append("'" + escapeQuote(ii.next()) + "'");
			 
				System.out.println("inClauses...."+inClauses);
			}
			// Each value adds its length plus two quotes, and a comma goes between values, so a
			// length of exactly 7 means a single five-character value such as 'Erred'.
			int lengthbfr = inClauses.length();
			if (lengthbfr == 7) {
				// Characters 1 to 5 are the value without its quotes, compared with Erred.
				this.valuebfr = inClauses.substring(1, 6);
				if (erstatus.toString().equals(valuebfr.toString())) {
					// A lone Erred status keeps only rows whose hide_unhide is 'N'.
					gppStatusQueryPart = "gid.GPP_STATUS in ('"
							+ erstatus + "'" + ")"
							+ "and gid.hide_unhide=" + "'" + "N" + "'";
				} else {
					gppStatusQueryPart = "gid.GPP_STATUS in " + "(" + inClauses + ")";
				}
			} else if (lengthbfr >= 7) {
				// In a longer list only the first value in iteration order is checked, by the five
				// characters after its opening quote.
				this.valuebfr = inClauses.substring(1, 6);
				if (erstatus.toString().equals(valuebfr.toString())) {
					this.gppErrorFleg = true;
					this.extraErrorQueryPart = " and gid.GPP_STATUS in ('"
							+ erstatus + "'" + ")"
							+ "and gid.hide_unhide=" + "'" + "N" + "'";
					// Offset 8 skips the leading 'Erred' and its comma: 'Erred','Failed' (length
					// 16) leaves 'Failed', so the main filter becomes in ('Failed') and the Erred
					// rows come from the union selects.
					String restval = inClauses.substring(8, lengthbfr);
					// Splitting on commas and joining again gives back the same list.
					StringTokenizer st = new StringTokenizer(restval, ",");
					StringBuffer buffer22 = new StringBuffer();
					while (st.hasMoreTokens()) {
						if (buffer22.length() > 0)
							buffer22.append(",");
						buffer22.append(st.nextToken());
					}

					
					gppStatusQueryPart = "gid.GPP_STATUS in " + "(" + buffer22 + ")";

				} else {
					gppStatusQueryPart = "gid.GPP_STATUS in " + "(" + inClauses + ")";
				}
			}
			else {
				// A list shorter than 7 characters, which is one value under five characters, is
				// used unchanged.
				gppStatusQueryPart = "gid.GPP_STATUS in " + "(" + inClauses + ")";
			}
			


		}

		if (endUserClassification != null && endUserClassification.size() > 0) {
			Iterator<String> i = endUserClassification.iterator();
			StringBuffer inClause = new StringBuffer();
			while (i.hasNext()) {
				if (inClause.length() > 0)
					inClause.append(",");
				inClause.append("'" + escapeQuote(i.next()) + "'");
			}
			endUserClassificationQueryPart = " gid.ENDUSER_CLASSIFICATION in ("
					+ inClause + ")";
		}

		

		
		if (registrationId != null) {
			// Only the pattern is upper-cased here, not request_id.
			this.submissionIdQueryPart = " gid.request_id like ucase('%"+escapeQuote(registrationId)+"%'"
					+ ")";
		}

		
		if (gppErrorMessage != null) {
			this.gppErrorMessageQueryPart = " ucase(gid.gpp_error_message) like ucase('%"+ escapeQuote(gppErrorMessage) + "%'"
					+ ")";
		}

		
		if (startTs != null) {
			// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, which goes in as a string
			// literal. Both bounds are strict, and with both set the rows must be after start and
			// before end.
			timestampQueryPart = " gid.updated_ts > '" + startTs + "' ";
		}
		if (endTs != null) {
			if (this.timestampQueryPart == null) {
				timestampQueryPart = " gid.updated_ts < '" + endTs + "' ";
			} else {
				timestampQueryPart = timestampQueryPart
						+ " and gid.updated_ts < '" + endTs + "' ";				
			}
		}

		this.orderByQueryPart = createOrderByQueryPart(sortByColumn, sortDesc);
		
		// The row limit is dropped only when a partner or end-user name filter is given and
		// fromWhichTab equals regTab, ignoring case; otherwise createMaxResultQueryPart decides.
		if((businessPartner!=null ||  enduserName!=null) && "regTab".equalsIgnoreCase(fromWhichTab))
			this.maxResultQueryPart = null;
		else
			this.maxResultQueryPart = createMaxResultQueryPart(maxResults);		
	}

	/**
	 * Null or a value below 1 means no limit; 25 gives " fetch first 25 row only".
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

	/**
	 * A blank column sorts by brand_name, "taskName" uses a fixed order, and any name
	 * not found in sortColumnMap falls back to submitted_ts.
	 */
	private String createOrderByQueryPart(String sortByColumn, Boolean sortDesc) {
		if (sortByColumn == null || sortByColumn.trim().isEmpty())
			return " order by brand_name";

		if ("taskName".equalsIgnoreCase(sortByColumn)) {
			// default order for task name requirement
			return " order by submitted_ts desc";
		}

		// The lookup uses the trimmed, lower-cased name, so "GppStatus" with sortDesc true gives "
		// order by gpp_status desc".
		String column = sortColumnMap.get(sortByColumn.trim().toLowerCase());
		if (column == null || column.trim().isEmpty())
			column = "submitted_ts";

		StringBuffer orderByBuffer = new StringBuffer();
		orderByBuffer.append(" order by ");
		orderByBuffer.append(column);
		// by default ascending
		if (Boolean.TRUE.equals(sortDesc))
			orderByBuffer.append(" desc");
		else
			orderByBuffer.append(" asc");
		
		// This reference comparison is true only when the fallback literal was assigned above,
		// since no map value is submitted_ts. The buffer built above is then replaced by a sort on
		// submitted_ts that falls back to updated_ts, the same fallback map uses; "foo" gives "
		// order by COALESCE(SUBMITTED_TS,UPDATED_TS)  asc".
		if(column == "submitted_ts"){
			StringBuffer orderByBufferForSubmittedTS = new StringBuffer();
			orderByBufferForSubmittedTS.append(" order by COALESCE(SUBMITTED_TS,UPDATED_TS) ");
			if (Boolean.TRUE.equals(sortDesc))
				orderByBufferForSubmittedTS.append(" desc");
			else
				orderByBufferForSubmittedTS.append(" asc");
			
			return orderByBufferForSubmittedTS.toString();
		}

		return orderByBuffer.toString();
	}

		
 /**
  * Rebuilds the text on every call from the fields the constructor set. The order by and the row
  * limit are appended after all unions, so they apply to the combined result and use the
  * select-list aliases.
  */
 public String getQuery() {
        Transaction.getInstance();
        StringBuffer fullQuery = new StringBuffer();
		String unionQuery="";
		String gppQuery="";

		// Each select lists only rows joined to an opportunity whose opportunity_status_cde is 3,
		// and leaves out rows with a null hide_unhide.
		String gppQuerypower = "select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
				+ " INNER JOIN DEAL.OPPORTUNITY_POWER  OP ON gid.REQUEST_ID = OP.REQUEST_ID "
				+ " where gid.hide_unhide is not null  AND Op.opportunity_status_cde IN(3) "
				+ appendRestOfQuery();
		
		String gppQueryStorage="select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
				+ " INNER JOIN DEAL.OPPORTUNITY_STORAGE OS ON gid.REQUEST_ID = OS.REQUEST_ID "
				+ " where gid.hide_unhide is not null  AND OS.opportunity_status_cde IN(3) "
				+ appendRestOfQuery();
		
		String gppQueryLinuxeOne = "select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
				+ " INNER JOIN DEAL.OPPORTUNITY_LINUXONE OL ON gid.REQUEST_ID = OL.REQUEST_ID "
				+ " where gid.hide_unhide is not null  AND OL.opportunity_status_cde IN(3) "
				+ appendRestOfQuery() ;
		// union removes rows that two selects both return.
		gppQuery=gppQuerypower+" union "+gppQueryStorage+ " union "+ gppQueryLinuxeOne;

		if (this.gppErrorFleg) {
			
			// The Erred selects repeat the main ones but use extraErrorQueryPart (Erred with
			// hide_unhide 'N') plus the filters other than status.
			String unionQueryPower="select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
					+ "INNER JOIN DEAL.OPPORTUNITY_POWER OP ON gid.REQUEST_ID = OP.REQUEST_ID "
					+ " where gid.hide_unhide is not null  AND Op.opportunity_status_cde IN(3) " +
					extraErrorQueryPart  + appendErrorRestQuery();	
			String unionQueryStorage="select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
					+ "INNER JOIN DEAL.OPPORTUNITY_STORAGE OS ON gid.REQUEST_ID = OS.REQUEST_ID "
					+ " where gid.hide_unhide is not null  AND OS.opportunity_status_cde IN(3) " +
					extraErrorQueryPart  + appendErrorRestQuery();	
			String unionQueryLinuxeOne = "select gid.submitted_ts as submitted_ts, gid.updated_ts as updated_ts,gid.brand_name,gid.full_enduser_name as enduser_name,gid.bp_name as business_partner,gid.opportunity_name,gid.request_id as request_id,gid.deal_reg_number as registration_id,gid.gpp_error_message,gid.gpp_status,gid.hide_unhide from deal.GPP_INFORMATION_DETAILS gid "
					+ "INNER JOIN DEAL.OPPORTUNITY_LINUXONE OL ON gid.REQUEST_ID = OL.REQUEST_ID "+ " where gid.hide_unhide is not null  AND OL.opportunity_status_cde  IN(3) " +
					extraErrorQueryPart  + appendErrorRestQuery();	
			if (gppQuery=="" && gppQuery==null) {
				unionQuery=unionQueryPower+" union "+unionQueryStorage + " union "+ unionQueryLinuxeOne;
			} else {
				// The leading union joins these selects to gppQuery, which already holds the three
				// main selects here.
				unionQuery=" union "+unionQueryPower+" union "+unionQueryStorage+" union "+unionQueryLinuxeOne;
			}
	
			}
		System.out.println("in GppRequestQueryMapper unionQuery ==> \n" + unionQuery.toString());
			fullQuery.append(gppQuery);
			fullQuery.append(unionQuery);
		
		
		if (this.orderByQueryPart != null) {
			fullQuery.append(this.orderByQueryPart);
		}
		if (this.maxResultQueryPart != null) {
			fullQuery.append(this.maxResultQueryPart);
		}
		
		LOGGER.debug(gppQuery.toString());
		
		System.out.println("in GppRequestQueryMapper fullQuery ==> \n" + fullQuery.toString());
		return fullQuery.toString();
  }

	@Override
	public GppRequest map(ResultSet rs) throws SQLException {
		GppRequest vo = new GppRequest();
		vo.setBrandName(rs.getString("brand_name"));
		if (rs.getTimestamp("submitted_ts") != null) {
			vo.setSubmittedTs(rs.getTimestamp("submitted_ts"));
			} else {
				vo.setSubmittedTs(rs.getTimestamp("updated_ts"));}
		vo.setFullEndUserName(rs.getString("enduser_name"));
		vo.setBpName(rs.getString("business_partner"));
		vo.setOpportunityName(rs.getString("opportunity_name"));		
		vo.setRequestId(rs.getString("request_id"));
		vo.setDealRegNumber(rs.getString("registration_id"));
		vo.setGppErrorMessage(rs.getString("gpp_error_message"));
		vo.setGppStatus(rs.getString("gpp_status"));
		vo.setHideOrUnhide(rs.getString("hide_unhide"));
		
		return vo;
	}

}
