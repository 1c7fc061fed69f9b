/*
 * Empty extension of IDaoService that gives this service a type of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IBpInformationService extends IDaoService {
	
}
