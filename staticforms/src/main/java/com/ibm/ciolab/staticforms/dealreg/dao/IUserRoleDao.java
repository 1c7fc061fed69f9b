/*
 * Extends IDao with one lookup returning a single UserRole for an email address and role name.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserRole;

public interface IUserRoleDao extends IDao {

	public UserRole findByEmailAddressAndRoleName(String emailAddress, String roleName) throws Exception;
	
}
