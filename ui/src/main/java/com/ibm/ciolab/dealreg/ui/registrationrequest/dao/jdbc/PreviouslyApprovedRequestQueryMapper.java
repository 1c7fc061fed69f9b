/*
 * Finds a request id in the opportunity history tables when one of its history rows has the status
 * whose description is configured under status.submitted. getQuery reads that description from the
 * DAO properties on every call, and map returns the request_id of each row.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

/**
 * The method getQuery in this class contains the query that looks up
 * a request in history with the status configured as "status.submitted".
 */
public class PreviouslyApprovedRequestQueryMapper implements IQueryMapper {
	
	private static Logger logger =  Logger.getLogger(PreviouslyApprovedRequestQueryMapper.class);

	@Override
	public String map(ResultSet rs) throws SQLException {
		// Each row gives only its request_id string; an empty result means no history row for that
		// request has the configured status.
		return rs.getString("request_id");
	}

	@Override
	public String getQuery() {
		
		String query = null;
		try{
		// Joins seven brand history tables with UNION, so repeated (request_id, status) pairs
		// collapse to one row. The status description is inlined as a quoted literal, and the one
		// remaining placeholder is the request id.
		query = "select request_id from " +
				"(select * from  " +
				"(select request_id, opportunity_status_cde from hist.opportunity_hvec_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_power_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_linuxone_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_pureflex_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_storage_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_lenovooem_hist) " +
				"union " +
				"(select request_id, opportunity_status_cde from hist.opportunity_systemx_hist) " +
				") opp, deal.lu_opportunity_status stat " +
				"where opp.opportunity_status_cde = stat.opportunity_status_id " +
				"and status_desc = " +
				"'" + Transaction.getDAOProperties().getProperty("status.submitted", true) + "' " +
				"and request_id = ? ";
		} catch(DAOConfigurationException e){
			// The configuration error is printed, then replaced by an unchecked
			// RuntimeErrorException that carries no Error and only a fixed message, so callers
			// need no checked handling.
			e.printStackTrace();
			throw new RuntimeErrorException( null, "Exception thrown while retrieiving brand properties.");
		} catch(Exception e){
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		}
		logger.debug(query);
		return query;
	}

}
