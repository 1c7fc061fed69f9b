/*
 * A localizable lookup service that also resolves one LuApplicationsList by its application name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuApplicationsList;

public interface ILuApplicationsListService extends ILocalizableService {

    public LuApplicationsList findByApplicationName(String applicationName) throws Exception;
}
