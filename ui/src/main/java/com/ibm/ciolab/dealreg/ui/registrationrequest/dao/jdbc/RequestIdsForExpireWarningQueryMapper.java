/*
 * Provides the query for EXPIRE_EMAIL rows with status code 3 whose registration expires exactly
 * 30 days after the database's current date, and maps each row into an ExpireEmail.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExpireEmail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RequestIdsForExpireWarningQueryMapper extends DaoService implements IQueryMapper {
	
	private Logger logger = Logger.getLogger(RequestIdsForExpireWarningQueryMapper.class);

	/**
	 * Selects the expire e-mail rows with status 3 whose registration expires in 30 days.
	 */
	public String getQuery() {

		// An equality test, not a range. A row expiring 30 days after a given run date is picked
		// only on that run date; if no run happens that day, a later run will not select it.
		String query =  " (select * from DEAL.EXPIRE_EMAIL where reg_expired_dt = current date + 30 days and opportunity_status_cde=3) ";

		logger.debug(query);
		return query;
	}

	/**
	 * Maps one row to an <code>ExpireEmail</code>.
	 */
	@Override
	public ExpireEmail map(ResultSet resultSet) throws SQLException {
		
		// Column handling matches the expiry mapper: the same six columns in order, and the
		// constant true last.
		return new ExpireEmail(resultSet.getLong("SUBMISSION_ID"),resultSet.getString("REQUEST_ID"),resultSet.getDate("REG_EXPIRED_DT"),
							   resultSet.getLong("OPPORTUNITY_STATUS_CDE"),resultSet.getTimestamp("CREATED_TS"),resultSet.getTimestamp("UPDATED_TS"),true);
	}
}
