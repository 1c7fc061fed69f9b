/*
 * Extends IDaoService directly rather than ILocalizableService, and resolves a LuLocale from a
 * locale name string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

public interface ILuLocaleService extends IDaoService {

    LuLocale findByLocaleNameWithDefault(String locale) throws Exception;
}
