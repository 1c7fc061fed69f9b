package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.CheckPreviousRegistrationStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * Query mapper that checks the previous registration status of a submitted request: it looks up the
 * opportunity status code and the request id of the registrations whose previous request number
 * matches the given one and maps each row to a CheckPreviousRegistrationStatus object.
 * 
 */

public class CheckPreviousRegistrationStatusDao implements IQueryMapper 
{
	/**
	 * Binds one parameter, the previous request number. Several rows may come back, one per
	 * matching registration across the four product tables.
	 */
	public String getQuery() 
	{
		
		// UNION drops duplicate rows. DECISION_FINAL_DT is part of each row, so two registrations
		// with the same status and request id but different decision dates both survive.
		final String query =  "select o.OPPORTUNITY_STATUS_CDE, o.REQUEST_ID " + 
		" from (" +
		"(select REQUEST_ID,PREV_REQUEST_NUMBER,OPPORTUNITY_STATUS_CDE,DECISION_FINAL_DT  " +
		" from DEAL.OPPORTUNITY_POWER) " +
		"union " +
		"(select REQUEST_ID,PREV_REQUEST_NUMBER,OPPORTUNITY_STATUS_CDE,DECISION_FINAL_DT  " +
		" from DEAL.OPPORTUNITY_STORAGE) " +
		"union " +
		"(select REQUEST_ID,PREV_REQUEST_NUMBER,OPPORTUNITY_STATUS_CDE,DECISION_FINAL_DT  " +
		" from DEAL.OPPORTUNITY_LINUXONE) " +
		"union " +
		"(select REQUEST_ID,PREV_REQUEST_NUMBER,OPPORTUNITY_STATUS_CDE,DECISION_FINAL_DT " +
		" from DEAL.OPPORTUNITY_LENOVOOEM) " +
		") o  " +
		"where o.PREV_REQUEST_NUMBER = ?";

		return query;
	}


	public CheckPreviousRegistrationStatus map(final ResultSet rs) throws SQLException 
	{
		final CheckPreviousRegistrationStatus checkPreviousRegistrationStatus = new CheckPreviousRegistrationStatus();
		checkPreviousRegistrationStatus.setoppStatusCde(rs.getLong("OPPORTUNITY_STATUS_CDE"));
		checkPreviousRegistrationStatus.setrequestId(rs.getString("REQUEST_ID"));
		
		return checkPreviousRegistrationStatus;
	}


}
