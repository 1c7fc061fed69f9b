/*
 * Contract adding to IDaoService an insert that returns a Long and a case-insensitive lookup of an
 * account check by name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;

public interface IAccountCheckService extends IDaoService {
	
	public Long insert(AccountCheck vo) throws Exception;
	public AccountCheck findByAccountCheckNameIgnoreCase(String name) throws Exception;
	
}
