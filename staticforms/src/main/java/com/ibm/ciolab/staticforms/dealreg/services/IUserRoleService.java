/*
 * Extends IDaoService with one lookup returning the single UserRole matching an email address and
 * a role name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UserRole;

public interface IUserRoleService extends IDaoService {

    public UserRole findByEmailAddressAndRoleName(String emailAddress, String Name) throws Exception;

}
