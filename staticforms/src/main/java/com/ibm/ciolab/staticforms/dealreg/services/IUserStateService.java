/*
 * Extends IDaoService with one lookup that returns the UserState collection for a userPrgId value.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;

import java.util.Collection;

public interface IUserStateService extends IDaoService {

    public Collection<UserState> findByUserPrgId(Long userPrgId) throws Exception;

}
