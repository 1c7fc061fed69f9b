/*
 * Extends IDao with one query returning the UserState rows linked to a numeric user-program id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;

import java.util.Collection;

public interface IUserStateDao extends IDao {

	public Collection<UserState> findByUserPrgId(Long userPrgId) throws Exception;
}
