/*
 * Base for read-only history queries that assemble one SQL string from parts. The constructor
 * records only whether a request id and each timestamp bound were given. Subclasses supply the
 * select, from and where parts and set tableAbbrev. getQuery then joins them in a fixed order with
 * the optional filters, an empty order-by and a fixed row cap. The caller must bind request id,
 * lower and upper bound, in that order, skipping absent ones.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.Timestamp;

public abstract class HistQueryMapper extends BasicDao implements IQueryMapper {
	/**
	 * Only the presence of each argument is kept; the values themselves are dropped, so the caller
	 * must bind them separately.
	 */
	protected boolean requestId;
	protected boolean lowerTs;
	protected boolean upperTs;
	/**
	 * Left null by this constructor and assigned by each subclass constructor after super; while
	 * it is null, string concatenation would write "null.UPDATED_TS" into the query.
	 */
	protected String tableAbbrev;

	public HistQueryMapper(String requestId, Timestamp lowerTs,
			Timestamp upperTs) {
		this.requestId = requestId != null ? true : false;
		this.lowerTs = lowerTs != null ? true: false;
		this.upperTs = upperTs != null ? true : false;
	}

	protected abstract String generateSelectClause();

	protected abstract String generateFromClause();

	protected abstract String generateWhereClause();

	protected String generateRequestIdClause() {
		// Always qualifies with alias opp, so every subclass's FROM part must expose a source
		// named opp that has a REQUEST_ID column.
		return requestId ? " and opp.REQUEST_ID = ? " : "";
	}

	protected String generateUpdatedTsClause() {
		// Both bounds are strict. Example: with only a lower bound and tableAbbrev "bp", this
		// yields " and bp.UPDATED_TS > ? "; with both bounds the lower placeholder comes first,
		// then the upper.
		return (lowerTs ? " and " + tableAbbrev + ".UPDATED_TS > ? " : "")
				+ (upperTs ? " and " + tableAbbrev + ".UPDATED_TS < ? " : "");
	}
	
	protected String generateOrderByClause() {
		return "";
	}
	
	protected String generateMaxResultQueryPart() {
		// Caps every history query at 1000 rows, and no subclass shown overrides it.
		return "fetch first 1000 row only";
	}

	public String getQuery() {
		return getQueryString();
	}

	private String getQueryString() {
		// The where part must come before the request-id and timestamp parts, because those parts
		// begin with "and" and need a predicate to attach to.
		return generateSelectClause() + generateFromClause()
				+ generateWhereClause() + generateRequestIdClause()
				+ generateUpdatedTsClause() + generateOrderByClause() + generateMaxResultQueryPart();
	}

	/**
	 * The union yields distinct REQUEST_ID and SUBMISSION_ID pairs across all the listed
	 * opportunity tables as alias opp, so history rows keyed only by submission id can be filtered
	 * by request id.
	 */
	protected String generateUnionedOpportunityTable() {
		return " "
				+ "( select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_HVEC "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_POWER "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_PUREFLEX "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_STORAGE "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_LINUXONE "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_SYSTEMX "
				+ "union select REQUEST_ID, SUBMISSION_ID from DEAL.OPPORTUNITY_LENOVOOEM "
				+ ") opp ";
	}
	
	public boolean hasRequestId() {
		return requestId;
	}
	
	public boolean hasLowerTs() {
		return lowerTs;
	}
	
	public boolean hasUpperTs() {
		return upperTs;
	}
}
