/*
 * Localizable state lookups: the LuState entities for a Long country code, or a single state found
 * by its name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuState;

import java.util.Collection;

public interface ILuStateService extends ILocalizableService {

    public Collection<LuState> findByCountryCde(Long countryCde) throws Exception;

    public LuState findByStateName(String stateName) throws Exception;
}
