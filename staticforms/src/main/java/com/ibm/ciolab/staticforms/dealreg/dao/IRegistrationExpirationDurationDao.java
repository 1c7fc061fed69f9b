/*
 * Declares one write that sets a registration's expiration duration and SQL date, recording who
 * updated it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.sql.Date;

public interface IRegistrationExpirationDurationDao extends IDao {

	public void updateExpirationDuration(Long registrationId,
			Long expirationDuration, Date expirationDate, String updatedBy)
			throws Exception;
}
