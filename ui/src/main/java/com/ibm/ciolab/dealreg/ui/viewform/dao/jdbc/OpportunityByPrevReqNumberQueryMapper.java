/*
 * Finds request ids whose previous request number equals the bound value, looking across seven
 * brand opportunity tables. Each branch keeps only rows with reg_type_cde = 2, and map returns
 * request_id as a String.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityByPrevReqNumberQueryMapper extends BasicDao implements IQueryMapper {
	private Logger logger = Logger.getLogger(OpportunityByPrevReqNumberQueryMapper.class);
	public String getQuery() {

		// The filter on reg_type_cde is repeated inside every union branch; a table added without
		// it would widen the results. The leading tab is only whitespace in the SQL.
		String query = "select o.request_id from((" +
			    "\tselect submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_power where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_pureflex where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_storage where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_linuxone where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_lenovooem where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_systemx where reg_type_cde = 2)" +
				" union"+
				" (select submission_id, PREV_REQUEST_NUMBER, REQUEST_ID from deal.opportunity_hvec where reg_type_cde =2))o" +
				" where o.PREV_REQUEST_NUMBER = ?";				

		logger.debug(query);
		return query;
	}

	@Override
	public String map(ResultSet rs) throws SQLException {
		
		// Each row maps to its request_id String.
		return rs.getString("request_id");		
		
	}
}
