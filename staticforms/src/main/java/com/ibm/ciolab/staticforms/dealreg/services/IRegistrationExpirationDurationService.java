/*
 * Extends IDaoService with one update taking a program id, a submission id, an expiry date and a
 * JSON string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

import java.sql.Date;

public interface IRegistrationExpirationDurationService extends IDaoService {

	public void updateExpirationDuration(Long programId, Long subID, Date RegExpireDate,
			String deltaAsJSON) throws Exception;
}
