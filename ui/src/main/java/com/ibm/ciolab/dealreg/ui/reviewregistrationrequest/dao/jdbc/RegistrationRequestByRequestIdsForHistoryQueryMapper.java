/*
 * Lists the history of related registration requests for one request id, returning the submission
 * time, status, registration type, registration number and request id of each. Four brand
 * opportunity tables are merged with union, each tagged with a program name read from DAO
 * properties, and joined to the status and registration type lookups. A row belongs to the history
 * when its status code is not 1 and it shares a previous request number, a deal registration
 * number or a parent request with the given request. The given request itself is also included
 * when its status code is 8. Both the id and the table name are spliced into the text, so the
 * query takes no placeholders.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

public class RegistrationRequestByRequestIdsForHistoryQueryMapper extends RegistrationRequestQueryHelper implements IQueryMapper {

	private Logger	logger	= Logger.getLogger( RegistrationRequestByRequestIdsForHistoryQueryMapper.class );
	/**
	 * Holds one request id with its quotes doubled. Every subquery compares it with = against
	 * REQUEST_ID.
	 */
	private String requestIds;
	/**
	 * Names the brand table under DEAL that supplies the given request's numbers and parent id. It
	 * is inserted unquoted into each subquery.
	 */
	private String tableName;

	public RegistrationRequestByRequestIdsForHistoryQueryMapper(String requestIds,String tableName) {
		// quotes are doubled since the id is placed inside SQL string literals
		this.requestIds = requestIds == null ? null : requestIds.replace("'", "''");
		this.tableName = tableName;
	}

	/**
	 * The property lookups can throw, so any exception during building is printed and rethrown as
	 * a RuntimeErrorException that wraps no error.
	 */
	public String getQuery() {
		try {
			String query = "select o.request_id,o.submitted_ts,os.status_desc,rt.reg_type,o.reg_number, o.parent_request_id from ((select submitted_ts,REQUEST_ID,OPPORTUNITY_STATUS_CDE,"
					+ "DEAL_REG_NUMBER as reg_number,PREV_REQUEST_NUMBER,REG_EXPIRED_DT,reg_type_cde, PARENT_REQUEST_ID, '"+Transaction.getDAOProperties().getProperty( "name.power", true )+"' as PROGRAM from DEAL.OPPORTUNITY_POWER) "
					+ "union "
					+ "(select submitted_ts,REQUEST_ID,OPPORTUNITY_STATUS_CDE,DEAL_REG_NUMBER as reg_number,PREV_REQUEST_NUMBER,REG_EXPIRED_DT,"
					+ "reg_type_cde, PARENT_REQUEST_ID, '"+Transaction.getDAOProperties().getProperty( "name.storage", true )+"' as PROGRAM  from DEAL.OPPORTUNITY_STORAGE) "
					+ "union "
					+ "(select submitted_ts,REQUEST_ID,OPPORTUNITY_STATUS_CDE,DEAL_REG_NUMBER as reg_number,PREV_REQUEST_NUMBER,REG_EXPIRED_DT,"
					+ "reg_type_cde, PARENT_REQUEST_ID, '"+Transaction.getDAOProperties().getProperty( "name.linuxone", true )+"' as PROGRAM from DEAL.OPPORTUNITY_LINUXONE) "
					+ "union "
					+ "(select submitted_ts,REQUEST_ID,OPPORTUNITY_STATUS_CDE,DEAL_REG_NUMBER as reg_number,PREV_REQUEST_NUMBER,REG_EXPIRED_DT,"
					+ "reg_type_cde,PARENT_REQUEST_ID, '"+Transaction.getDAOProperties().getProperty( "name.lenovooem", true )+"' as PROGRAM from DEAL.OPPORTUNITY_LENOVOOEM) "
					+ ") o "
					+ " left join "
					+" (select opportunity_status_id, status_desc from deal.lu_opportunity_status) os "
					+" on o.opportunity_status_cde = opportunity_status_id "
					+" left join "
					+" (select reg_type_id, reg_type from deal.lu_registration_type) rt "
					+" on o.reg_type_cde = rt.reg_type_id "
					+" where o.OPPORTUNITY_STATUS_CDE NOT in(1) AND (PREV_REQUEST_NUMBER in (select PREV_REQUEST_NUMBER from DEAL." +tableName+"  where REQUEST_ID= '"+requestIds+"'"
					+" and PREV_REQUEST_NUMBER is not NULL AND PREV_REQUEST_NUMBER != '' union select DEAL_REG_NUMBER from DEAL." +tableName+" where REQUEST_ID = '"+requestIds+"'"
					+" AND DEAL_REG_NUMBER  is not NULL AND DEAL_REG_NUMBER != '' )  OR  reg_number in (select DEAL_REG_NUMBER from DEAL." +tableName+"  where REQUEST_ID ='"+requestIds+"'"
					+" AND DEAL_REG_NUMBER  is not NULL AND DEAL_REG_NUMBER != '' union select PREV_REQUEST_NUMBER from DEAL." +tableName+" where REQUEST_ID = '"+requestIds+"'"
					+" and PREV_REQUEST_NUMBER is not NULL AND PREV_REQUEST_NUMBER != '')"
					+" OR REQUEST_ID in (select REQUEST_ID  from DEAL."+tableName+" where REQUEST_ID IN (select PARENT_REQUEST_ID from DEAL."+tableName+" where PARENT_REQUEST_ID"
					+" LIKE (select PARENT_REQUEST_ID from DEAL."+tableName+" where REQUEST_ID= '"+requestIds+"')))"
					+" OR PARENT_REQUEST_ID in((select PARENT_REQUEST_ID from DEAL."+tableName+" where PARENT_REQUEST_ID LIKE (select PARENT_REQUEST_ID from DEAL."+tableName+" where REQUEST_ID='"+requestIds+"'))))"
					+" OR (o.opportunity_status_cde in (8) and o.request_id='"+requestIds+"')";

		logger.debug(query);
		System.out.println("=========Test for Incomplete view History jdoe1 ============"+query);
		return query;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand properties.");
		}
		
	}
	/*
	 * Executes for each row, generates RegistrationRequest (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql. ResultSet)
	 */
	@Override
	public RegistrationRequest map(ResultSet rs) throws SQLException {

		RegistrationRequest result =  new RegistrationRequest();
		// submittedTs is set only when the column is non-null; otherwise the entity keeps its
		// default.
		if ( rs.getTimestamp("submitted_ts") != null ) {
			 result.setSubmittedTs(rs.getTimestamp("submitted_ts"));
		 }
		result.setRegistrationId(rs.getString("reg_number"));
		result.setRequestType( rs.getString("reg_type"));
		result.setRequestId(rs.getString("request_id"));
		result.setStatus(rs.getString("status_desc"));

		return result;
	}

}
