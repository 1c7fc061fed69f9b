/*
 * Collects opportunities whose registration expiry date has already passed and whose status code
 * is 3 or 11, across four brand opportunity tables, and maps each row into an
 * UpdateRegExpiredStatusCode. The query is a UNION of one SELECT per table, and each SELECT
 * returns the same six columns.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UpdateRegExpiredStatusCode;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RequestIdsForExpiredRegistrationsQueryMapper extends DaoService implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(RequestIdsForExpiredRegistrationsQueryMapper.class);

	/**
	 * Selects the opportunities with status 3 or 11 whose registration has already expired.
	 */
	public String getQuery() {

		// Covers the POWER, STORAGE, LINUXONE and LENOVOOEM tables. DATE() on both sides compares
		// whole days, so a registration that expired yesterday is selected and one expiring today
		// is not. Because of UNION, identical rows from different tables appear once.
		String query= " (SELECT SUBMISSION_ID, REQUEST_ID, REG_EXPIRED_DT, OPPORTUNITY_STATUS_CDE, CREATED_TS, UPDATED_TS " +
			 " FROM DEAL.OPPORTUNITY_POWER WHERE DATE(REG_EXPIRED_DT) < DATE (CURRENT TIMESTAMP) AND REG_EXPIRED_DT IS NOT NULL AND OPPORTUNITY_STATUS_CDE IN (3,11)) " +
			"UNION (SELECT SUBMISSION_ID, REQUEST_ID, REG_EXPIRED_DT, OPPORTUNITY_STATUS_CDE, CREATED_TS, UPDATED_TS FROM DEAL.OPPORTUNITY_STORAGE WHERE DATE(REG_EXPIRED_DT) < DATE (CURRENT TIMESTAMP) " +
			 "AND REG_EXPIRED_DT IS NOT NULL AND OPPORTUNITY_STATUS_CDE IN (3,11)) UNION (SELECT SUBMISSION_ID, REQUEST_ID, REG_EXPIRED_DT, OPPORTUNITY_STATUS_CDE, CREATED_TS, UPDATED_TS " +
			 "FROM DEAL.OPPORTUNITY_LINUXONE WHERE DATE(REG_EXPIRED_DT) < DATE (CURRENT TIMESTAMP) AND REG_EXPIRED_DT IS NOT NULL AND OPPORTUNITY_STATUS_CDE IN (3,11)) " +
			 "UNION (SELECT SUBMISSION_ID, REQUEST_ID, REG_EXPIRED_DT,OPPORTUNITY_STATUS_CDE, CREATED_TS, UPDATED_TS " +
			 "FROM DEAL.OPPORTUNITY_LENOVOOEM WHERE DATE(REG_EXPIRED_DT) < DATE (CURRENT TIMESTAMP) AND REG_EXPIRED_DT IS NOT NULL AND OPPORTUNITY_STATUS_CDE  IN (3,11))" ;
		
		logger.debug(query);
		// The full query text also goes to standard output on every call, in addition to the debug
		// log.
		System.out.println("Query============"+query);
		
		return query;
	}

	/**
	 * Maps one row to an <code>UpdateRegExpiredStatusCode</code>.
	 */
	@Override
	public UpdateRegExpiredStatusCode map(ResultSet resultSet) throws SQLException {
		// Builds one value object per row from the six selected columns in order, with the
		// constant true as the last argument.
		return new UpdateRegExpiredStatusCode(resultSet.getLong("SUBMISSION_ID"),resultSet.getString("REQUEST_ID"),resultSet.getDate("REG_EXPIRED_DT"),
											  resultSet.getLong("OPPORTUNITY_STATUS_CDE"),resultSet.getTimestamp("CREATED_TS"),resultSet.getTimestamp("UPDATED_TS"),true);
	}
}
