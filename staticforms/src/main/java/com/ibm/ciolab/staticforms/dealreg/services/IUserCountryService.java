/*
 * Extends IDaoService with one lookup that returns the UserCountry collection for a userPrgId
 * value.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;

import java.util.Collection;

public interface IUserCountryService extends IDaoService {

	public Collection<UserCountry> findByUserPrgId(Long userPrgId) throws Exception;

}
