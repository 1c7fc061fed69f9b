/*
 * Extends IDao with one query returning the UserCountry rows linked to a numeric user-program id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;

import java.util.Collection;

public interface IUserCountryDao extends IDao {

	public Collection<UserCountry> findByUserPrgId(Long userPrgId) throws Exception;
}
