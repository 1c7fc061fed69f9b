/*
 * Declares IbmUser lookups by email address and by role membership, on top of IDaoService.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;

import java.util.Collection;

public interface IIbmUserService extends IDaoService {

    public IbmUser findByEmailAddress(String emailAddress) throws Exception;

    public Collection<IbmUser> findUsersWithRole(String roleName) throws Exception;

    /**
     * This takes the same role-name argument as findUsersWithRole, while findUsersWithAnyRole
     * below takes no role at all.
     */
    public Collection<IbmUser> findUsersWithExclusiveRole(String roleName) throws Exception;

    public Collection<IbmUser> findUsersWithAnyRole() throws Exception;
}
