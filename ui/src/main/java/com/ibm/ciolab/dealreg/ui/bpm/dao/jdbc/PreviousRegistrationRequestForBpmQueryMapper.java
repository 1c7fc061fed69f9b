/*
 * Builds the SQL that looks up the registration number, expiration date and final decision date of
 * one request, and turns each result row into a RegistrationRequestForBpm. getQuery unions four
 * program opportunity tables, tagging each branch with a program name read from the DAO
 * properties. It then filters the union by its single ? placeholder, which the caller binds to the
 * request id before running it. map is then applied to each row the statement returns.
 */
package com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.bpm.entities.RegistrationRequestForBpm;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

public class PreviousRegistrationRequestForBpmQueryMapper extends BasicDao implements IQueryMapper{
	
	private static Logger logger = Logger.getLogger(PreviousRegistrationRequestForBpmQueryMapper.class);

	/**
	 * Returns the query to use to return the relevant data for BPM
	 */
	public String getQuery() {
		Transaction.getInstance();
		String query = null;
		try {
			// UNION drops rows that repeat across branches; the constant program column keeps rows
			// from different tables distinct inside the union even though only three columns are
			// finally selected.
			query = "select o.DEAL_REG_NUMBER, o.REG_EXPIRED_DT, o.DECISION_FINAL_DT " +  
					" from ((select REQUEST_ID,PARENT_REQ_NUM,DEAL_REG_NUMBER,REG_EXPIRED_DT,DECISION_FINAL_DT, '"+Transaction.getDAOProperties().getProperty("name.power", true)+"' as PROGRAM from DEAL.OPPORTUNITY_POWER) "
					+ "union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,DEAL_REG_NUMBER,REG_EXPIRED_DT,DECISION_FINAL_DT, '"+Transaction.getDAOProperties().getProperty("name.storage", true)+"' as PROGRAM  from DEAL.OPPORTUNITY_STORAGE) " +
					 "union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,DEAL_REG_NUMBER,REG_EXPIRED_DT,DECISION_FINAL_DT, '"+Transaction.getDAOProperties().getProperty("name.linuxone", true)+"' as PROGRAM  from DEAL.OPPORTUNITY_LINUXONE) " +
					 "union " +
					"(select REQUEST_ID,PARENT_REQ_NUM,DEAL_REG_NUMBER,REG_EXPIRED_DT,DECISION_FINAL_DT, '"+Transaction.getDAOProperties().getProperty("name.lenovooem", true)+"' as PROGRAM from DEAL.OPPORTUNITY_LENOVOOEM) " +
					") o " +
					" where o.REQUEST_ID = ?  ";
			 
			
		} catch (DAOConfigurationException e) {
			e.printStackTrace();
			// Any failure reading the properties ends the call with an unchecked
			// RuntimeErrorException whose wrapped Error is null, so the caller sees only this
			// message.
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		}
		;
		logger.debug(query);
		return query;
	}

	/**
	 * Maps each record returned by the query from getQuery to a
	 * RegistrationRequestForBpm.
	 */
	@Override
	public RegistrationRequestForBpm map(ResultSet rs) throws SQLException {
		// Columns are read by their unaliased names from getQuery; getDate yields null for a SQL
		// NULL, and that null is stored unchanged.
		RegistrationRequestForBpm result = new RegistrationRequestForBpm();
		result.setDecisionFinalDate(rs.getDate("DECISION_FINAL_DT"));
		result.setDealRegNumber(rs.getString("DEAL_REG_NUMBER"));
		result.setRegExpirationDate(rs.getDate("REG_EXPIRED_DT"));
		System.out.println("values in previous reg req query mapper "+rs.getDate("DECISION_FINAL_DT")+ rs.getString("DEAL_REG_NUMBER")+rs.getDate("REG_EXPIRED_DT") );
		return result;
	}
	
}
