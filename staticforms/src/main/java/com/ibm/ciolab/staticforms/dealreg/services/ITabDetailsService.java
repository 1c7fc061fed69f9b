/*
 * Adds nothing to IDaoService; the type only names this service so it can be declared and injected
 * separately.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface ITabDetailsService extends IDaoService {

}
