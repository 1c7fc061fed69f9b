/*
 * Provides the query for EXPIRE_EMAIL rows whose registration expiry date is today, using the
 * database's current date, and maps each row into an ExpireEmail.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExpireEmail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RequestIdsForExpireQueryMapper extends DaoService implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(RequestIdsForExpireQueryMapper.class);

	/**
	 * Selects the expire e-mail rows whose registration expires today.
	 */
	public String getQuery() {

		// Compares for equality with the database's CURRENT DATE, so a row is selected only on the
		// day of its expiry date, and the query takes no parameters.
		String query = " (select * from DEAL.EXPIRE_EMAIL where reg_expired_dt=current date ) ";

		logger.debug(query);
		return query;
	}

	/**
	 * Maps one row to an <code>ExpireEmail</code>.
	 */
	@Override
	public ExpireEmail map(ResultSet resultSet) throws SQLException {
		// Reads the six columns in constructor order and passes the constant true as the last
		// argument for every row.
		return new ExpireEmail(resultSet.getLong("SUBMISSION_ID"),resultSet.getString("REQUEST_ID"),resultSet.getDate("REG_EXPIRED_DT"),
							   resultSet.getLong("OPPORTUNITY_STATUS_CDE"),resultSet.getTimestamp("CREATED_TS"),resultSet.getTimestamp("UPDATED_TS"),true);
	}
}
