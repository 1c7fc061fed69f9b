/*
 * Finds request ids by deal registration number across seven brand opportunity tables. It unions
 * their submission id, number and request id columns, filters on one bound number, and map returns
 * the request_id String of each row.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityByDealRegNumberQueryMapper extends BasicDao implements IQueryMapper {
	private Logger logger = Logger.getLogger(OpportunityByDealRegNumberQueryMapper.class);
	public String getQuery() {

		// UNION drops only identical triples, so one request id can still come back more than once
		// if it appears under different submission ids.
		String query = "select o.request_id from(" +
			    "(\tselect submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_power )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_pureflex )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_storage )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_linuxone )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_lenovooem )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_systemx )" +
				" union"+
				" (select submission_id, DEAL_REG_NUMBER, REQUEST_ID from deal.opportunity_hvec ))o" +
				" where o.DEAL_REG_NUMBER = ?";				

		logger.debug(query);
		return query;
	}

	@Override
	public String map(ResultSet rs) throws SQLException {
		
		return rs.getString("request_id");		
		
	}
}
