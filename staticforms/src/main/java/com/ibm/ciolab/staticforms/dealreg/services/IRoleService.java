/*
 * Extends IDaoService to list Role records matching a role name and the Role records found for a
 * user's email address.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;

import java.util.Collection;

public interface IRoleService extends IDaoService {

	public Collection<Role> findRolesByName(String roleName) throws Exception; 

	public Collection<Role> findRolesForIbmUser(String emailAddress) throws Exception; 

}
