/*
 * A localizable lookup service that adds a single LuCountry lookup by country name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuCountry;

public interface ILuCountryService extends ILocalizableService {

    public LuCountry findByCountryName(String countryName) throws Exception;
}
